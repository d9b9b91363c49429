/*
 * Scales how living entities are drawn, using the factor from PlagueEvents.sizeScale.
 */
package com.example.zombieplague.client;

import com.example.zombieplague.PlagueEvents;
import com.example.zombieplague.ZombiePlague;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ZombiePlague.MODID, value = Dist.CLIENT)
public class ClientEvents {

    /** Draws entities with a non-default size scale smaller or larger. */
    @SubscribeEvent
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        float s = PlagueEvents.sizeScale(event.getEntity());
        // A scale of exactly 1 skips both pose-stack calls.
        if (s == 1f) return;
        event.getPoseStack().m_85836_();
        event.getPoseStack().m_85841_(s, s, s);
    }

    @SubscribeEvent
    public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
        // The pose-stack call here pairs with the two in onRenderPre only if sizeScale gives the
        // same answer for one entity in both events; any other value leaves the stack unbalanced.
        if (PlagueEvents.sizeScale(event.getEntity()) != 1f) event.getPoseStack().m_85849_();
    }
}
