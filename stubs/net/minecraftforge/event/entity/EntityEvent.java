// Stand-in for Forge's EntityEvent, written for this project: only what the mod calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
    private final Entity entity;

    public EntityEvent(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }

    /** Posted when an entity's dimensions are refreshed; the new size becomes its box. */
    public static class Size extends EntityEvent {
        private EntityDimensions newSize;

        public Size(Entity entity, EntityDimensions newSize) {
            super(entity);
            this.newSize = newSize;
        }

        public EntityDimensions getNewSize() { return newSize; }

        /** The eye height follows the size in this stand-in, so updateEyeHeight changes nothing more. */
        public void setNewSize(EntityDimensions size, boolean updateEyeHeight) { newSize = size; }
    }
}
