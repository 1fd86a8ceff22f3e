/*
 * The logger's printer: tag gives the settings of the lines it prints.
 */
package com.raltedor.utils.logger;

public interface Printer {
    Settings tag(String tag);
}
