/*
 * A product as the product service describes it.
 */
package com.solvivik.smart.bean;

public class ProductInfoBean {
    public String id;
    public String pid;
    public String name;
    public String model;
    public String imgUrlStr;
    public String applianceTypeName;
}
