/*
 * Declares an empty generic marker interface; with no members, it requires nothing of
 * implementations.
 */
package com.solvivik.smart.service;

public interface IThirdLoginService<T> {
}
