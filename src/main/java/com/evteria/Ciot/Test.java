/*
 * Empty class declaring no fields, constructors or methods.
 */
package com.evteria.Ciot;

public class Test {
}
