/*
 * Checks how Titles sends titles, subtitles and action bars by reading the packets that reach the
 * player's netty EmbeddedChannel. Time advances only through tick on the test server, which runs
 * the scheduler and the pending channel tasks. Each test gets a new server with the plug-in
 * enabled before Steve joins. Reading drains the outbound queue, so each check sees only what was
 * sent since the previous read.
 */
package shop.ultracore.core.nms.titles;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_12_R1.ChatMessageType;
import net.minecraft.server.v1_12_R1.PacketPlayOutChat;
import net.minecraft.server.v1_12_R1.PacketPlayOutTitle;
import net.minecraft.server.v1_12_R1.PacketPlayOutTitle.EnumTitleAction;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.Main;
import shop.ultracore.core.nms.players.Players;

class TitlesTest {

    private CraftServer server;
    private CraftPlayer steve;

    @BeforeEach
    void enable() throws Exception {
        server = new CraftServer();
        server.loadPlugin();
        steve = server.join("Steve");
    }

    /** The packets the player was sent since the last call. */
    private List<Object> sent() {
        List<Object> packets = new ArrayList<>();
        // readOutbound removes each packet it returns and gives null once the queue is empty,
        // which ends the loop.
        for (Object packet; (packet = ((EmbeddedChannel) Players.getChannel(steve)).readOutbound()) != null; ) packets.add(packet);
        return packets;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /** The text of each action bar the player was sent since the last call. */
    private List<String> actionBars() {
        List<String> texts = new ArrayList<>();
        for (Object packet : sent()) {
            // Action bars are chat packets of type GAME_INFO; any other packet fails this check or
            // the cast.
            assertEquals(ChatMessageType.GAME_INFO, ((PacketPlayOutChat) packet).type);
            texts.add(((PacketPlayOutChat) packet).component.toPlainText());
        }
        return texts;
    }

    @Test
    void sendsTheTimingThenTheTitle() {
        Titles.sendTitle(steve, "&aWelcome", 10, 20, 70);

        List<Object> packets = sent();
        PacketPlayOutTitle timing = (PacketPlayOutTitle) packets.get(0);
        // The call passes 10, 20, 70, yet the timing packet must hold fade-in 10, stay 70 and
        // fade-out 20, so the test expects sendTitle to take fade-in, fade-out and then stay.
        assertEquals(List.of(EnumTitleAction.TIMES, 10, 70, 20), List.of(timing.action, timing.fadeIn, timing.stay, timing.fadeOut));
        PacketPlayOutTitle title = (PacketPlayOutTitle) packets.get(1);
        assertEquals(EnumTitleAction.TITLE, title.action);
        assertEquals("\u00a7aWelcome", title.text.toPlainText());
        assertEquals(2, packets.size());
    }

    @Test
    void sendsASubtitle() {
        Titles.sendSubtitle(Main.getCore().getPlayerManager().getCorePlayer(steve), "&lsoon", 5, 5, 5);

        PacketPlayOutTitle subtitle = (PacketPlayOutTitle) sent().get(1);
        assertEquals(EnumTitleAction.SUBTITLE, subtitle.action);
        assertEquals("\u00a7lsoon", subtitle.text.toPlainText());
    }

    @Test
    void sendsAShortActionBarOnce() {
        Titles.sendActionbar(steve, "&cHit", 2);
        tick(40);

        // A two-second bar is sent once, with no repeat over the next 40 ticks.
        assertEquals(List.of("\u00a7cHit"), actionBars());
    }

    @Test
    void repeatsALongActionBarForItsSeconds() {
        Titles.sendActionbar(steve, "Loading", 50);
        // Expected timeline for a 50-second bar: one packet at once, none in the next 19 ticks,
        // one at the 20th tick, then none in the 60 ticks after.
        assertEquals(List.of("Loading"), actionBars());
        tick(19);
        assertEquals(List.of(), actionBars());
        tick(1);
        assertEquals(List.of("Loading"), actionBars());
        tick(60);
        assertEquals(List.of(), actionBars());
    }

    @Test
    void stopsTheRunningActionBarForANewOne() {
        Titles.sendActionbar(steve, "first", 100);
        Titles.sendActionbar(steve, "second", 2);
        tick(100);

        // Over 100 ticks the first text appears only once, so sending the second bar stops the
        // first one's repeats.
        assertEquals(List.of("first", "second"), actionBars());
    }

}
