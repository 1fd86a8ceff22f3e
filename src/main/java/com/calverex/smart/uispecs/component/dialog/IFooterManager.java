package com.calverex.smart.uispecs.component.dialog;

/** A shortcut dialog's footer part (the device list's dialogs have none). */
public interface IFooterManager {
}
