// Stand-in for the Minecraft server (no server is served by a registry here): a window click sent by a player.
package net.minecraft.server.v1_12_R1;

public class PacketPlayInWindowClick implements Packet {

}
