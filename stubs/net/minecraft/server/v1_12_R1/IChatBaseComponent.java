// Stand-in for the Minecraft server (no server is served by a registry here): a chat text.
package net.minecraft.server.v1_12_R1;

public interface IChatBaseComponent {

    String toPlainText();

}
