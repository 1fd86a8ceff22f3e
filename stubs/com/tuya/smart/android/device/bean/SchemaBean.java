/*
 * Stand-in for the device SDK's SchemaBean (com.tuya, not served): one data point of a product
 * (id, code, type such as "bool", "value", "enum", and its range as JSON), as data.
 */
package com.tuya.smart.android.device.bean;

public class SchemaBean {
    public String id;
    public String code;
    public String name;
    public String type;
    public String schemaType;
    public String property;
    public String mode;

    public String getId() { return id; }
    public String getCode() { return code; }
    public String getName() { return name; }
    public String getType() { return type; }
    public String getSchemaType() { return schemaType; }
    public String getProperty() { return property; }
    public String getMode() { return mode; }
}
