package com.cylelin.android.gpstracker.utils;

import java.text.Normalizer;
import java.util.Locale;

public class StringUtils {
    /** "GPS Tracker" -> "gps_tracker": lower case, accents dropped, other characters to '_'. */
    public static String normalize(String text) {
        return Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_");
    }
}
