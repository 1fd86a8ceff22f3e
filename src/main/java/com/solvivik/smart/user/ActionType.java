/*
 * What an account screen is doing (register, sign in, reset or change the password, bind a mobile,
 * change the email); the number travels as the ACCOUNT_TYPE extra and, for codes, to the device
 * cloud, where 1 is register, 2 sign in and 3 reset.
 */
package com.solvivik.smart.user;

public enum ActionType {
    REGISTER(1),
    LOGIN(2),
    RESET_PASSWORD(3),
    BIND_MOBILE(4),
    MODIFY_PASSWORD(5),
    UPDATE_EMAIL(6);

    private final int type;

    ActionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
