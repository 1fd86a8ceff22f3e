/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.utils;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** A CSS colour: #rgb, #rrggbb, #rrggbbaa, rgb(), rgba() or a colour name. */
    public static int parse(String value) {
        String s = value.trim().toLowerCase();
        if (s.startsWith("#")) {
            String hex = s.substring(1);
            if (hex.length() == 3 || hex.length() == 4) {
                StringBuilder full = new StringBuilder();
                for (char c : hex.toCharArray()) {
                    full.append(c).append(c);
                }
                hex = full.toString();
            }
            long v = Long.parseLong(hex, 16);
            if (hex.length() == 8) {
                return (int) ((v & 0xff) << 24 | v >> 8);
            }
            return (int) (0xff000000L | v);
        }
        if (s.startsWith("rgb")) {
            String[] parts = s.substring(s.indexOf('(') + 1, s.indexOf(')')).split(",");
            int r = Integer.parseInt(parts[0].trim());
            int g = Integer.parseInt(parts[1].trim());
            int b = Integer.parseInt(parts[2].trim());
            int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
            return Color.argb(a, r, g, b);
        }
        return Color.parseColor(s);
    }
}
