/*
 * Pairs a Bukkit player with a map of custom values that other code can attach to that player.
 */
package shop.ultracore.core.entities.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class CorePlayer {

    private final Player player;
    /**
     * An absent key reads as null; setting a key again replaces its value.
     */
    private final Map<String, Object> customInfo;

    public CorePlayer(Player player) {

        this.player = player;
        this.customInfo = new HashMap<>();

    }

    public Player getPlayer() {

        return player;

    }

    public UUID getUniqueId() {

        return player.getUniqueId();

    }

    public Object getCustomInfo(String key) {

        return customInfo.get(key);

    }

    public void setCustomInfo(String key, Object value) {

        customInfo.put(key, value);

    }

}
