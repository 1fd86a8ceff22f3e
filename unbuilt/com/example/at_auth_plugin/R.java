package com.example.at_auth_plugin;

public final class R {
    public static final class anim {
    }

    public static final class drawable {
    }
}
