/*
 * The shrinker's outline helpers under their made-up name: a trace id (its prefix and the time), a builder started with a number.
 */
package chip.devicecontroller;

public final class s6_2 {
    private s6_2() {
    }

    public static String a(String prefix) {
        return prefix + System.currentTimeMillis();
    }

    /** The builder's text followed by the time. */
    public static String a(StringBuilder prefix) {
        return prefix.append(System.currentTimeMillis()).toString();
    }

    /** A builder that starts with the number. */
    public static StringBuilder c(int value) {
        return new StringBuilder().append(value);
    }
}
