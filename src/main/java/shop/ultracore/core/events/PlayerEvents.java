/*
 * A subclass must be registered as a Bukkit listener, and the plug-in must be enabled, since both
 * handlers reach the player manager through Main.getCore().
 */
package shop.ultracore.core.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;

/**
 * Hands the player's join and quit to subclasses together with the player's CorePlayer.
 */
public abstract class PlayerEvents implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {

        // getCorePlayer creates the CorePlayer if none exists yet, so subclasses never get null
        // here.
        onPlayerJoin(event, Main.getCore().getPlayerManager().getCorePlayer(event.getPlayer()));

    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {

        // Quit reaches the same CorePlayer as join, along with any custom info set on it since.
        onPlayerLeave(event, Main.getCore().getPlayerManager().getCorePlayer(event.getPlayer()));

    }

    public abstract void onPlayerJoin(PlayerJoinEvent event, CorePlayer player);

    public abstract void onPlayerLeave(PlayerQuitEvent event, CorePlayer player);

}
