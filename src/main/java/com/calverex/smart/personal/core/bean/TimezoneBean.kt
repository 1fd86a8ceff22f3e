/*
 * A time zone the account may choose. Its fields are read by pages not in the build yet.
 */
package com.calverex.smart.personal.core.bean

class TimezoneBean
