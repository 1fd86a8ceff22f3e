package com.evteria.smart;

public final class R {
    public static final class anim {
    }
    public static final class drawable {
    }
    public static final class mipmap {
    }
    public static final class raw {
    }
    public static final class string {
    }
    public static final class style {
    }
}
