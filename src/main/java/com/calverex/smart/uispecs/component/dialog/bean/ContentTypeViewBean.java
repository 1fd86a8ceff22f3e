package com.calverex.smart.uispecs.component.dialog.bean;

import java.util.List;

/**
 * A dialog page's content: the choices it offers (their values and the names shown), its position
 * among the pages, and the value the user picked on it (null until one is picked).
 */
public class ContentTypeViewBean {
    private final int position;
    private final List<Object> values;
    private final List<String> names;
    private Object currentObject;

    public ContentTypeViewBean(int position, List<Object> values, List<String> names) {
        this.position = position;
        this.values = values;
        this.names = names;
    }

    public int getPosition() {
        return position;
    }

    public List<Object> getValues() {
        return values;
    }

    public List<String> getNames() {
        return names;
    }

    public Object getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }
}
