package com.solvivik.smart.view.tag;

/** An adapter of a FlowTagLayout that says which tags start selected. */
public interface OnInitSelectedPosition {
    boolean isInitSelected(int position);
}
