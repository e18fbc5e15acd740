/*
 * Resolves three packet classes through NMSClasses when first loaded, so it needs the plug-in
 * enabled; a class the version lacks leaves its field null.
 */
package shop.ultracore.core.packet;

import me.wavelength.betterreflection.BetterReflectionClass;

import shop.ultracore.core.nms.NMSClasses;

/**
 * Packet classes of the running server version.
 */
public class Packets {

    public static final BetterReflectionClass PacketPlayOutChat = NMSClasses.getNMSClass("PacketPlayOutChat");
    public static final BetterReflectionClass PacketPlayOutTitle = NMSClasses.getNMSClass("PacketPlayOutTitle");
    /**
     * The $ names the nested class.
     */
    public static final BetterReflectionClass PacketPlayOutTitle$EnumTitleAction = NMSClasses.getNMSClass("PacketPlayOutTitle$EnumTitleAction");

}
