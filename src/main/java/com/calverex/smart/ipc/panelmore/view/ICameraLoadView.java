/*
 * A settings page whose controls its presenter fills once (the display and siren adjust pages):
 * the pages ask their presenter for each value, so the presenter calls nothing back.
 */
package com.calverex.smart.ipc.panelmore.view;

public interface ICameraLoadView {
}
