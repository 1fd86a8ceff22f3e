/*
 * Turns a Supplier5 and five arguments into a plain Supplier; the arguments are captured now, and
 * supplier5.get runs only on each later get.
 */
package func.defaults;

import cn.hutool.core.lang.func.Supplier5;

import java.util.function.Supplier;

public final class Supplier5Defaults {
    public static Supplier $default$toSupplier(final Supplier5 supplier5, final Object o, final Object o2, final Object o3, final Object o4, final Object o5) {
        return () -> supplier5.get(o, o2, o3, o4, o5);
    }
}
