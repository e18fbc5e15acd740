/*
 * Hands the server's window-click packet object unchanged to CPacket.
 */
package shop.ultracore.core.packet.packets;

import shop.ultracore.core.packet.CPacket;

/**
 * Wraps the server's PacketPlayInWindowClick.
 */
public class CPacketPlayInWindowClick extends CPacket {

    public CPacketPlayInWindowClick(Object packet) {

        super(packet);

    }

}
