package com.raltedor.utils.logger;

/**
 * Log level for logging
 *
 */
public enum LogLevel {
  /**
   * This level will display logs
   */
  FULL,
  /**
   * No logs at all
   */
  NONE
}
