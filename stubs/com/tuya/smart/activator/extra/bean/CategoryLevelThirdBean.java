/* Part of the activator bundle stand-in (com.tuya, not served): a third-level category's detail (its products), as the cloud answers it. */
package com.tuya.smart.activator.extra.bean;

public class CategoryLevelThirdBean {
}
