package shop.ultracore.core.packet.events;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.packet.CPacket;

/**
 * A wrapped packet on its way, held until the event has been called; cancelling it drops the packet.
 */
public abstract class CPacketEvent extends Event implements Cancellable {

    private final CPacket packet;
    private final CorePlayer player;
    /**
     * Starts false; if it is still true once the event has been called, the packet is dropped.
     */
    private boolean cancelled;

    /**
     * The packet and player are fixed for the event's lifetime.
     */
    public CPacketEvent(CPacket packet, CorePlayer player) {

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

}
