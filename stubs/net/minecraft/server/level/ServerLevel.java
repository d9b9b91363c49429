// Stand-in for Minecraft's ServerLevel, written for this project: only what the mod calls.
package net.minecraft.server.level;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

/** The flat overworld on the server: the tick, the spawn path and natural spawning. */
public class ServerLevel extends Level {
    private static final int MONSTER_CAP = 70; // no natural spawn with this many monsters within 128 of the player
    private final StructureManager structures = new StructureManager();

    public ServerLevel() { super(false, 20_230_612L); }

    public ServerLevel m_6018_() { return this; } // getLevel (ServerLevelAccessor)
    public ServerLevel getLevel() { return this; }

    @Override public List<ServerPlayer> m_6907_() { // players
        List<ServerPlayer> out = new ArrayList<>();
        for (Player p : playerList) if (p instanceof ServerPlayer sp) out.add(sp);
        return out;
    }
    public List<ServerPlayer> players() { return m_6907_(); }

    @Nullable public Entity m_8791_(UUID id) { return id == null ? null : byUuid(id); } // getEntity

    public StructureManager m_215010_() { return structures; } // structureManager

    // isCloseToVillage: within that many 16-block sections of a village box
    public boolean m_8736_(BlockPos p, int sections) {
        for (StructureStart s : structures.starts)
            if (s.structure.tags.contains(StructureTags.f_215889_)
                    && s.box.m_82400_(sections * 16).contains(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5)) return true;
        return false;
    }

    // sendParticles: one record line per call; returns how many players would receive it
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                    double dx, double dy, double dz, double speed) {
        send("particle", type.name(), x, y, z);
        return playerList.size();
    }
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                          double dx, double dy, double dz, double speed) {
        return m_8767_(type, x, y, z, count, dx, dy, dz, speed);
    }

    /** Host: one server tick (HOST.md 4). */
    public void tickWorld() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        runBlockTicks();
        for (Entity e : entityList()) {
            if (e instanceof Player || e.m_213877_() || e.m_20159_()) continue;
            e.m_8119_();
            tickPassengers(e);
        }
        for (Player p : new ArrayList<>(playerList)) {
            if (p.m_213877_()) continue;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            p.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
        if (gameTime % 20 == 0) spawnNaturally();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
        gameTime++;
        dayTime++;
    }

    // passengers tick after their vehicle, up the stack
    private void tickPassengers(Entity vehicle) {
        Entity p = vehicle.m_146895_();
        if (p == null || p.m_213877_() || p instanceof Player) return;
        p.m_8119_();
        tickPassengers(p);
    }

    /**
     * Host: the one spawn path. Creates the mob at x, y, z, posts MobSpawnEvent.FinalizeSpawn (spawn
     * cancelled: nothing is added, null; canceled: the mob's finalizeSpawn is skipped) and adds it.
     * Returns the mob, or null when it was not added.
     */
    @Nullable public <T extends Mob> T spawnHost(EntityType<T> type, double x, double y, double z, MobSpawnType why) {
        T mob = type.m_20615_(this);
        if (mob == null) return null;
        mob.m_7678_(x, y, z, f_46441_.m_188501_() * 360.0F, 0.0F);
        MobSpawnEvent.FinalizeSpawn ev = new MobSpawnEvent.FinalizeSpawn(mob, this, x, y, z, why);
        boolean canceled = MinecraftForge.EVENT_BUS.post(ev);
        if (ev.isSpawnCancelled()) return null;
        if (!canceled) mob.m_6518_(this, m_6436_(BlockPos.m_274561_(x, y, z)), why, null, null);
        return m_7967_(mob) ? mob : null;
    }

    // HOST.md 11: per player, a random monster on valid ground in the dark, 24 to 64 blocks away
    private void spawnNaturally() {
        if (difficulty == Difficulty.PEACEFUL || !m_46469_().m_46207_(GameRules.f_46134_)) return;
        List<EntityType<? extends Mob>> kinds = List.of(EntityType.f_20501_, EntityType.f_20524_, EntityType.f_20558_, EntityType.SPIDER);
        for (ServerPlayer p : m_6907_()) {
            if (p.m_5833_() || m_6443_(Entity.class, p.m_20191_().m_82400_(128), e -> e instanceof Enemy).size() >= MONSTER_CAP)
                continue;
            double a = f_46441_.m_188500_() * Math.PI * 2, d = 24 + f_46441_.m_188500_() * 40;
            int x = (int) Math.floor(p.m_20185_() + Math.cos(a) * d), z = (int) Math.floor(p.m_20189_() + Math.sin(a) * d);
            if (!m_46805_(new BlockPos(x, 0, z))) continue;
            BlockPos pos = new BlockPos(x, m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
            if (!fits(pos) || (m_46461_() && m_45527_(pos)) || m_45924_(x + 0.5, pos.getY(), z + 0.5, 24, false) != null)
                continue;
            spawnHost(kinds.get(f_46441_.m_188503_(kinds.size())), x + 0.5, pos.getY(), z + 0.5, MobSpawnType.NATURAL);
        }
    }

    // sturdy floor, two free cells without fluid, inside the border
    private boolean fits(BlockPos pos) {
        if (!m_8055_(pos.m_7495_()).m_60783_(this, pos.m_7495_(), Direction.UP)) return false;
        for (BlockPos c : new BlockPos[]{pos, pos.m_7494_()}) {
            BlockState s = m_8055_(c);
            if (!s.m_60812_(this, c).m_83281_() || !s.m_60819_().m_76178_()) return false;
        }
        return m_6857_().m_61937_(pos);
    }
}
