// Stand-in for the Minecraft server (no server is served by a registry here): loads the plug-in named in plugin.yml,
// lets players join and quit, each on a netty EmbeddedChannel, and runs a tick when the caller calls tick().
package org.bukkit.craftbukkit.v1_12_R1;

import io.netty.channel.embedded.EmbeddedChannel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.NetworkManager;
import net.minecraft.server.v1_12_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements Server {

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final List<EmbeddedChannel> channels = new CopyOnWriteArrayList<>();

    public CraftServer() {
        // Each new server replaces the last one here, which this stub's Bukkit allows; Bukkit's
        // own setServer throws once a server is set.
        Bukkit.setServer(this);
    }

    public JavaPlugin loadPlugin() throws Exception {
        String main = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getClassLoader().getResourceAsStream("plugin.yml")))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("main:")) main = line.substring(5).trim();
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        // Only onEnable is called here, whereas a real server calls onLoad before it.
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugin(JavaPlugin plugin) {
        // Unlike Bukkit's plugin manager, this does not cancel the plug-in's scheduled tasks.
        plugin.onDisable();
        pluginManager.unregisterEvents(plugin);
    }

    public CraftPlayer join(String name) {
        NetworkManager networkManager = new NetworkManager();
        EmbeddedChannel channel = new EmbeddedChannel();
        channel.pipeline().addLast("packet_handler", networkManager);
        channels.add(channel);
        CraftPlayer player = new CraftPlayer(name, new EntityPlayer(new PlayerConnection(networkManager)));
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player);
    }

    public void tick() {
        scheduler.tick();
        for (EmbeddedChannel channel : channels) channel.runPendingTasks();
    }

    @Override
    public String getBukkitVersion() {
        return "1.12.2-R0.1-SNAPSHOT";
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players;
    }

}
