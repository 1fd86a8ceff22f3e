/*
 * Stand-in for the Youzan shop SDK (vendor, not served): the token of a shop sign-in.
 */
package com.youzan.androidsdk;

public class YouzanToken {
    private String yzOpenId;

    public String getYzOpenId() {
        return yzOpenId;
    }
}
