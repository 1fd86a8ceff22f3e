package com.tencent.tvs.common.iplist.helper;

/**
 * A mutable one-value box. The field is typed Object, not T, so readers must cast.
 */
public final class Holder<T> {
    public Object value;

    public Holder(T value) {
        this.value = value;
    }
}
