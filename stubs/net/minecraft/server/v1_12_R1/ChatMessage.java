// Stand-in for the Minecraft server (no server is served by a registry here): a chat text with format arguments.
package net.minecraft.server.v1_12_R1;

public class ChatMessage implements IChatBaseComponent {

    private final String text;
    public final Object[] args;

    public ChatMessage(String text, Object... args) {
        this.text = text;
        this.args = args;
    }

    @Override
    public String toPlainText() {
        return text;
    }

}
