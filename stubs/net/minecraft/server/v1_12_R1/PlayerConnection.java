// Stand-in for the Minecraft server (no server is served by a registry here): a player's connection; packets sent to the player are written to its channel.
package net.minecraft.server.v1_12_R1;

public class PlayerConnection {

    public NetworkManager networkManager;

    public PlayerConnection(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public void sendPacket(Packet packet) {
        networkManager.channel.writeAndFlush(packet);
    }

}
