/*
 * Keeps one CorePlayer for each Bukkit player, created on first request.
 */
package shop.ultracore.core.entities.player;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerManager {

    private final Map<Player, CorePlayer> corePlayers;

    public PlayerManager() {

        this.corePlayers = new ConcurrentHashMap<>();

    }

    /**
     * @return The online players, also those online before the plug-in was enabled.
     */
    public List<CorePlayer> getCorePlayers() {

        // Goes through getCorePlayer, so asking for the list creates any CorePlayer that is
        // missing.
        return Bukkit.getOnlinePlayers().stream().map(this::getCorePlayer).collect(Collectors.toList());

    }

    public CorePlayer getCorePlayer(Player player) {

        // computeIfAbsent makes at most one CorePlayer per Player, so later calls return the same
        // object with its custom info.
        return corePlayers.computeIfAbsent(player, CorePlayer::new);

    }

}
