/*
 * The shrinker's outline helper under its made-up name: a trace id, its prefix and the time.
 */
package chip.devicecontroller;

public final class s6_2 {
    private s6_2() {
    }

    public static String a(String prefix) {
        return prefix + System.currentTimeMillis();
    }
}
