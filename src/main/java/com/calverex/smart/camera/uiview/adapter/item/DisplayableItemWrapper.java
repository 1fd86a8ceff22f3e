/*
 * A row that a host's own view delegate draws: the row's id and the delegate's class name, by
 * which the list finds the delegate.
 */
package com.calverex.smart.camera.uiview.adapter.item;

public class DisplayableItemWrapper implements IDisplayableItem<Object> {
    private final String id;
    private final String sourceViewHolderClassName;

    public DisplayableItemWrapper(String id, String sourceViewHolderClassName) {
        this.id = id;
        this.sourceViewHolderClassName = sourceViewHolderClassName;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getSourceViewHolderClassName() {
        return sourceViewHolderClassName;
    }
}
