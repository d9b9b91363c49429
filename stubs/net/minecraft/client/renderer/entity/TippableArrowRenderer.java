// Stand-in for Minecraft's TippableArrowRenderer, written for this project: only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.projectile.Arrow;

/** Draws an arrow, tinted by its potion. */
public class TippableArrowRenderer extends EntityRenderer<Arrow> {
    public TippableArrowRenderer(EntityRendererProvider.Context context) { super(context); }
}
