/*
 * A container of the UI kit styled by the UI config: its background colour, border colour and
 * width, and corner radius (in pixels); the setters hand the container back for chaining.
 */
package com.calverex.smart.widget.api;

public interface IUIConfig {
    void setBackgroundColor(int color);

    IUIConfig setBorderColor(int color);

    IUIConfig setBorderWidth(int width);

    IUIConfig setCornerRadius(int radius);
}
