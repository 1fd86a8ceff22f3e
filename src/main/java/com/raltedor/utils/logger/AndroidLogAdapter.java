package com.raltedor.utils.logger;

/**
 * A Simple implementation of {@link LogAdapter}
 */
public class AndroidLogAdapter implements LogAdapter {
}
