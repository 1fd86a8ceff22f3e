/*
 * Stand-in for React Native's Dynamic: a JavaScript value of a type known only at the call, as a
 * native method takes it (no native method of the tree reads one, so it has no readers).
 */
package com.facebook.react.bridge;

public interface Dynamic {
}
