/*
 * Stand-in for the device SDK's base user plugin: the signed-in user's id ("" when none).
 */
package com.calverex.smart.android.user.api;

public interface IBaseUser {
    String getUid();
}
