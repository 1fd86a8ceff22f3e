/* Outline helper left by the shrinker under this name: joins three parts of a string. */
package stringutil;

public final class ConcatLabelledStrings {
    private ConcatLabelledStrings() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
