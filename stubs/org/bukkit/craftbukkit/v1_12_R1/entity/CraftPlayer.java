// Stand-in for the Minecraft server (no server is served by a registry here): a player, with its server-side handle.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.UUID;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer implements Player {

    private final String name;
    /**
     * Random per object, unlike Bukkit's account-bound UUID.
     */
    private final UUID uniqueId = UUID.randomUUID();
    private final EntityPlayer handle;

    public CraftPlayer(String name, EntityPlayer handle) {
        this.name = name;
        this.handle = handle;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

}
