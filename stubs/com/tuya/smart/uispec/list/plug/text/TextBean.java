/* Part of the UI kit stand-in (com.tuya, not served): a text row of a list, as data (its title and tag). */
package com.tuya.smart.uispec.list.plug.text;

public class TextBean {
    private String title;
    private String tag;

    public TextBean(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}
