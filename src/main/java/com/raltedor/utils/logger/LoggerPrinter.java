/*
 * Implements Printer: construction creates a Settings object and validates the default tag through
 * tag(), which returns that shared settings instance.
 */
package com.raltedor.utils.logger;

import com.raltedor.utils.UtilsManager;

public final class LoggerPrinter implements Printer {

    public final Settings settings;

    // Reads the debug flag when the class is loaded; the result is not used
    static {
        UtilsManager.isDebug();
    }

    public LoggerPrinter() {
        new ThreadLocal<>();
        new ThreadLocal<>();
        this.settings = new Settings();
        // The fixed tag passes validation, so construction does not throw.
        tag("PRETTYLOGGER");
    }

    @Override
    public Settings tag(String tag) {
        if (tag == null) {
            throw new NullPointerException("tag may not be null");
        }
        if (tag.trim().length() == 0) {
            throw new IllegalStateException("tag may not be empty");
        }

        return settings;
    }

}
