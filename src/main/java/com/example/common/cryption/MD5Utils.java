/*
 * Declares MD5Utils, a class with no fields or methods of its own.
 */
package com.example.common.cryption;

public class MD5Utils {
}
