/* Outline helper left by the shrinker under this name: a point a part of the way along a span, from a base. */
package mathhelper;

public final class ScrollMath {
    private ScrollMath() {
    }

    /** (end - start) / parts + base: with parts 2 and the start as base, the span's middle. */
    public static int centerOffset(int end, int start, int parts, int base) {
        return (end - start) / parts + base;
    }
}
