package shop.ultracore.core.nms.titles;

import it.ralrator.utilities.Strings;

import java.lang.reflect.InvocationTargetException;
import java.util.UUID;

import org.bukkit.entity.Player;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.nms.players.Players;
import shop.ultracore.core.packet.Packets;
import shop.ultracore.core.tasks.ActionBarMessageTask;

/**
 * Sends titles, subtitles and action bar text through server packets built by reflection, picking
 * the packet constructor that matches the running server version.
 */
public class Titles {

    /**
     * Shared by every instance and set by the constructor; stays null on servers older than 1.12,
     * where only the legacy byte form of the chat packet uses no message type.
     */
    private static Object gameInfo;

    public Titles() throws IllegalAccessException {

        if (Main.getCore().getNMS().getRealVersion().isHigherOrEqual("1.12")) {

            // A static field, so the receiver passed to get is null.
            gameInfo = NMSClasses.ChatMessageType.getField("GAME_INFO").get(null);

        }

    }

    /**
     * Used to send a title to a player.
     *
     * @param player   Player to send the title to.
     * @param message  Message to send.
     * @param fadeIn   Fade in ticks.
     * @param fadeOut  Fade out ticks.
     * @param showTime Show time ticks.
     */
    public static void sendTitle(CorePlayer player, String message, int fadeIn, int fadeOut, int showTime) {

        sendTitle(player.getPlayer(), message, fadeIn, fadeOut, showTime);

    }

    /**
     * Used to send a title to a player.
     *
     * @param player   Player to send the title to.
     * @param message  Message to send.
     * @param fadeIn   Fade in ticks.
     * @param fadeOut  Fade out ticks.
     * @param showTime Show time ticks.
     */
    public static void sendTitle(Player player, String message, int fadeIn, int fadeOut, int showTime) {

        sendPacketPlayOutTitle(player, message, fadeIn, fadeOut, showTime, "TITLE");

    }

    /**
     * Used to send a subtitle to a player.
     *
     * @param player   Player to send the subtitle to.
     * @param message  Message to send.
     * @param fadeIn   Fade in ticks.
     * @param fadeOut  Fade out ticks.
     * @param showTime Show time ticks.
     */
    public static void sendSubtitle(CorePlayer player, String message, int fadeIn, int fadeOut, int showTime) {

        sendSubtitle(player.getPlayer(), message, fadeIn, fadeOut, showTime);

    }

    /**
     * Used to send a subtitle to a player.
     *
     * @param player   Player to send the subtitle to.
     * @param message  Message to send.
     * @param fadeIn   Fade in ticks.
     * @param fadeOut  Fade out ticks.
     * @param showTime Show time ticks.
     */
    public static void sendSubtitle(Player player, String message, int fadeIn, int fadeOut, int showTime) {

        sendPacketPlayOutTitle(player, message, fadeIn, fadeOut, showTime, "SUBTITLE");

    }

    /**
     * Used to send an action bar text to a player.
     *
     * @param player  Player to send the action bar text to.
     * @param message Text to show.
     * @param ticks   Amount of ticks to continuously display the text above the hotbar.
     */
    public static void sendActionbar(Player player, String message, int ticks) {

        sendActionbar(Main.getCore().getPlayerManager().getCorePlayer(player), message, ticks);

    }

    /**
     * Used to send an action bar text to a player.
     *
     * @param player  Player to send the action bar text to.
     * @param message Text to show.
     * @param ticks   Amount of ticks to continuously display the text above the hotbar.
     */
    public static void sendActionbar(CorePlayer player, String message, int ticks) {

        // A new action bar with a positive duration tells any running repeat task to stop, so two
        // tasks never redraw the bar at once. A stored value of another type is cleared instead.
        if (ticks > 0) {

            Object currentTask = player.getCustomInfo("core.titles.action_bar.task");

            if (currentTask != null) {

                if (!(currentTask instanceof ActionBarMessageTask)) {

                    player.setCustomInfo("core.titles.action_bar.task", null);

                } else {

                    ActionBarMessageTask task = (ActionBarMessageTask) currentTask;

                    task.setShouldStop(true);

                }

            }

        }

        try {

            // Colour codes are converted first; the empty argument array means the text is used
            // without format arguments.
            Object chatComponent = NMSClasses.ChatMessage.getConstructor(String.class, Object[].class).newInstance(Strings.spigotColorFormatter(message), new Object[0]);

            Object chatPacket;

            if (Main.getCore().getNMS().isLegacy()) {

                // Legacy servers select the action bar position with a raw byte, here 2, instead
                // of a message type constant.
                chatPacket = Packets.PacketPlayOutChat.getConstructor(NMSClasses.IChatBaseComponent, byte.class).newInstance(chatComponent, (byte) 2);

            } else if (Main.getCore().getNMS().getRealVersion().isLower("1.16")) {

                chatPacket = Packets.PacketPlayOutChat.getConstructor(NMSClasses.IChatBaseComponent, NMSClasses.ChatMessageType).newInstance(chatComponent, gameInfo);

            } else {

                // From 1.16 the chat packet also carries a sender UUID, filled with the receiving
                // player's own id.
                chatPacket = Packets.PacketPlayOutChat.getConstructor(NMSClasses.IChatBaseComponent, NMSClasses.ChatMessageType, UUID.class).newInstance(chatComponent, gameInfo, player.getUniqueId());

            }

            // Durations above 3 ticks are handed to a repeating task, which is given whole
            // seconds: 50 ticks become 2 seconds, and 30 ticks become 1. In this branch the built
            // packet is not sent here.
            if (ticks > 3) {

                ActionBarMessageTask task = new ActionBarMessageTask(message, ticks / 20);

                task.execute(player);

                player.setCustomInfo("core.titles.action_bar.task", task);

            } else {

                Players.sendPacket(player, chatPacket);

            }

        } catch (InvocationTargetException | InstantiationException | IllegalAccessException e) {

            e.printStackTrace();

        }

    }

    /**
     * Looks up the title action constant by name, such as "TITLE" or "SUBTITLE", on the enum
     * class.
     */
    private static void sendPacketPlayOutTitle(Player player, String message, int fadeIn, int fadeOut, int showTime, String actionName) {

        try {

            sendPacketPlayOutTitle(player, message, fadeIn, fadeOut, showTime, Packets.PacketPlayOutTitle$EnumTitleAction.getDeclaredField(actionName).get(null));

        } catch (IllegalAccessException e) {

            e.printStackTrace();

        }

    }

    private static void sendPacketPlayOutTitle(Player player, String message, int fadeIn, int fadeOut, int showTime, Object titleAction) {

        try {

            Object chatComponent = NMSClasses.ChatMessage.getConstructor(String.class, Object[].class).newInstance(Strings.spigotColorFormatter(message), new Object[0]);

            Object titlePacket = Packets.PacketPlayOutTitle.getConstructor(Packets.PacketPlayOutTitle$EnumTitleAction, NMSClasses.IChatBaseComponent).newInstance(titleAction, chatComponent);

            // The constructor takes fade in, show time, fade out in that order, which differs from
            // this method's parameter order.
            Object durationPacket = Packets.PacketPlayOutTitle.getConstructor(int.class, int.class, int.class).newInstance(fadeIn, showTime, fadeOut);

            // The timing packet goes first so the title that follows is shown with these
            // durations.
            Players.sendPacket(player, durationPacket);
            Players.sendPacket(player, titlePacket);

        } catch (InvocationTargetException | InstantiationException | IllegalAccessException e) {

            e.printStackTrace();

        }

    }

}
