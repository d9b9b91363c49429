/*
 * Client-only setup, on the mod bus, that tells the game how to draw the four custom projectile
 * types.
 */
package com.example.zombieplague.client;

import com.example.zombieplague.ZombiePlague;
import com.example.zombieplague.registry.ModEntities;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ZombiePlague.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    /** Hook, web shot and fireball draw as thrown items (the fireball larger and full-bright);
     *  the explosive arrow draws as a tipped arrow. */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each get() looks up an entity type from ModEntities, so those types must already be
        // registered when this event fires.
        event.registerEntityRenderer(ModEntities.HOOK.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.WEB_SHOT.get(), ThrownItemRenderer::new);
        // Unlike the hook and web shot, the fireball uses a lambda so it can pass 0.75f and true
        // to the renderer constructor.
        event.registerEntityRenderer(ModEntities.HOMING_FIREBALL.get(), ctx -> new ThrownItemRenderer<>(ctx, 0.75f, true));
        event.registerEntityRenderer(ModEntities.EXPLOSIVE_ARROW.get(), TippableArrowRenderer::new);
    }
}
