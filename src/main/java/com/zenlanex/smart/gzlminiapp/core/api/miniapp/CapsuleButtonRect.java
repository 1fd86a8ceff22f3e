package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

/** The capsule (menu) button's bounds on the page, in dp: its size and its edges' positions. */
public class CapsuleButtonRect {
    public int width;
    public int height;
    public int top;
    public int right;
    public int bottom;
    public int left;
}
