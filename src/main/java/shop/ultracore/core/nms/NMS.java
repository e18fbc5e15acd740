/*
 * Holds the server's package version and its numeric release version, and compares release
 * versions part by part. The no-argument constructor reads both from the running server; the other
 * constructor takes them as given.
 */
package shop.ultracore.core.nms;

import java.util.Arrays;

import org.bukkit.Bukkit;

public class NMS {

    private final String version;
    private final Version realVersion;

    public NMS() {

        // The server class lives in org.bukkit.craftbukkit.<version>.
        this(Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3], Bukkit.getBukkitVersion());

    }

    /**
     * @param version       The server's package version, such as "v1_12_R1".
     * @param bukkitVersion The Bukkit version, such as "1.12.2-R0.1-SNAPSHOT".
     */
    public NMS(String version, String bukkitVersion) {

        this.version = version;
        // Only the part before the first dash is parsed: "1.12.2-R0.1-SNAPSHOT" gives 1.12.2.
        this.realVersion = new Version(bukkitVersion.split("-")[0]);

    }

    public String getVersion() {

        return version;

    }

    public Version getRealVersion() {

        return realVersion;

    }

    /**
     * Servers older than 1.12 select the chat position with a raw byte.
     */
    public boolean isLegacy() {

        // 1.12.2 against 1.12 compares 1 with 1, 12 with 12, then 2 with a missing 0, so it is not
        // lower; 1.11.2 stops at 11 < 12 and counts as legacy.
        return realVersion.isLower("1.12");

    }

    public static class Version {

        private final int[] parts;

        public Version(String version) {

            this.parts = parse(version);

        }

        private static int[] parse(String version) {

            // A non-numeric part throws NumberFormatException.
            return Arrays.stream(version.split("\\.")).mapToInt(Integer::parseInt).toArray();

        }

        private int compareTo(String version) {

            int[] other = parse(version);

            for (int i = 0; i < Math.max(parts.length, other.length); i++) {

                // A part that one side lacks counts as 0, so "1.12" equals "1.12.0".
                int compared = Integer.compare(i < parts.length ? parts[i] : 0, i < other.length ? other[i] : 0);

                if (compared != 0) return compared;

            }

            return 0;

        }

        public boolean isHigherOrEqual(String version) {

            return compareTo(version) >= 0;

        }

        public boolean isLower(String version) {

            return compareTo(version) < 0;

        }

    }

}
