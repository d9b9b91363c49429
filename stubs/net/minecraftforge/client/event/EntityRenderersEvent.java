// Stand-in for Forge's EntityRenderersEvent, written for this project: only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.RenderPassHost;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    /** Posted on the mod bus on the client; each renderer is made at once and kept per type. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            RenderPassHost.RENDERERS.put(type, provider.create(new EntityRendererProvider.Context()));
        }
    }
}
