/*
 * Serializable holder for a point value, kept as a string rather than a number.
 */
package com.solvivik.smart.user.bean;

import java.io.Serializable;

public class YzUserPointBean implements Serializable {
    public String point;
}
