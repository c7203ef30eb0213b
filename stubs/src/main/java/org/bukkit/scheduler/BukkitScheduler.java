// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Runnable, Long> dueTicks = new HashMap<>();
    private long currentTick;

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        dueTicks.put(task, currentTick + delay);
    }

    /** Moves the clock on to the given tick and runs the tasks due by then. */
    public void runUntil(long tick) {
        currentTick = Math.max(currentTick, tick);
        List<Runnable> due = dueTicks.keySet().stream().filter(task -> dueTicks.get(task) <= currentTick).toList();
        due.forEach(task -> {
            dueTicks.remove(task);
            task.run();
        });
    }
}
