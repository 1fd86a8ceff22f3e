/*
 * Where the logger's lines go (AndroidLogAdapter's kind); nothing is called on it.
 */
package com.raltedor.utils.logger;

public interface LogAdapter {
}
