/*
 * Drives the plug-in on a test server object: Alex joins before the plug-in is enabled and Steve
 * after, both push packets into their Netty channels, and the server sends a title, an action bar
 * and chat lines. A PacketListener sees each packet on the channel and drops chat lines containing
 * "spam". A Bukkit listener gets CPacketReceivedEvent on the main thread and cancels the events
 * from Alex. Forty ticks let scheduled work run; then Steve quits, the plug-in is disabled, and
 * each player's received and outbound packets are printed.
 */
import java.util.List;

import net.minecraft.server.v1_12_R1.ChatMessage;
import net.minecraft.server.v1_12_R1.ChatMessageType;
import net.minecraft.server.v1_12_R1.Packet;
import net.minecraft.server.v1_12_R1.PacketPlayInWindowClick;
import net.minecraft.server.v1_12_R1.PacketPlayOutChat;
import net.minecraft.server.v1_12_R1.PacketPlayOutTitle;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.embedded.EmbeddedChannel;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.nms.players.Players;
import shop.ultracore.core.nms.titles.Titles;
import shop.ultracore.core.packet.PacketListener;
import shop.ultracore.core.packet.PacketUtils;
import shop.ultracore.core.packet.events.CPacketReceivedEvent;

/**
 * Does the server's part on the stand-in server from stubs/: the plug-in is loaded from plugin.yml
 * and enabled, players join, send and get packets while the server ticks, and quit.
 */
public class PluginExample {

    /** A chat line a player types; the stand-in server has no such packet of its own. */
    static class PacketPlayInChat implements Packet {

        /**
         * The typed line; the listener in main drops the packet when it contains "spam".
         */
        final String text;

        PacketPlayInChat(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // describe has no case for this class and falls back to this text.
            return "chat \"" + text + "\"";
        }

    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer();
        // Joining before loadPlugin means the plug-in must also handle a player who was already
        // online.
        CraftPlayer alex = server.join("Alex");
        Main main = (Main) server.loadPlugin();
        System.out.println("Enabled " + main.getClass().getName() + " on server version " + main.getNMS().getVersion());

        main.getPacketHandler().registerPacketListener(new PacketListener() {
            @Override
            public boolean onPacketReceived(CorePlayer player, ChannelHandlerContext context, Object packet) {
                // Only chat lines are checked, so "hello" passes and "buy spam" returns CANCEL and
                // is dropped.
                boolean spam = packet instanceof PacketPlayInChat && ((PacketPlayInChat) packet).text.contains("spam");
                System.out.println("  listener: " + player.getPlayer().getName() + " sent " + describe(packet) + (spam ? ", dropped" : ""));
                return spam ? CANCEL : DO_NOT_CANCEL;
            }

            @Override
            public boolean onPacketSent(CorePlayer player, ChannelHandlerContext context, Object packet, ChannelPromise promise) {
                System.out.println("  listener: " + player.getPlayer().getName() + " is sent " + describe(packet));
                return DO_NOT_CANCEL;
            }
        });
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onReceived(CPacketReceivedEvent event) {
                // toNMS gives the wrapped server packet, which is matched by its class name.
                boolean click = PacketUtils.instanceOf(event.getPacket().toNMS(), "PacketPlayInWindowClick");
                System.out.println("  event on the main thread: " + event.getPlayer().getPlayer().getName() + " window click " + click
                        + (event.getPlayer().getPlayer() == alex ? ", cancelled" : ""));
                // Cancelling every event from Alex drops his window click, while Steve's goes on
                // to the server.
                event.setCancelled(event.getPlayer().getPlayer() == alex);
            }
        }, main);

        CraftPlayer steve = server.join("Steve");
        System.out.println("Steve joined; the players send packets:");
        channel(alex).writeInbound(new PacketPlayInChat("hello"));
        channel(alex).writeInbound(new PacketPlayInChat("buy spam"));
        channel(steve).writeInbound(new PacketPlayInWindowClick());
        channel(alex).writeInbound(new PacketPlayInWindowClick());
        System.out.println("The server sends a title to Steve, an action bar of 40 ticks to Alex and a chat line to both:");
        Titles.sendTitle(steve, "&6Welcome", 10, 20, 70);
        Titles.sendActionbar(alex, "&aSaving...", 40);
        for (CraftPlayer player : List.of(alex, steve)) Players.sendPacket(player, new PacketPlayOutChat(new ChatMessage("Server restarts soon"), ChatMessageType.CHAT));
        System.out.println("The server ticks for two seconds:");
        // Forty ticks at twenty per second are the two seconds printed above, long enough for
        // Alex's 40-tick action bar.
        for (int i = 0; i < 40; i++) server.tick();

        server.quit(steve);
        server.disablePlugin(main);
        server.tick();
        // Sent after disabling, so the output shows whether Alex's packets still pass through the
        // handler.
        channel(alex).writeInbound(new PacketPlayInChat("after disable"));
        System.out.println("Steve quit and the plug-in was disabled; Alex's handler is " + (channel(alex).pipeline().get("Alex") == null ? "gone" : "still there"));

        for (CraftPlayer player : List.of(alex, steve)) {
            System.out.println("The server received from " + player.getName() + ":");
            // received holds what reached the server side of the connection after any packet was
            // dropped.
            for (Object packet : player.getHandle().playerConnection.networkManager.received) System.out.println("  " + describe(packet));
            System.out.println(player.getName() + " was sent:");
            // readOutbound returns null once the queue is empty, so the loop drains every packet
            // written to the player.
            for (Object packet; (packet = channel(player).readOutbound()) != null; ) System.out.println("  " + describe(packet));
        }
    }

    static EmbeddedChannel channel(CraftPlayer player) {
        // The test server's channels are Netty EmbeddedChannels, which move messages in and out
        // without a network.
        return (EmbeddedChannel) Players.getChannel(player);
    }

    static String describe(Object packet) {
        if (packet instanceof PacketPlayOutTitle) {
            PacketPlayOutTitle title = (PacketPlayOutTitle) packet;
            // A title packet with no text carries only the fade in, stay and fade out timings.
            return "title " + title.action + (title.text == null ? " fade in " + title.fadeIn + ", stay " + title.stay + ", fade out " + title.fadeOut : " \"" + title.text.toPlainText() + "\"");
        }
        if (packet instanceof PacketPlayOutChat) {
            PacketPlayOutChat chat = (PacketPlayOutChat) packet;
            return "chat " + chat.type + " \"" + chat.component.toPlainText() + "\"";
        }
        // Anything else, such as the chat line class above, is shown through its toString.
        return packet instanceof PacketPlayInWindowClick ? "window click" : packet.toString();
    }

}
