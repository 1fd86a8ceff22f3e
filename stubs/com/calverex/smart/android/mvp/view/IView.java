/*
 * Stand-in for the device SDK's MVP view: the type the modules' view contracts extend.
 */
package com.calverex.smart.android.mvp.view;

public interface IView {
}
