/*
 * Empty generic interface with no methods.
 */
package com.solvivik.smart.base;

public interface BaseCallBack<T> {
}
