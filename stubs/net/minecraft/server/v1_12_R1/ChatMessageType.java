// Stand-in for the Minecraft server (no server is served by a registry here): where a chat message is shown.
package net.minecraft.server.v1_12_R1;

public enum ChatMessageType {

    CHAT,
    SYSTEM,
    GAME_INFO

}
