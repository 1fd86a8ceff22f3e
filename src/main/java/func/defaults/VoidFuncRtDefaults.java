/*
 * The default callWithRuntimeException of hutool's CheckedUtil.VoidFuncRt, as D8 companions name
 * it: the call itself, which throws only runtime exceptions.
 */
package func.defaults;

import cn.hutool.core.exceptions.CheckedUtil;

public final class VoidFuncRtDefaults {
    public static void $default$callWithRuntimeException(final CheckedUtil.VoidFuncRt func, final Object... os) {
        func.call(os);
    }
}
