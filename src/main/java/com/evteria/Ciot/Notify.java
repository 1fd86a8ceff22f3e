/*
 * Empty marker interface; Adapter extends it, and neither declares methods.
 */
package com.evteria.Ciot;

public interface Notify {
}
