// Stand-in for the reflection helper library me.wavelength.betterreflection, which no registry serves:
// wraps a Class; each lookup answers null where the member does not exist.
package me.wavelength.betterreflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class BetterReflectionClass {

    private final Class<?> clasz;

    public BetterReflectionClass(Class<?> clasz) {
        this.clasz = clasz;
    }

    public Constructor<?> getConstructor(Class<?>... parameterTypes) {
        try {
            return clasz.getConstructor(parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Takes Classes and BetterReflectionClasses mixed.
     */
    public Constructor<?> getConstructor(Object... parameterTypes) {
        Class<?>[] classes = new Class<?>[parameterTypes.length];
        for (int i = 0; i < classes.length; i++)
            classes[i] = parameterTypes[i] instanceof BetterReflectionClass ? ((BetterReflectionClass) parameterTypes[i]).clasz : (Class<?>) parameterTypes[i];
        return getConstructor(classes);
    }

    public Field getField(String name) {
        try {
            return clasz.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    public Field getDeclaredField(String name) {
        try {
            return clasz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

}
