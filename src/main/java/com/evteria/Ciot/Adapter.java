/*
 * Empty marker interface that inherits Notify and adds nothing.
 */
package com.evteria.Ciot;

public interface Adapter extends Notify{
}
