// Stand-in for Minecraft's Explosion, written for this project: only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Emits EXPLODE; hurts and pushes the living entities within twice the radius (less with distance,
 * nothing behind solid blocks); when allowed, breaks each block within the radius whose hardness is
 * at most radius + 1 - distance (bedrock and fluids never).
 */
public class Explosion {
    private final Level level;
    @Nullable private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final Level.ExplosionInteraction interaction;
    public final List<BlockPos> broken = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius,
                     Level.ExplosionInteraction interaction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.interaction = interaction;
    }

    public void explode() {
        Vec3 center = new Vec3(x, y, z);
        level.m_6263_(null, x, y, z, SoundEvents.GENERIC_EXPLODE, SoundSource.BLOCKS, 4.0F, 1.0F);
        level.m_7106_(ParticleTypes.EXPLOSION, x, y, z, 0, 0, 0);
        if (level.f_46443_) return;
        level.gameEvent(source, GameEvent.f_157812_, center);
        double reach = radius * 2;
        for (Entity e : level.m_45933_(source, new AABB(center, center).m_82400_(reach + 1))) {
            // Only living entities are hurt or pushed here, while Minecraft's explosion also
            // pushes other entities such as dropped items.
            if (!(e instanceof LivingEntity le)) continue;
            double dist = Math.sqrt(e.m_20182_().m_82557_(center)) / reach;
            if (dist > 1) continue;
            double impact = (1 - dist) * exposure(center, e);
            if (impact <= 0) continue;
            // Damage grows linearly with impact in this stub, unlike Minecraft's (impact squared
            // plus impact) / 2 × 7 × twice the radius + 1.
            le.m_6469_(le.m_269291_().explosion(source), (float) (impact * radius * 8 + 1));
            Vec3 dir = new Vec3(e.m_20185_() - x, e.m_20188_() - y, e.m_20189_() - z).m_82541_();
            le.m_20256_(le.m_20184_().m_82549_(dir.m_82490_(impact)));
            le.f_19864_ = true;
        }
        boolean breaks = switch (interaction) {
            case NONE -> false;
            case MOB -> level.m_46469_().m_46207_(GameRules.f_46132_);
            case BLOCK, TNT -> true;
        };
        if (!breaks) return;
        int r = (int) Math.ceil(radius);
        BlockPos c = BlockPos.m_274561_(x, y, z);
        for (BlockPos p : BlockPos.m_121940_(c.m_7918_(-r, -r, -r), c.m_7918_(r, r, r))) {
            double d = Math.sqrt(Vec3.m_82512_(p).m_82557_(center));
            BlockState s = level.m_8055_(p);
            float h = s.m_60800_(level, p);
            if (d <= radius && !s.m_60795_() && s.m_60819_().m_76178_() && h >= 0 && h <= radius + 1 - d) broken.add(p);
        }
        // Broken blocks simply become air with no drops, unlike Minecraft, where exploded blocks
        // can drop their loot.
        for (BlockPos p : broken) level.m_7731_(p, Blocks.AIR.m_49966_(), 3);
    }

    // share of the entity's feet, middle and eyes that the blast reaches unblocked
    private double exposure(Vec3 center, Entity e) {
        int open = 0;
        for (double f : new double[]{0.1, 0.5, 0.9}) {
            Vec3 p = new Vec3(e.m_20185_(), e.m_20186_() + e.m_20206_() * f, e.m_20189_());
            if (!level.clipSolid(center, p)) open++;
        }
        return open / 3.0;
    }
}
