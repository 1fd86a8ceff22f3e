/*
 * The default callWithRuntimeException of hutool's CheckedUtil.Func1Rt, as D8 companions name it:
 * the call itself, which throws only runtime exceptions.
 */
package func.defaults;

import cn.hutool.core.exceptions.CheckedUtil;

public final class Func1RtDefaults {
    public static Object $default$callWithRuntimeException(final CheckedUtil.Func1Rt func, final Object o) {
        return func.call(o);
    }
}
