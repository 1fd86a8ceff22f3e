package com.zenlanex.smart.gzlminiapp.core.bean;

import androidx.annotation.Keep;

import java.util.List;

/** A package's logic-layer description (its app-service JSON): the scripts it runs, in order. */
@Keep
public class GZLServiceConfig {
    private List<String> scripts;

    public List<String> getScripts() {
        return scripts;
    }

    public void setScripts(List<String> scripts) {
        this.scripts = scripts;
    }
}
