// Stand-in for the Minecraft server API (no server is served by a registry here):  runs tasks on the server's main thread, the thread that calls tick().
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new CopyOnWriteArrayList<>();
    private long currentTick;

    public BukkitTask runTask(JavaPlugin plugin, Runnable runnable) {
        return runTaskTimer(plugin, runnable, 0, -1);
    }

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    public void tick() {
        currentTick++;
        for (BukkitTask task : tasks) {
            if (!task.isCancelled() && task.nextTick <= currentTick) {
                task.runnable.run();
                // Period 0 runs once here; Bukkit repeats it every tick.
                if (task.period > 0) task.nextTick += task.period;
                else task.cancel();
            }
            if (task.isCancelled()) tasks.remove(task);
        }
    }

}
