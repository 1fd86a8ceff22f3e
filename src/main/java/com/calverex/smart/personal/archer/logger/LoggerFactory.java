/*
 * Static entry point for loggers: every getLogger call asks the current ILoggerFactory, which is
 * an EmptyLoggerFactory until setLoggerFactory replaces it for all later calls.
 */
package com.calverex.smart.personal.archer.logger;

public class LoggerFactory {

    private LoggerFactory() {
    }

    private static ILoggerFactory loggerFactory = new EmptyLoggerFactory();

    public static Logger getLogger(Class<?> c) {
        return getLogger(c.getName());
    }

    public static Logger getLogger(String name) {
        return loggerFactory.getLogger(name);
    }

    public static void setLoggerFactory(ILoggerFactory loggerFactory) {
        LoggerFactory.loggerFactory = loggerFactory;
    }

}
