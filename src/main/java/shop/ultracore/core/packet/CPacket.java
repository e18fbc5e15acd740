/*
 * Wraps a raw server packet object and, through fromNMS, picks a wrapper subclass by naming
 * convention and builds it by reflection. toNMS hands back the same object the wrapper was built
 * with.
 */
package shop.ultracore.core.packet;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import me.wavelength.betterreflection.BetterReflectionClass;

import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.exceptions.PossibleNullException;
import shop.ultracore.core.reflection.ReflectionUtils;

public class CPacket {

    public static final Class<?> CLASS = CPacket.class;

    private final Object packet;

    public CPacket(Object packet) {

        this.packet = packet;

    }

    public Object toNMS() {

        return packet;

    }

    public static CPacket fromNMS(Object packet) {

        PossibleNullException.throwIfNull(packet);

        // The wrapper class name is this package plus ".packets.C" plus the packet's simple class
        // name. For example, a PacketPlayInChat packet looks up
        // shop.ultracore.core.packet.packets.CPacketPlayInChat. Packets without such a class yield
        // null.
        BetterReflectionClass clasz = ReflectionUtils.getClass(CLASS.getPackage().getName() + ".packets.C" + packet.getClass().getSimpleName(), false);

        if (clasz == null) {

            return null;

        }

        try {

            Constructor<?> constructor = clasz.getConstructor(Object.class);

            if (constructor == null) {

                return null;

            }

            return (CPacket) constructor.newInstance(packet);

        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {

            e.printStackTrace();
            throw new DummyException();
        }

    }

}
