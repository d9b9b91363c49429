// Stand-in for Minecraft's Projectile, written for this project: only what the mod calls.
package net.minecraft.world.entity.projectile;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

/**
 * Something shot or thrown, with an owner. On its first tick it emits PROJECTILE_SHOOT; moving, it
 * hits the first living entity or solid block on the way, posts ProjectileImpactEvent (SKIP_ENTITY:
 * it passes that entity for good) and then onHit, which dispatches to onHitEntity or onHitBlock.
 */
public abstract class Projectile extends Entity {
    @Nullable private Entity owner;
    private boolean shot, leftOwner;
    private final Set<Integer> passed = new HashSet<>();

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(@Nullable Entity owner) { this.owner = owner; } // setOwner
    @Nullable public Entity m_19749_() { return owner; } // getOwner

    /** Sets the motion along x, y, z at the speed, spread a little by the inaccuracy. */
    public void m_6686_(double x, double y, double z, float speed, float inaccuracy) { // shoot
        double s = 0.0172275 * inaccuracy;
        Vec3 v = new Vec3(x, y, z).normalize().m_82520_(spread(s), spread(s), spread(s)).scale(speed);
        m_20256_(v);
        m_146922_((float) Math.toDegrees(Math.atan2(v.x, v.z)));
        setXRot((float) Math.toDegrees(Math.atan2(v.y, Math.sqrt(v.x * v.x + v.z * v.z))));
    }

    private double spread(double s) { return (random.m_188500_() - random.m_188500_()) * s; }

    @Override
    protected void baseTick() {
        if (!shot) {
            shot = true;
            gameEvent(GameEvent.f_157778_, owner);
        }
        if (!leftOwner) leftOwner = owner == null || !owner.m_20191_().intersects(m_20191_().inflate(1.0));
        super.baseTick();
    }

    /** Hits what lies along this tick's motion, as the class says. */
    protected void hitAlongMotion() {
        Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
        for (HitResult hit = findHit(from, to); hit != null && !m_213877_(); hit = findHit(from, to)) {
            ProjectileImpactEvent e = new ProjectileImpactEvent(this, hit);
            MinecraftForge.EVENT_BUS.post(e);
            switch (e.getImpactResult()) {
                case SKIP_ENTITY -> {
                    if (hit instanceof EntityHitResult eh) {
                        passed.add(eh.m_82443_().m_19879_());
                        continue;
                    }
                    m_6532_(hit);
                }
                case STOP_AT_CURRENT -> {
                    m_6532_(hit);
                    m_146870_();
                }
                case STOP_AT_CURRENT_NO_DAMAGE -> m_146870_();
                default -> m_6532_(hit);
            }
            return;
        }
    }

    @Nullable
    private HitResult findHit(Vec3 from, Vec3 to) {
        BlockHitResult block = m_9236_().clipHost(from, to);
        Vec3 end = block == null ? to : block.getLocation();
        Vec3 d = end.m_82546_(from);
        EntityHitResult best = null;
        double bestT = 2;
        for (Entity e : m_9236_().m_45933_(this, new AABB(from, end).inflate(1.0))) {
            if (!canHit(e)) continue;
            double t = hitTime(e.m_20191_().inflate(0.3), from, d);
            if (t >= 0 && t < bestT) {
                bestT = t;
                best = new EntityHitResult(e, from.m_82549_(d.scale(t)));
            }
        }
        return best != null ? best : block;
    }

    protected boolean canHit(Entity e) {
        return e instanceof LivingEntity && e.m_6084_() && !e.m_5833_() && (e != owner || leftOwner) && !passed.contains(e.m_19879_());
    }

    /** When (0..1) the segment from a along d enters the box, or -1 if it misses. */
    private static double hitTime(AABB b, Vec3 a, Vec3 d) {
        double[] lo = {b.minX, b.minY, b.minZ}, hi = {b.maxX, b.maxY, b.maxZ}, p = {a.x, a.y, a.z}, v = {d.x, d.y, d.z};
        double t0 = 0, t1 = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(v[i]) < 1e-9) {
                if (p[i] < lo[i] || p[i] > hi[i]) return -1;
                continue;
            }
            double ta = (lo[i] - p[i]) / v[i], tb = (hi[i] - p[i]) / v[i];
            t0 = Math.max(t0, Math.min(ta, tb));
            t1 = Math.min(t1, Math.max(ta, tb));
            if (t0 > t1) return -1;
        }
        return t0;
    }

    protected void m_6532_(HitResult hit) { // onHit
        if (hit instanceof EntityHitResult e) m_5790_(e);
        else if (hit instanceof BlockHitResult b) m_8060_(b);
    }

    protected void m_5790_(EntityHitResult hit) { } // onHitEntity
    protected void m_8060_(BlockHitResult hit) { } // onHitBlock

    /** Moves by the motion, without block collision (hits were dealt with already). */
    protected void flyHost() {
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.x, m_20186_() + v.y, m_20189_() + v.z);
    }
}
