/*
 * Declares WifiManager as an empty class with no members or state.
 */
package com.example.common.manager

class WifiManager
