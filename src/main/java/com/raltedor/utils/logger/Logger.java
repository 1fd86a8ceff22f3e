/*
 * Has no members; loading the class runs LoggerPrinter's own initialization.
 */
package com.raltedor.utils.logger;

public final class Logger {

  // Creates a printer once when the class is loaded; the instance is not kept
  static {
    new LoggerPrinter();
  }
}
