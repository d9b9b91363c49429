// Stand-in for Minecraft's GoalSelector, written for this project: only what the mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * A mob's goals by priority (lower number first). A running goal holds its flags; an idle goal starts
 * when every running goal sharing a flag with it is interruptable and of worse priority (those stop).
 * Running goals are checked and ticked every tick, idle goals polled every other tick.
 */
public class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private int ticks;

    public void m_25352_(int priority, Goal goal) { entries.add(new Entry(priority, goal)); } // addGoal
    public void m_262460_(Predicate<Goal> filter) { remove(filter); } // removeAllGoals

    private void remove(Predicate<Goal> filter) {
        for (Entry e : new ArrayList<>(entries)) {
            if (!filter.test(e.goal)) continue;
            entries.remove(e);
            stop(e);
        }
    }

    private static void stop(Entry e) {
        if (!e.running) return;
        e.running = false;
        e.goal.m_8041_();
    }

    /** Called by the Mob once a tick. */
    public void tick() {
        List<Entry> all = new ArrayList<>(entries);
        for (Entry e : all) if (e.running && !e.goal.m_8045_()) stop(e);
        // polls on the 2nd, 4th... call: the mob's even tickCounts when its AI has run since it was made
        if (++ticks % 2 == 0) {
            for (Entry e : all) {
                if (e.running || !entries.contains(e) || !mayReplace(e) || !e.goal.m_8036_()) continue;
                for (Entry o : entries) if (o.running && shareFlag(e, o)) stop(o);
                e.running = true;
                e.goal.m_8056_();
            }
        }
        for (Entry e : all) if (e.running) e.goal.m_8037_();
    }

    private boolean mayReplace(Entry e) {
        for (Entry o : entries)
            if (o.running && shareFlag(e, o) && !(o.goal.isInterruptable() && e.priority < o.priority)) return false;
        return true;
    }

    private static boolean shareFlag(Entry a, Entry b) {
        return !Collections.disjoint(a.goal.getFlags(), b.goal.getFlags());
    }

}
