/*
 * Hears the answer to a fingerprint attention dialog (IFingerPlugin).
 */
package com.calverex.smart.login_finger_login_api.plugin

interface OnChangeListener
