/*
 * A product's config row, as the product config list answers it; no caller reads a field of it.
 */
package com.calverex.smart.camera.base.bean;

public class ProductConfigBean {
}
