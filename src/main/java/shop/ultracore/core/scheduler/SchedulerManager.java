/*
 * Schedules runnables through the Bukkit scheduler under this plug-in.
 */
package shop.ultracore.core.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs the plug-in's tasks on the server's main thread.
 */
public class SchedulerManager {

    private final JavaPlugin plugin;

    public SchedulerManager(JavaPlugin plugin) {

        this.plugin = plugin;

    }

    public BukkitTask runTask(Runnable runnable) {

        return Bukkit.getScheduler().runTask(plugin, runnable);

    }

    public BukkitTask runTaskTimer(Runnable runnable, long delay, long period) {

        // delay and period are in server ticks, twenty per second; ActionBarMessageTask passes 20
        // and 20 to repeat once a second.
        return Bukkit.getScheduler().runTaskTimer(plugin, runnable, delay, period);

    }

}
