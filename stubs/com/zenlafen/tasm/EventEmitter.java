/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm;

import com.zenlafen.tasm.event.LynxCustomEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the events that elements send to the page's script. No script runs here: each event is
 * kept in {@link #sentEvents}, in order, for the side that plays the script.
 */
public class EventEmitter {
    public final List<LynxCustomEvent> sentEvents = new ArrayList<>();

    public void sendCustomEvent(LynxCustomEvent event) {
        sentEvents.add(event);
    }
}
