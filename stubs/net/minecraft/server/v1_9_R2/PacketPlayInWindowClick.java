// Stand-in, compile only: the window click packet of server version v1_9_R2, which PacketUtils names.
package net.minecraft.server.v1_9_R2;

public class PacketPlayInWindowClick {

}
