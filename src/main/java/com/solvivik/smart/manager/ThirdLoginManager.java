/*
 * Empty class with no state or behavior of its own.
 */
package com.solvivik.smart.manager;

public class ThirdLoginManager {
}
