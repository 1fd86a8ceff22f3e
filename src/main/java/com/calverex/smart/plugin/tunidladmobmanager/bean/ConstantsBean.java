/* The rewarded-ads plug-in's constants (it has none). */
package com.calverex.smart.plugin.tunidladmobmanager.bean;

public class ConstantsBean {
}
