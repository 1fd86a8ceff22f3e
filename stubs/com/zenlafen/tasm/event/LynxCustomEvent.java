/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.event;

import java.util.HashMap;
import java.util.Map;

/** An event that an element sends to the page's script, aimed at the element's sign. */
public class LynxCustomEvent {
    private final int tag;
    private final String name;

    public LynxCustomEvent(int tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public int getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    /** Adds a value to the event's detail (kept by events that carry one: LynxDetailEvent). */
    public void addDetail(String key, Object value) {
    }

        /** The parameters the script receives. */
    public Map<String, Object> eventParams() {
        return new HashMap<>();
    }

    @Override
    public String toString() {
        return name + "@" + tag + " " + eventParams();
    }
}
