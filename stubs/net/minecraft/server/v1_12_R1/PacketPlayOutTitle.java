// Stand-in for the Minecraft server (no server is served by a registry here): a title, a subtitle or the title timing sent to a player.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutTitle implements Packet {

    /**
     * The real enum also has ACTIONBAR, CLEAR and RESET.
     */
    public enum EnumTitleAction {

        TITLE,
        SUBTITLE,
        TIMES

    }

    public final EnumTitleAction action;
    public final IChatBaseComponent text;
    public final int fadeIn;
    public final int stay;
    public final int fadeOut;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
        this(action, text, -1, -1, -1);
    }

    public PacketPlayOutTitle(int fadeIn, int stay, int fadeOut) {
        this(EnumTitleAction.TIMES, null, fadeIn, stay, fadeOut);
    }

    private PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        this.action = action;
        this.text = text;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

}
