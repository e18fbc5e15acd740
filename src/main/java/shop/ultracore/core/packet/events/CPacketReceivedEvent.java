package shop.ultracore.core.packet.events;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.packet.CPacket;

/**
 * Called on the server's main thread before a wrapped packet a player sent reaches the server; cancelling it drops the packet.
 */
public class CPacketReceivedEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();

    private final CPacket packet;
    private final CorePlayer player;
    private boolean cancelled;

    public CPacketReceivedEvent(CPacket packet, CorePlayer player) {

        this.packet = packet;
        this.player = player;

    }

    public CPacket getPacket() {

        return packet;

    }

    public CorePlayer getPlayer() {

        return player;

    }

    @Override
    public boolean isCancelled() {

        return cancelled;

    }

    @Override
    public void setCancelled(boolean cancelled) {

        this.cancelled = cancelled;

    }

    @Override
    public HandlerList getHandlers() {

        return handlers;

    }

    public static HandlerList getHandlerList() {

        return handlers;

    }

}
