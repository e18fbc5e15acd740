/*
 * Resolves server classes by name, once each, into static fields.
 */
package shop.ultracore.core.nms;

import me.wavelength.betterreflection.BetterReflectionClass;

import shop.ultracore.core.Main;
import shop.ultracore.core.reflection.ReflectionUtils;

/**
 * Server classes of the running version, looked up by name.
 */
public class NMSClasses {

    /**
     * Computed on first use, so the plug-in must already be enabled; it must stay above the fields
     * that read it during initialization.
     */
    public static final String PACKAGE = "net.minecraft.server." + Main.getCore().getNMS().getVersion() + ".";

    public static final BetterReflectionClass ChatMessage = getNMSClass("ChatMessage");
    public static final BetterReflectionClass IChatBaseComponent = getNMSClass("IChatBaseComponent");
    public static final BetterReflectionClass ChatMessageType = getNMSClass("ChatMessageType");

    public static BetterReflectionClass getNMSClass(String name) {

        // Classes are loaded without being initialized, and a name missing on this version gives
        // null.
        return ReflectionUtils.getClass(PACKAGE + name, false);

    }

}
