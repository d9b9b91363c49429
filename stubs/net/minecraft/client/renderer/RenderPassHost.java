// Stand-in for Minecraft's client render pass, written for this project: only what the mod calls.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

/** The client's renderers per entity type, and one frame's pass over the living entities near the viewer. */
public class RenderPassHost {
    /** Filled by EntityRenderersEvent.RegisterRenderers. */
    public static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

    /**
     * Draws a frame: each living entity within 64 blocks of the viewer (not the viewer) is drawn between
     * RenderLivingEvent.Pre and Post on one PoseStack. Returns the scale each drawn entity had when drawn.
     * Throws IllegalStateException when the frame ends with an unbalanced pose stack, as the game does.
     */
    public static Map<LivingEntity, Float> renderFrame(Level level, Player viewer) {
        PoseStack stack = new PoseStack();
        Map<LivingEntity, Float> drawn = new LinkedHashMap<>();
        for (Entity e : level.entityList()) {
            if (!(e instanceof LivingEntity living) || e == viewer || e.m_213877_() || e.m_20280_(viewer) > 64 * 64) continue;
            if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(living, stack))) continue;
            drawn.put(living, stack.top().getScale(new Vector3f()).y);
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(living, stack));
        }
        if (!stack.isBalanced()) throw new IllegalStateException("Pose stack not empty at the end of the frame");
        return drawn;
    }
}
