/* Part of the activator bundle stand-in (com.tuya, not served): the device categories of the first level, with the default second-level lists, as the cloud answers it. */
package com.tuya.smart.activator.extra.bean;

public class CategoryResultBean {
}
