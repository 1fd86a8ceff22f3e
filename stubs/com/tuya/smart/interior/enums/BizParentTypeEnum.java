/*
 * Part of the device SDK stand-in (com.tuya, not served): the kinds of thing a home orders, as the
 * cloud stand-in keeps them with the order.
 */
package com.tuya.smart.interior.enums;

public enum BizParentTypeEnum {
    DEVICE(1), GROUP(2);

    private final int type;

    BizParentTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
