/*
 * The logger printer's settings (LoggerPrinter keeps one); nothing reads a field of it.
 */
package com.raltedor.utils.logger;

public final class Settings {
}
