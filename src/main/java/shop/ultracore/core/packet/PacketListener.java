/*
 * Callback contract for PacketHandler: each method returns CANCEL to drop that packet and stop
 * later listeners, or DO_NOT_CANCEL to let it continue.
 */
package shop.ultracore.core.packet;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import shop.ultracore.core.entities.player.CorePlayer;

public interface PacketListener {

    boolean CANCEL = true;
    boolean DO_NOT_CANCEL = false;

    boolean onPacketReceived(CorePlayer player, ChannelHandlerContext channelHandlerContext, Object packet);

    boolean onPacketSent(CorePlayer player, ChannelHandlerContext channelHandlerContext, Object packet, ChannelPromise channelPromise);

}
