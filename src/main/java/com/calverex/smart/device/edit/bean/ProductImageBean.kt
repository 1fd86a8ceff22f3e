/*
 * A product image of the device edit manager's contract; no caller reads a field.
 */
package com.calverex.smart.device.edit.bean

class ProductImageBean
