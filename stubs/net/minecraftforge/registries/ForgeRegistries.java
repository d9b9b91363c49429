// Stand-in for Forge's ForgeRegistries, written for this project: only what the mod calls.
package net.minecraftforge.registries;

import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(EntityType::setIdHost);
}
