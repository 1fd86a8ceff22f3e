/*
 * A native object that a page reaches from JavaScript under its name.
 */
package com.calverex.smart.jsbridge.base.component;

public interface JSComponent {
    String getName();
}
