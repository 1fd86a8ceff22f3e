/*
 * Stand-in for two deferred start steps of the Meizu push SDK (its shrunk e() and f(), run by
 * DeferredInitTask's steps 11 and 12). Push is not here: they do nothing.
 */
package com.meizu.cloud.pushsdk.f;

public final class a_2 {
    private a_2() {
    }

    public static void e() {
    }

    public static void f() {
    }
}
