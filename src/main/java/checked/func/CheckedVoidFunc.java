/*
 * Pairs a VoidFunc with a Supplier1 so the two can be used as one CheckedUtil.VoidFuncRt; both are
 * fixed at construction.
 */
package checked.func;

import cn.hutool.core.exceptions.CheckedUtil;
import cn.hutool.core.lang.func.Supplier1;
import cn.hutool.core.lang.func.VoidFunc;

import java.io.Serializable;

import func.defaults.VoidFuncRtDefaults;

public final class CheckedVoidFunc implements CheckedUtil.VoidFuncRt, Serializable {
    public final VoidFunc voidFunc;
    public final Supplier1 supplier;
    public CheckedVoidFunc(final VoidFunc voidFunc, final Supplier1 supplier) {
        this.voidFunc = voidFunc;
        this.supplier = supplier;
    }

    @Override
    public final void call(final Object[] os) {
        // Passes the stored function, the supplier and the argument array, in that order, to
        // CheckedUtil.uncheck, adding no handling of its own.
        CheckedUtil.uncheck(this.voidFunc, this.supplier).call(os);
    }

    @Override
    public void callWithRuntimeException(final Object... os) {
        // Delegates to the static default in VoidFuncRtDefaults, handing over this instance along
        // with the arguments.
        VoidFuncRtDefaults.$default$callWithRuntimeException(this, os);
    }
}
