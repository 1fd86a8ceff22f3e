/*
 * Declares an empty final class with no members or behaviour.
 */
package com.raltedor.utils.logger;

public final class Helper {
}
