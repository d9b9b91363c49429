// Stand-in for Minecraft's EntityRendererProvider, written for this project: only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer is made with; this stand-in draws nothing, so it carries nothing. */
    class Context {
    }
}
