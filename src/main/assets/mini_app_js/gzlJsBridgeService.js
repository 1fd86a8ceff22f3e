/* The new launcher's logic layer start: the global object as window (the first page's id follows
 * from the launch). */
if (typeof window == 'undefined') {
    window = globalThis;
}
