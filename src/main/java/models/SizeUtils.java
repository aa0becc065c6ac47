package models;

import java.util.Locale;

public class SizeUtils {
    /**
     * A readable size: si counts in steps of 1000 (kB, MB), otherwise of 1024 (KiB, MiB). For
     * example 1536 bytes give "1.5 KiB", or "1.5 kB" with si.
     */
    public static String formatSize(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }
}
