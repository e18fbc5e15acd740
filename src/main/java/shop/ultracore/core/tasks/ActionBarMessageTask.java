package shop.ultracore.core.tasks;

import org.bukkit.scheduler.BukkitTask;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.nms.titles.Titles;

/**
 * Shows an action bar at once and again every second until the seconds have passed or it is told
 * to stop.
 */
public class ActionBarMessageTask implements Runnable {

    private final String message;
    private final int seconds;

    /**
     * volatile so a stop set from another thread is seen by the timer.
     */
    private volatile boolean shouldStop;
    private int secondsPassed;
    private CorePlayer player;
    private BukkitTask task;

    public ActionBarMessageTask(String message, int seconds) {

        this.message = message;
        this.seconds = seconds;

    }

    public void execute(CorePlayer player) {

        this.player = player;

        // Shows the bar at once; task is still null, so this call never counts a second.
        run();

        // Example: seconds = 3 shows the bar at 0, 1 and 2 seconds and cancels at 3.
        task = Main.getCore().getSchedulerManager().runTaskTimer(this, 20, 20);

    }

    @Override
    public void run() {

        // A stop request ends the task before the counter is checked.
        if (task != null && (shouldStop || ++secondsPassed >= seconds)) {

            task.cancel();
            return;

        }

        // No duration, so that this bar does not stop the task that shows it.
        Titles.sendActionbar(player, message, 0);

    }

    public void setShouldStop(boolean shouldStop) {

        this.shouldStop = shouldStop;

    }

}
