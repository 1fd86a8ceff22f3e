/*
 * Getter and setter pairs for what one function item of a device card shows: a description, an
 * icon, a name and a status, each with an int colour, plus a typeface.
 */
package com.calverex.smart.uibizcomponents.homedevicefunction.api;

import android.graphics.Typeface;

/** What one function item of a device card shows. */
public interface IThingHomeDeviceFunction {
    String getDescription();

    void setDescription(String value);

    /**
     * The icon is a CharSequence rather than an image.
     */
    CharSequence getFunctionIcon();

    void setFunctionIcon(CharSequence value);

    /**
     * Colours are int values, as Android colours are.
     */
    int getFunctionIconColor();

    void setFunctionIconColor(int value);

    CharSequence getFunctionName();

    void setFunctionName(CharSequence value);

    int getFunctionNameColor();

    void setFunctionNameColor(int value);

    CharSequence getFunctionStatus();

    void setFunctionStatus(CharSequence value);

    int getFunctionStatusColor();

    void setFunctionStatusColor(int value);

    /**
     * One typeface per item.
     */
    Typeface getFunctionTypeface();

    void setFunctionTypeface(Typeface value);
}
