/*
 * The factory LoggerFactory starts with: its loggers write nothing.
 */
package com.calverex.smart.personal.archer.logger;

public class EmptyLoggerFactory implements ILoggerFactory {
    private static final Logger EMPTY = new Logger() {
        @Override
        public void d(String message) {
        }

        @Override
        public void e(String message) {
        }
    };

    @Override
    public Logger getLogger(String name) {
        return EMPTY;
    }
}
