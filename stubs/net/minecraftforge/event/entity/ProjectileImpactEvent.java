// Stand-in for Forge's ProjectileImpactEvent, written for this project: only what the mod calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;

public class ProjectileImpactEvent extends EntityEvent {
    /** SKIP_ENTITY: the projectile passes the entity hit. */
    public enum ImpactResult { DEFAULT, SKIP_ENTITY, STOP_AT_CURRENT, STOP_AT_CURRENT_NO_DAMAGE }

    private final HitResult ray;
    private ImpactResult result = ImpactResult.DEFAULT;

    public ProjectileImpactEvent(Projectile projectile, HitResult ray) {
        super(projectile);
        this.ray = ray;
    }

    public HitResult getRayTraceResult() { return ray; }

    public Projectile getProjectile() { return (Projectile) getEntity(); }

    public ImpactResult getImpactResult() { return result; }

    public void setImpactResult(ImpactResult result) { this.result = result; }
}
