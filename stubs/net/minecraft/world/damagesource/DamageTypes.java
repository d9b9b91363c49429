// Stand-in for Minecraft's DamageTypes, written for this project: only what the mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    public static final ResourceKey<DamageType> f_268612_ = key("in_wall");
    public static final ResourceKey<DamageType> f_268613_ = key("cramming");
    public static final ResourceKey<DamageType> f_268671_ = key("fall");
    public static final ResourceKey<DamageType> f_268722_ = key("drown");
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire"), IN_FIRE = key("in_fire"), LAVA = key("lava"),
            EXPLOSION = key("explosion"), MOB_ATTACK = key("mob_attack"), PLAYER_ATTACK = key("player_attack"),
            ARROW = key("arrow"), FIREBALL = key("fireball"), THROWN = key("thrown"), GENERIC = key("generic");

    /**
     * Only a key; the game also registers a DamageType, with message id and exhaustion, under
     * each.
     */
    static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create("damage_type", new ResourceLocation("minecraft", name));
    }
}
