/*
 * Plug-in entry point. On enable it stores itself in a static field, builds the version info,
 * player manager and scheduler, prepares Titles, and registers a PacketHandler as a Bukkit
 * listener. On disable it removes all packet listeners. Other classes reach these objects through
 * getCore().
 */
package shop.ultracore.core;

import org.bukkit.plugin.java.JavaPlugin;

import shop.ultracore.core.entities.player.PlayerManager;
import shop.ultracore.core.nms.NMS;
import shop.ultracore.core.nms.titles.Titles;
import shop.ultracore.core.packet.PacketHandler;
import shop.ultracore.core.scheduler.SchedulerManager;

public class Main extends JavaPlugin {

    private static Main core;

    private NMS nms;
    private PlayerManager playerManager;
    private SchedulerManager schedulerManager;
    private PacketHandler packetHandler;

    @Override
    public void onEnable() {

        // Set first: NMSClasses builds its package name from getCore().getNMS() when it is loaded,
        // so core and nms must exist before anything loads it.
        core = this;

        nms = new NMS();
        playerManager = new PlayerManager();
        schedulerManager = new SchedulerManager(this);

        try {

            new Titles();

        } catch (IllegalAccessException e) {

            // A failure here is only printed, and enabling goes on.
            e.printStackTrace();

        }

        packetHandler = new PacketHandler(playerManager);
        getServer().getPluginManager().registerEvents(packetHandler, this);

    }

    @Override
    public void onDisable() {

        packetHandler.unregisterAllPacketListeners();

    }

    public static Main getCore() {

        return core;

    }

    public NMS getNMS() {

        return nms;

    }

    public PlayerManager getPlayerManager() {

        return playerManager;

    }

    public SchedulerManager getSchedulerManager() {

        return schedulerManager;

    }

    public PacketHandler getPacketHandler() {

        return packetHandler;

    }

}
