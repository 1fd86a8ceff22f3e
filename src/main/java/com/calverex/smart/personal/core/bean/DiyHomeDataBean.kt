/*
 * The DIY home mode's data. Its fields are read by pages not in the build yet.
 */
package com.calverex.smart.personal.core.bean

class DiyHomeDataBean
