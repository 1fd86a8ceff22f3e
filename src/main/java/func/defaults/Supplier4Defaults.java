/*
 * Turns a Supplier4 and four arguments into a plain Supplier; the arguments are captured now, and
 * supplier4.get runs on each later get.
 */
package func.defaults;

import cn.hutool.core.lang.func.Supplier4;

import java.util.function.Supplier;

public final class Supplier4Defaults {
    public static Supplier $default$toSupplier(final Supplier4 supplier4, final Object o, final Object o2, final Object o3, final Object o4) {
        return () -> supplier4.get(o, o2, o3, o4);
    }
}
