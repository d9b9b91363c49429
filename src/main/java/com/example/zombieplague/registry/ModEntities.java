/*
 * Declares deferred registrations for the mod's four projectile entity types, each in the misc
 * category with a hitbox size, client tracking range, update interval and build id matching its
 * registry name.
 */
package com.example.zombieplague.registry;

import com.example.zombieplague.ZombiePlague;
import com.example.zombieplague.entity.ExplosiveArrow;
import com.example.zombieplague.entity.HomingFireball;
import com.example.zombieplague.entity.WebShot;
import com.example.zombieplague.entity.ZombieHook;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    /**
     * Entries are created lazily through suppliers, and a RegistryObject yields its type through
     * get() only after Forge registration has run.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ZombiePlague.MODID);

    /**
     * A 0.25 by 0.25 hitbox, tracked within 6 chunks, synced every 5 ticks.
     */
    public static final RegistryObject<EntityType<ZombieHook>> HOOK = ENTITIES.register("zombie_hook",
            () -> EntityType.Builder.<ZombieHook>m_20704_(ZombieHook::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20702_(6)
                    .m_20717_(5).m_20712_("zombie_hook"));

    /**
     * Has the largest hitbox, the shortest tracking range and the slowest sync of the four, every
     * 20 ticks.
     */
    public static final RegistryObject<EntityType<ExplosiveArrow>> EXPLOSIVE_ARROW = ENTITIES.register("explosive_arrow",
            () -> EntityType.Builder.<ExplosiveArrow>m_20704_(ExplosiveArrow::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F).m_20702_(4)
                    .m_20717_(20).m_20712_("explosive_arrow"));

    public static final RegistryObject<EntityType<WebShot>> WEB_SHOT = ENTITIES.register("web_shot",
            () -> EntityType.Builder.<WebShot>m_20704_(WebShot::new, MobCategory.MISC)
                    .m_20699_(0.3F, 0.3F).m_20702_(6)
                    .m_20717_(5).m_20712_("web_shot"));

    /**
     * Synced every 2 ticks, the most often of the four; this type is what the wither fireball goal
     * spawns.
     */
    public static final RegistryObject<EntityType<HomingFireball>> HOMING_FIREBALL = ENTITIES.register("homing_fireball",
            () -> EntityType.Builder.<HomingFireball>m_20704_(HomingFireball::new, MobCategory.MISC)
                    .m_20699_(0.3125F, 0.3125F).m_20702_(6)
                    .m_20717_(2).m_20712_("homing_fireball"));
}
