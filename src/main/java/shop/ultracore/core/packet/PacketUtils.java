/*
 * Version-specific instanceof check for server packet classes, choosing the class by the running
 * server's NMS version string.
 */
package shop.ultracore.core.packet;

import shop.ultracore.core.Main;

public class PacketUtils {

    @Deprecated
    public static boolean instanceOf(Object packet, String packetName) {

        // The name is lower-cased first, so "PacketPlayInWindowClick" and
        // "packetplayinwindowclick" match alike; every other name returns false.
        switch (packetName.toLowerCase()) {
            case "packetplayinwindowclick":
                // Each supported version maps to that version's own class. For example, v1_12_R1
                // tests against net.minecraft.server.v1_12_R1.PacketPlayInWindowClick, because
                // each version's classes live in a separate package and are different types.
                switch (Main.getCore().getNMS().getVersion()) {
                    case "v1_10_R1":
                        return packet instanceof net.minecraft.server.v1_10_R1.PacketPlayInWindowClick;
                    case "v1_11_R1":
                        return packet instanceof net.minecraft.server.v1_11_R1.PacketPlayInWindowClick;
                    case "v1_12_R1":
                        return packet instanceof net.minecraft.server.v1_12_R1.PacketPlayInWindowClick;
                    case "v1_13_R1":
                        return packet instanceof net.minecraft.server.v1_13_R1.PacketPlayInWindowClick;
                    case "v1_13_R2":
                        return packet instanceof net.minecraft.server.v1_13_R2.PacketPlayInWindowClick;
                    case "v1_14_R1":
                        return packet instanceof net.minecraft.server.v1_14_R1.PacketPlayInWindowClick;
                    case "v1_8_R3":
                        return packet instanceof net.minecraft.server.v1_8_R3.PacketPlayInWindowClick;
                    case "v1_9_R1":
                        return packet instanceof net.minecraft.server.v1_9_R1.PacketPlayInWindowClick;
                    case "v1_9_R2":
                        return packet instanceof net.minecraft.server.v1_9_R2.PacketPlayInWindowClick;
                    // Any version string not listed here gives false, even for a window-click
                    // packet.
                    default:
                        return false;
                }
            default:
                return false;
        }

    }

}
