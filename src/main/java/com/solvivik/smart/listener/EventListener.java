/* Hears the named events that EventManager relays (the React Native modules' device events). */
package com.solvivik.smart.listener;

public interface EventListener {
    void onDataChange(String eventType, Object eventObject);
}
