/*
 * Hooks a Netty handler into each player's connection pipeline so that registered PacketListeners,
 * and then Bukkit events, can see and drop packets in both directions. Players are hooked when
 * this handler is built and on join. They are unhooked on quit or when all listeners are
 * unregistered. injectedPlayers records who is hooked, so injectPlayer skips a player already in
 * it.
 */
package shop.ultracore.core.packet;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelPromise;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.entities.player.PlayerManager;
import shop.ultracore.core.events.PlayerEvents;
import shop.ultracore.core.nms.players.Players;
import shop.ultracore.core.packet.events.CPacketReceivedEvent;
import shop.ultracore.core.packet.events.CPacketSentEvent;

public class PacketHandler extends PlayerEvents {

    /**
     * Copy-on-write lists, so the network threads can iterate the listeners while they are being
     * registered or removed; each iteration sees a snapshot.
     */
    private final List<PacketListener> packetListeners;
    private final List<Player> injectedPlayers;

    private final PlayerManager playerManager;

    public PacketHandler(PlayerManager playerManager) {

        this.playerManager = playerManager;

        packetListeners = new CopyOnWriteArrayList<>();
        injectedPlayers = new CopyOnWriteArrayList<>();

        // Hooks every player the PlayerManager already holds at construction; later players are
        // hooked from onPlayerJoin.
        List<CorePlayer> onlinePlayers = new ArrayList<>(playerManager.getCorePlayers());

        for (CorePlayer onlinePlayer : onlinePlayers) {

            Player player = onlinePlayer.getPlayer();

            if (injectedPlayers.contains(player)) {

                continue;

            }

            injectPlayer(player);

        }

    }

    public void registerPacketListener(PacketListener packetListener) {

        packetListeners.add(packetListener);

    }

    public void unregisterPacketListener(PacketListener packetListener) {

        packetListeners.remove(packetListener);

    }

    /**
     * Besides dropping all listeners, this takes each handler out of its player's pipeline. It
     * walks a copy so that entries can be removed from injectedPlayers during the loop. A player
     * unhooked here is hooked again only on a later join.
     */
    public void unregisterAllPacketListeners() {

        packetListeners.clear();

        List<Player> injectedPlayers = new ArrayList<>(this.injectedPlayers);

        for (Player player : injectedPlayers) {

            removePlayer(player);

            this.injectedPlayers.remove(player);

        }

    }

    @Override
    public void onPlayerJoin(PlayerJoinEvent event, CorePlayer player) {

        injectPlayer(player);

    }

    @Override
    public void onPlayerLeave(PlayerQuitEvent event, CorePlayer player) {

        removePlayer(player);

        // Dropped from the list so that a later join injects the player again instead of being
        // skipped.
        injectedPlayers.remove(player.getPlayer());

    }

    private void removePlayer(CorePlayer player) {

        removePlayer(player.getPlayer());

    }

    private void removePlayer(Player player) {

        // Submitted to the channel's event loop so it runs on the same thread as the handler's
        // reads and writes. It finds the handler by the player name given in injectPlayer.
        Channel channel = (Channel) Players.getChannel(player);

        channel.eventLoop().submit(() -> channel.pipeline().remove(player.getName()));

    }

    public List<PacketListener> getPacketListeners() {

        return packetListeners;

    }

    private void injectPlayer(CorePlayer player) {

        injectPlayer(player.getPlayer());

    }

    private void injectPlayer(Player player) {

        if (injectedPlayers.contains(player)) {

            return;

        }

        ChannelDuplexHandler channelDuplexHandler = new ChannelDuplexHandler() {

            // Packets held for the main thread each way, counted on the channel's own thread.
            private int heldReads, heldWrites;

            @Override
            public void channelRead(ChannelHandlerContext channelHandlerContext, Object packet) {

                CorePlayer corePlayer = playerManager.getCorePlayer(player);
                boolean cancelled = false;

                for (PacketListener packetListener : packetListeners) {

                    try {

                        // Listeners run in registration order, and the first one to return CANCEL
                        // stops the rest; the packet is then never passed on. A listener that
                        // throws is logged and skipped, so the others still run.
                        if (packetListener.onPacketReceived(corePlayer, channelHandlerContext, packet) == PacketListener.CANCEL) {

                            cancelled = true;
                            break;

                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                }

                if (!cancelled) {

                    CPacket cPacket = CPacket.fromNMS(packet);

                    if (cPacket != null || heldReads > 0) {

                        // Packets that have a wrapper are held back and passed on from the
                        // scheduled task only after the Bukkit event, so event handlers can cancel
                        // them. Packets that come while one is held wait behind it, so the order
                        // stays; other unwrapped packets continue at once on the network thread.
                        heldReads++;

                        Main.getCore().getSchedulerManager().runTask(() -> {

                            CPacketReceivedEvent event = new CPacketReceivedEvent(cPacket, corePlayer);

                            // Only packets with a wrapper fire the event; unwrapped ones that are
                            // held only to keep their order just make the round trip.
                            if (cPacket != null) Bukkit.getPluginManager().callEvent(event);

                            // Going back to the channel's executor puts the counter update and the
                            // forwarding on the network thread, so heldReads is only touched
                            // there. Example: wrapped packet A sets heldReads to 1, and an
                            // unwrapped B that follows sets it to 2 and queues behind A. Once both
                            // tasks have run it is back to 0, and packets flow straight through
                            // again.
                            channelHandlerContext.executor().execute(() -> {

                                heldReads--;

                                if (!event.isCancelled()) {

                                    try {

                                        super.channelRead(channelHandlerContext, packet);

                                    } catch (Exception e) {

                                        e.printStackTrace();

                                    }

                                }

                            });

                        });

                    } else {

                        try {

                            super.channelRead(channelHandlerContext, packet);

                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                    }

                }

            }

            @Override
            public void write(ChannelHandlerContext channelHandlerContext, Object packet, ChannelPromise channelPromise) {

                CorePlayer corePlayer = playerManager.getCorePlayer(player);
                boolean cancelled = false;

                for (PacketListener packetListener : packetListeners) {

                    try {

                        if (packetListener.onPacketSent(corePlayer, channelHandlerContext, packet, channelPromise) == PacketListener.CANCEL) {

                            cancelled = true;
                            break;

                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                }

                if (!cancelled) {

                    CPacket cPacket = CPacket.fromNMS(packet);

                    // Outgoing packets follow the same hold-and-forward scheme as reads, with
                    // their own counter and CPacketSentEvent, so sends keep their order
                    // independently of reads.
                    if (cPacket != null || heldWrites > 0) {

                        heldWrites++;

                        Main.getCore().getSchedulerManager().runTask(() -> {

                            CPacketSentEvent event = new CPacketSentEvent(cPacket, corePlayer);

                            if (cPacket != null) Bukkit.getPluginManager().callEvent(event);

                            channelHandlerContext.executor().execute(() -> {

                                heldWrites--;

                                if (!event.isCancelled()) {

                                    try {

                                        // The caller's flush has passed already.
                                        super.write(channelHandlerContext, packet, channelPromise);
                                        channelHandlerContext.flush();

                                    } catch (Exception e) {

                                        e.printStackTrace();

                                    }

                                }

                            });

                        });

                    } else {

                        try {

                            super.write(channelHandlerContext, packet, channelPromise);

                        } catch (Exception e) {

                            e.printStackTrace();

                        }

                    }

                }

            }

        };

        ChannelPipeline channelPipeline = ((Channel) Players.getChannel(player)).pipeline();

        try {

            // The handler is named after the player so that removePlayer can find it. It sits just
            // before packet_handler, so it sees inbound packets before that handler and outbound
            // packets after it.
            channelPipeline.addBefore("packet_handler", player.getName(), channelDuplexHandler);

        } catch (IllegalArgumentException ignore) {

        } catch (NoSuchElementException e) {

            // Netty throws NoSuchElementException when there is no packet_handler in the pipeline;
            // the player is then left unrecorded, so a later injectPlayer call tries again. A
            // duplicate name, which raises IllegalArgumentException, is ignored and the player is
            // still recorded.
            return;

        }

        injectedPlayers.add(player);

    }

}
