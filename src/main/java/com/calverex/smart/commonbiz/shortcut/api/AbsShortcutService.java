/*
 * The shortcut service as the module framework finds it (MicroContext's service table).
 */
package com.calverex.smart.commonbiz.shortcut.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsShortcutService extends MicroService implements IShortcutService {
}
