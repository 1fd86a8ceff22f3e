/*
 * Makes the logger of a name; LoggerFactory asks the one set last.
 */
package com.calverex.smart.personal.archer.logger;

public interface ILoggerFactory {
    Logger getLogger(String name);
}
