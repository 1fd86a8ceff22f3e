/*
 * Pairs a Func1 with a Supplier1 so the two can be used as one CheckedUtil.Func1Rt; both are fixed
 * at construction.
 */
package checked.func;

import cn.hutool.core.exceptions.CheckedUtil;
import cn.hutool.core.lang.func.Func1;
import cn.hutool.core.lang.func.Supplier1;

import java.io.Serializable;

import func.defaults.Func1RtDefaults;

public final class CheckedFunc1 implements CheckedUtil.Func1Rt, Serializable {
    public final Func1 func;
    public final Supplier1 supplier;


    public CheckedFunc1(final Func1 func, final Supplier1 supplier) {
        this.func = func;
        this.supplier = supplier;
    }

    @Override
    public final Object call(final Object o) {
        // Returns whatever CheckedUtil.uncheck produces from the stored function, the supplier and
        // the single argument, with no extra handling.
        return CheckedUtil.uncheck(this.func, this.supplier).call(o);
    }

    @Override
    public Object callWithRuntimeException(final Object o) {
        // Delegates to the static default in Func1RtDefaults, passing this instance and the
        // argument.
        return Func1RtDefaults.$default$callWithRuntimeException(this, o);
    }

}
