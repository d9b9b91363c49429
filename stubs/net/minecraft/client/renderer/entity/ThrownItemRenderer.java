// Stand-in for Minecraft's ThrownItemRenderer, written for this project: only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

/** Draws an entity as its item, at a scale, optionally full-bright. */
public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T> {
    public final float scale;
    public final boolean fullBright;

    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) {
        super(context);
        this.scale = scale;
        this.fullBright = fullBright;
    }

    public ThrownItemRenderer(EntityRendererProvider.Context context) { this(context, 1.0F, false); }
}
