/*
 * Stand-in for the device SDK's kinds of privacy authorization; the tree names none of its kinds,
 * only the value a request sends.
 */
package com.calverex.smart.sdk.bean.privacy;

public enum AuthorizationType {
    ;

    public String getValue() {
        return name();
    }
}
