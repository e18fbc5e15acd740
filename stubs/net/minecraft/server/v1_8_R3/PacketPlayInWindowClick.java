// Stand-in, compile only: the window click packet of server version v1_8_R3, which PacketUtils names.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInWindowClick {

}
