/*
 * The kinds of apps whose notifications the message push can pass on, by their type: the phone,
 * the messages apps and the order notices. packageName is the MD5 of an app's package name where
 * one app is meant; these kinds name none.
 */
package com.calverex.smart.messagepush.impl

enum class AppPackage(val type: Int, val packageName: String?) {
    PHONE(0, null),
    MMS(1, null),
    Order(2, null)
}
