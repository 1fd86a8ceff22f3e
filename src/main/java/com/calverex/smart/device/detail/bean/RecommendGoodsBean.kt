/*
 * A product's mall recommendation, as the device detail manager's contract names it; no caller reads a field.
 */
package com.calverex.smart.device.detail.bean

class RecommendGoodsBean
