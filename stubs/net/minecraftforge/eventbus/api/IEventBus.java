// Stand-in for Forge's IEventBus, written for this project: only what the mod calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Subscribes the class's static @SubscribeEvent methods, each by its parameter's event type. */
    void register(Class<?> handlers);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** Runs the handlers of the event's class and superclasses by priority; returns whether it was canceled. */
    boolean post(Event event);
}
