/*
 * The DIY home mode's experience device order. Its fields are read by pages not in the build yet.
 */
package com.calverex.smart.personal.core.bean

class DiyHomeVasOrder
