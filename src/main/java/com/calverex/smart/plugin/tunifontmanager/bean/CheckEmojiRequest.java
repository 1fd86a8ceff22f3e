/*
 * The emoji whose support the TUNI font plug-in checks.
 */
package com.calverex.smart.plugin.tunifontmanager.bean;

public class CheckEmojiRequest {
    public String emoji;
}
