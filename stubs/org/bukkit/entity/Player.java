// Stand-in for the Minecraft server API (no server is served by a registry here):  an online player.
package org.bukkit.entity;

import java.util.UUID;

public interface Player {

    String getName();

    UUID getUniqueId();

}
