/* Stand-in for the device SDK's upgrade failure text (its title and text): data only. */
package com.calverex.smart.sdk.bean;

public class OTAErrorMessageBean {
    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
