/* Part of the activator bundle stand-in (com.tuya, not served): a second-level device category, as the cloud answers it. */
package com.tuya.smart.activator.extra.bean;

public class CategoryLevelTwoBean {
}
