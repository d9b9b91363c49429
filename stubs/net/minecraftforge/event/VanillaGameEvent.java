// Stand-in for Forge's VanillaGameEvent, written for this project: only what the mod calls.
package net.minecraftforge.event;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.Event;

public class VanillaGameEvent extends Event {
    /**
     * Forge's VanillaGameEvent also carries the game event's context; this stub keeps only the
     * cause entity.
     */
    private final Level level;
    private final GameEvent vanillaEvent;
    private final Vec3 position;
    @Nullable private final Entity cause;

    public VanillaGameEvent(Level level, GameEvent vanillaEvent, Vec3 position, @Nullable Entity cause) {
        this.level = level;
        this.vanillaEvent = vanillaEvent;
        this.position = position;
        this.cause = cause;
    }

    public Level getLevel() { return level; }

    public GameEvent getVanillaEvent() { return vanillaEvent; }

    public Vec3 getEventPosition() { return position; }

    @Nullable
    public Entity getCause() { return cause; }
}
