/*
 * Hook detection: a hooking framework (Xposed, Substrate, Frida's gadget) is loaded into this
 * process when its classes can be found or its library is mapped in.
 */
package com.calverex.hook.reverse;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Hook {
    private static final String[] HOOK_CLASSES = {
            "de.robv.android.xposed.XposedBridge", "de.robv.android.xposed.XposedHelpers",
            "com.saurik.substrate.MS"
    };
    private static final String[] HOOK_LIBRARIES = {"XposedBridge", "substrate", "frida"};

    public static boolean detectHook() {
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                return true;
            } catch (ClassNotFoundException ignored) {
                // not loaded
            }
        }
        try (BufferedReader maps = new BufferedReader(new FileReader("/proc/self/maps"))) {
            for (String line = maps.readLine(); line != null; line = maps.readLine()) {
                for (String library : HOOK_LIBRARIES) {
                    if (line.contains(library)) {
                        return true;
                    }
                }
            }
        } catch (IOException ignored) {
            // no maps to read: nothing mapped in is known
        }
        return false;
    }
}
