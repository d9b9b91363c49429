// Stand-in for Minecraft's DamageSource, written for this project: only what the mod calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

/** A damage type with the entity that dealt the blow (direct) and the one behind it (causing). */
public class DamageSource {
    private final ResourceKey<DamageType> type;
    @Nullable private final Entity direct, causing;

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) { return type.equals(key); } // is
    @Nullable public Entity m_7639_() { return causing; }
    @Nullable public Entity getEntity() { return m_7639_(); }
    @Nullable public Entity m_7640_() { return direct; } // getDirectEntity

    /** Fire damage, which fire-immune entities ignore. */
    public boolean isFireHost() {
        return is(DamageTypes.ON_FIRE) || is(DamageTypes.IN_FIRE) || is(DamageTypes.LAVA) || is(DamageTypes.FIREBALL);
    }

    private boolean is(ResourceKey<DamageType> key) { return m_276093_(key); }

    @Override public String toString() { return "DamageSource(" + type.location() + ")"; }
}
