/* The app's base kit, listed as ThingKit: registered under its name for the scripts' getNativeKits().
 * Its plug-ins are not in the app, so it offers no methods. */
if (typeof window == 'undefined') {
    window = globalThis;
}
if (window.__nativeRegisterKits == undefined) {
    window.__nativeRegisterKits = {};
}
window.__nativeRegisterKits.BizKit = {};
