// Stand-in for Forge's EventBus, written for this project: only what the mod calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, int order, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Class<?>, List<Listener>> byEvent = new HashMap<>();

    @Override
    public void register(Class<?> handlers) {
        for (Method m : handlers.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null) continue;
            if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("not a static one-event handler: " + m);
            m.setAccessible(true);
            add(m.getParameterTypes()[0], sub.priority(), e -> invoke(m, e));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        add(type, EventPriority.NORMAL, e -> listener.accept((T) e));
    }

    private void add(Class<?> type, EventPriority priority, Consumer<Event> call) {
        listeners.add(new Listener(type, priority, listeners.size(), call));
        byEvent.clear();
    }

    @Override
    public boolean post(Event event) {
        List<Listener> list = byEvent.computeIfAbsent(event.getClass(), c -> listeners.stream()
                .filter(l -> l.type().isAssignableFrom(c))
                .sorted(Comparator.comparing(Listener::priority).thenComparingInt(Listener::order))
                .toList());
        for (Listener l : list) {
            // Forge keeps going after a cancel and still calls listeners marked to receive
            // canceled events, which may uncancel it. This stub stops at the first cancel, and its
            // SubscribeEvent has no such option.
            if (event.isCanceled()) break;
            l.call().accept(event);
        }
        return event.isCanceled();
    }

    /** Host: drops every listener, so that a fresh load does not subscribe the mod twice. */
    public void clearHost() {
        listeners.clear();
        byEvent.clear();
    }

    private static void invoke(Method m, Event e) {
        try {
            m.invoke(null, e);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof RuntimeException r) throw r;
            if (ex.getCause() instanceof Error err) throw err;
            throw new RuntimeException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
