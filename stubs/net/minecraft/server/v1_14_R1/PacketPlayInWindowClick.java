// Stand-in, compile only: the window click packet of server version v1_14_R1, which PacketUtils names.
package net.minecraft.server.v1_14_R1;

public class PacketPlayInWindowClick {

}
