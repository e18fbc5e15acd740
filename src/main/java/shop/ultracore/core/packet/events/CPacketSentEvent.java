package shop.ultracore.core.packet.events;

import org.bukkit.event.HandlerList;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.packet.CPacket;

/**
 * Called on the server's main thread before a wrapped packet is sent to a player.
 */
public class CPacketSentEvent extends CPacketEvent {

    /**
     * Kept apart from the received event's list, so each kind reaches only its own listeners.
     */
    private static final HandlerList handlers = new HandlerList();

    public CPacketSentEvent(CPacket packet, CorePlayer player) {

        super(packet, player);

    }

    @Override
    public HandlerList getHandlers() {

        return handlers;

    }

    /**
     * Bukkit needs this static method to register listeners for this event.
     */
    public static HandlerList getHandlerList() {

        return handlers;

    }

}
