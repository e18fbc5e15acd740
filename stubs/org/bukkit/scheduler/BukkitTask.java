// Stand-in for the Minecraft server API (no server is served by a registry here):  a scheduled task.
package org.bukkit.scheduler;

public class BukkitTask {

    final Runnable runnable;
    final long period;
    long nextTick;
    private volatile boolean cancelled;

    BukkitTask(Runnable runnable, long nextTick, long period) {
        this.runnable = runnable;
        this.nextTick = nextTick;
        this.period = period;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

}
