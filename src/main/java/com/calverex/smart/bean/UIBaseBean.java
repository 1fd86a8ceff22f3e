/*
 * The base of the UI config's style beans (text, badge, switch, tab and tip styles read from the
 * UI config JSON): plain data, resolved by their getters.
 */
package com.calverex.smart.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UIBaseBean implements Serializable {
}
