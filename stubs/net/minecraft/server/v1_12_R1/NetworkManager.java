// Stand-in for the Minecraft server (no server is served by a registry here): the server's "packet_handler" in a player's pipeline; it keeps the packets
// that reach it, which are what the server received.
package net.minecraft.server.v1_12_R1;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkManager extends ChannelInboundHandlerAdapter {

    public Channel channel;
    public final List<Object> received = new CopyOnWriteArrayList<>();

    @Override
    public void handlerAdded(ChannelHandlerContext context) {
        channel = context.channel();
    }

    /**
     * Real class sets this in channelActive, not handlerAdded.
     */
    @Override
    public void channelRead(ChannelHandlerContext context, Object packet) {
        received.add(packet);
    }

}
