/*
 * The window settings a mini app's config sets for all pages (window): the pages' background
 * colour, which the same-layer views' page takes.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;


import androidx.annotation.Keep;

@Keep
public class MiniAppWindowConfig {
    private String backgroundColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
