/*
 * Stand-in for the renamed V8 engine binding's Java callback: the body of a function property.
 */
package com.cyrifen.smart.v8;

public interface JavaCallback {
    Object invoke(V8Object receiver, V8Array parameters);
}
