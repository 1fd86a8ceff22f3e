/*
 * A named logger of the archer cells (LoggerFactory hands them out).
 */
package com.calverex.smart.personal.archer.logger;

public interface Logger {
    void d(String message);

    void e(String message);
}
