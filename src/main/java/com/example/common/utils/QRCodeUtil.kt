/*
 * Declares a class with no members, so it holds no state and defines no behavior.
 */
package com.example.common.utils

class QRCodeUtil
