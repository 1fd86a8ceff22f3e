/*
 * Generic single-method callback that hands one value of type T to the implementer.
 */
package com.example.base.widget;

public interface ClickListener<T> {
    void onClick(T msg);
}
