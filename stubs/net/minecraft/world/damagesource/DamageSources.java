// Stand-in for Minecraft's DamageSources, written for this project: only what the mod calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

/** Makes the damage sources the host deals. */
public class DamageSources {
    private static DamageSource of(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(key, direct, causing);
    }

    /**
     * Each call builds a new source; the game's DamageSources is built from the registry access
     * and hands back one stored source for each kind with no entity, such as fall.
     */
    public DamageSource inWall() { return of(DamageTypes.f_268612_, null, null); }
    public DamageSource cramming() { return of(DamageTypes.f_268613_, null, null); }
    public DamageSource fall() { return of(DamageTypes.f_268671_, null, null); }
    public DamageSource m_269063_() { return of(DamageTypes.f_268722_, null, null); } // drown
    public DamageSource onFire() { return of(DamageTypes.ON_FIRE, null, null); }
    public DamageSource inFire() { return of(DamageTypes.IN_FIRE, null, null); }
    public DamageSource lava() { return of(DamageTypes.LAVA, null, null); }
    public DamageSource generic() { return of(DamageTypes.GENERIC, null, null); }
    public DamageSource mobAttack(LivingEntity mob) { return of(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource playerAttack(Player player) { return of(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource arrow(Entity arrow, @Nullable Entity owner) { return of(DamageTypes.ARROW, arrow, owner); }
    public DamageSource fireball(Entity fireball, @Nullable Entity owner) { return of(DamageTypes.FIREBALL, fireball, owner); }
    public DamageSource thrown(Entity thrown, @Nullable Entity owner) { return of(DamageTypes.THROWN, thrown, owner); }

    /** An explosion set off by source; a projectile's explosion is caused by its owner. */
    public DamageSource explosion(@Nullable Entity source) {
        return of(DamageTypes.EXPLOSION, source, source instanceof Projectile p ? p.m_19749_() : source);
    }
}
