/*
 * One choice of an enum or bool cooking parameter: the name shown, the value sent to the device
 * and the value the recipe server stores.
 */
package com.solvivik.smart.recipe.recipeBean;

import java.io.Serializable;

public class EnumDataJsonBean implements Serializable {
    private String name;
    private String value;
    private String dbValue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDbValue() {
        return dbValue;
    }

    public void setDbValue(String dbValue) {
        this.dbValue = dbValue;
    }
}
