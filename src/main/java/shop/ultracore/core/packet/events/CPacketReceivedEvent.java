package shop.ultracore.core.packet.events;

import org.bukkit.event.HandlerList;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.packet.CPacket;

/**
 * Called on the server's main thread before a wrapped packet that a player sent reaches the server.
 */
public class CPacketReceivedEvent extends CPacketEvent {

    /**
     * Each event class keeps its own list, so listeners of sent packets never get received ones.
     */
    private static final HandlerList handlers = new HandlerList();

    public CPacketReceivedEvent(CPacket packet, CorePlayer player) {

        super(packet, player);

    }

    @Override
    public HandlerList getHandlers() {

        return handlers;

    }

    /**
     * Bukkit looks for this static method on the event class when listeners register.
     */
    public static HandlerList getHandlerList() {

        return handlers;

    }

}
