/*
 * Tests the plug-in's packet layer on the test server. It covers the handler named after each
 * player in that player's channel pipeline, the listeners that handler calls for inbound and
 * outbound packets, the holding of window clicks until a tick so a cancellable
 * CPacketReceivedEvent can drop them, and the handler's removal on quit and on disable. Early
 * joins before the plug-in is enabled and Steve joins after, so both ways of adding the handler
 * are covered. The last test checks server version comparisons and PacketUtils.instanceOf.
 */
package shop.ultracore.core.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.ChatMessage;
import net.minecraft.server.v1_12_R1.ChatMessageType;
import net.minecraft.server.v1_12_R1.Packet;
import net.minecraft.server.v1_12_R1.PacketPlayInWindowClick;
import net.minecraft.server.v1_12_R1.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.nms.NMS;
import shop.ultracore.core.nms.players.Players;
import shop.ultracore.core.packet.events.CPacketReceivedEvent;

class PacketHandlerTest {

    /** Records what it sees and cancels the packets it is given. */
    static class Recorder implements PacketListener {

        /**
         * Each entry is a direction plus a player name, in the order the listener was called.
         */
        final List<String> seen = new ArrayList<>();
        final List<Object> toCancel = new ArrayList<>();

        @Override
        public boolean onPacketReceived(CorePlayer player, ChannelHandlerContext context, Object packet) {
            seen.add("in " + player.getPlayer().getName());
            // Returning true cancels the packet; contains compares with equals, which for these
            // packet classes is identity, so only the very instance that was added is cancelled.
            return toCancel.contains(packet);
        }

        @Override
        public boolean onPacketSent(CorePlayer player, ChannelHandlerContext context, Object packet, ChannelPromise promise) {
            seen.add("out " + player.getPlayer().getName());
            return toCancel.contains(packet);
        }

    }

    private CraftServer server;
    private CraftPlayer early;
    private Main main;
    private Recorder recorder;

    @BeforeEach
    void enable() throws Exception {
        server = new CraftServer();
        early = server.join("Early");
        // Early is already online when the plug-in is enabled, so its handler must be added on
        // enable rather than on join.
        main = (Main) server.loadPlugin();
        recorder = new Recorder();
        Main.getCore().getPacketHandler().registerPacketListener(recorder);
    }

    static EmbeddedChannel channel(CraftPlayer player) {
        return (EmbeddedChannel) Players.getChannel(player);
    }

    static List<Object> received(CraftPlayer player) {
        // Packets that pass every handler reach the server's network manager, which keeps them in
        // this list.
        return player.getHandle().playerConnection.networkManager.received;
    }

    @Test
    void listenersSeePacketsBothWaysAndCancel() {
        CraftPlayer steve = server.join("Steve");
        Packet chat = new PacketPlayOutChat(new ChatMessage("hi"), ChatMessageType.CHAT);
        Packet move = new Packet() {};
        Packet cancelled = new Packet() {};
        recorder.toCancel.add(cancelled);

        Players.sendPacket(steve, chat);
        channel(steve).writeInbound(move);
        channel(steve).writeInbound(cancelled);

        assertSame(chat, channel(steve).readOutbound());
        assertEquals(List.of(move), received(steve));
        // The listener still saw the cancelled packet, which is why there are two inbound entries,
        // but that packet never reached the server.
        assertEquals(List.of("out Steve", "in Steve", "in Steve"), recorder.seen);
    }

    @Test
    void skipsAThrowingListener() {
        PacketHandler handler = main.getPacketHandler();
        handler.unregisterPacketListener(recorder);
        // This listener is registered ahead of the recorder; its exception must skip only this
        // listener, so the recorder still sees the packet and the packet still reaches the server.
        handler.registerPacketListener(new Recorder() {
            @Override
            public boolean onPacketReceived(CorePlayer player, ChannelHandlerContext context, Object packet) {
                throw new IllegalStateException("broken listener");
            }
        });
        handler.registerPacketListener(recorder);
        Packet move = new Packet() {};

        channel(early).writeInbound(move);

        assertEquals(List.of("in Early"), recorder.seen);
        assertEquals(List.of(move), received(early));
    }

    @Test
    void holdsAWrappedPacketUntilTheTickAndDropsItWhenCancelled() {
        List<Object> events = new ArrayList<>();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onReceived(CPacketReceivedEvent event) {
                events.add(event.getPacket().toNMS());
                // Only the second event is cancelled, so the first click passes and the second is
                // dropped.
                event.setCancelled(events.size() == 2);
            }
        }, main);
        PacketPlayInWindowClick passed = new PacketPlayInWindowClick();
        PacketPlayInWindowClick dropped = new PacketPlayInWindowClick();

        channel(early).writeInbound(passed);
        // A window click is held, not passed on, until the next tick.
        assertTrue(received(early).isEmpty());
        server.tick();
        assertEquals(List.of(passed), received(early));

        channel(early).writeInbound(dropped);
        server.tick();
        assertEquals(List.of(passed, dropped), events);
        assertEquals(List.of(passed), received(early));
    }

    @Test
    void keepsTheOrderBehindAHeldPacketAndFlushesIt() {
        PacketPlayInWindowClick click = new PacketPlayInWindowClick();
        Packet move = new Packet() {};
        Packet chat = new PacketPlayOutChat(new ChatMessage("hi"), ChatMessageType.CHAT);

        channel(early).writeInbound(click);
        // On its own the move would pass at once, but it queues behind the held click, so after
        // the tick the server gets the click and then the move, in that order.
        channel(early).writeInbound(move);
        Players.sendPacket(early, click);
        Players.sendPacket(early, chat);
        server.tick();

        assertEquals(List.of(click, move), received(early));
        assertSame(click, channel(early).readOutbound());
        assertSame(chat, channel(early).readOutbound());
    }

    @Test
    void takesTheHandlerOutOnQuitAndWhenUnregistered() {
        assertNotNull(channel(early).pipeline().get("Early"));
        CraftPlayer steve = server.join("Steve");
        server.quit(steve);
        // Removal is checked only after a tick, which runs the scheduler and the channel's pending
        // tasks.
        server.tick();
        assertNull(channel(steve).pipeline().get("Steve"));
        channel(steve).writeInbound(new Packet() {});
        // With the handler gone, listeners no longer see this player's packets.
        assertTrue(recorder.seen.isEmpty());
        // Firing a join event again puts the handler back.
        server.getPluginManager().callEvent(new PlayerJoinEvent(steve));
        assertNotNull(channel(steve).pipeline().get("Steve"));

        server.disablePlugin(main);
        server.tick();
        assertNull(channel(early).pipeline().get("Early"));
        assertTrue(main.getPacketHandler().getPacketListeners().isEmpty());
    }

    @Test
    void comparesServerVersions() {
        assertEquals("v1_12_R1", main.getNMS().getVersion());
        assertFalse(main.getNMS().isLegacy());
        assertTrue(new NMS("v1_8_R3", "1.8.8-R0.1-SNAPSHOT").isLegacy());
        NMS.Version version = main.getNMS().getRealVersion();
        // The server reports 1.12.2, so it counts as at least 1.12 and 1.8 but below 1.16, and not
        // as below 1.12.2 itself.
        assertTrue(version.isHigherOrEqual("1.12") && version.isHigherOrEqual("1.8") && !version.isHigherOrEqual("1.16"));
        assertTrue(version.isLower("1.16") && !version.isLower("1.12.2") && !version.isLower("1.8"));

        // A lowercase first letter still matches, while the 1.8 class with the same simple name
        // does not, so the test expects the match to depend on the running version's package and
        // not only on the name.
        assertTrue(PacketUtils.instanceOf(new PacketPlayInWindowClick(), "packetPlayInWindowClick"));
        assertFalse(PacketUtils.instanceOf(new net.minecraft.server.v1_8_R3.PacketPlayInWindowClick(), "PacketPlayInWindowClick"));
        assertFalse(PacketUtils.instanceOf(new PacketPlayInWindowClick(), "PacketPlayOutChat"));
    }

}
