/* The logic layer's start: the global object as window, and the page this engine serves (the
 * container puts the page id in place of '100'). */
if (typeof window == 'undefined') {
    window = globalThis;
}
window.__webviewId__ = '100';
