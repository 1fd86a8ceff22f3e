/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.event;

import java.util.HashMap;
import java.util.Map;

/** A custom event whose parameters are one "detail" map. */
public class LynxDetailEvent extends LynxCustomEvent {
    private final Map<String, Object> detail = new HashMap<>();

    public LynxDetailEvent(int tag, String name) {
        super(tag, name);
    }

    @Override
    public void addDetail(String key, Object value) {
        detail.put(key, value);
    }

    public Map<String, Object> getDetail() {
        return detail;
    }

    @Override
    public Map<String, Object> eventParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("detail", detail);
        return params;
    }
}
