// Stand-in for the Minecraft server (no server is served by a registry here): the server's player entity.
package net.minecraft.server.v1_12_R1;

public class EntityPlayer {

    public PlayerConnection playerConnection;

    public EntityPlayer(PlayerConnection playerConnection) {
        this.playerConnection = playerConnection;
    }

}
