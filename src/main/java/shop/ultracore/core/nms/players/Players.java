/*
 * Reaches a player's server connection by reflection on the runtime objects, through getHandle and
 * the playerConnection field, to return its Netty channel or send it a packet. Any reflective
 * failure is rethrown as IllegalStateException.
 */
package shop.ultracore.core.nms.players;

import org.bukkit.entity.Player;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.nms.NMSClasses;

public class Players {

    private static Object getPlayerConnection(Player player) throws ReflectiveOperationException {

        Object handle = player.getClass().getMethod("getHandle").invoke(player);

        // getMethod and getField see only public members, so these lookups need public ones.
        return handle.getClass().getField("playerConnection").get(handle);

    }

    /**
     * @return The player's netty channel.
     */
    public static Object getChannel(Player player) {

        try {

            Object playerConnection = getPlayerConnection(player);
            Object networkManager = playerConnection.getClass().getField("networkManager").get(playerConnection);

            return networkManager.getClass().getField("channel").get(networkManager);

        } catch (ReflectiveOperationException e) {

            throw new IllegalStateException(e);

        }

    }

    public static void sendPacket(Player player, Object packet) {

        try {

            Object playerConnection = getPlayerConnection(player);

            // The Packet class is resolved in the running version's package, so that
            // sendPacket(Packet) is found by its exact signature.
            playerConnection.getClass().getMethod("sendPacket", Class.forName(NMSClasses.PACKAGE + "Packet")).invoke(playerConnection, packet);

        } catch (ReflectiveOperationException e) {

            throw new IllegalStateException(e);

        }

    }

    public static void sendPacket(CorePlayer player, Object packet) {

        sendPacket(player.getPlayer(), packet);

    }

}
