package shop.ultracore.core.reflection;

import me.wavelength.betterreflection.BetterReflectionClass;

public class ReflectionUtils {

    /**
     * @param initialize Whether the class is initialized when it is loaded.
     * @return The class, or null when it does not exist.
     */
    public static BetterReflectionClass getClass(String name, boolean initialize) {

        try {

            // Uses this class's loader, so only classes visible to the plug-in are found.
            return new BetterReflectionClass(Class.forName(name, initialize, ReflectionUtils.class.getClassLoader()));

        } catch (ClassNotFoundException e) {

            // A missing class gives null rather than an exception; callers must check.
            return null;

        }

    }

}
