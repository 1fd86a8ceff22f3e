/*
 * Stand-in for the BLE library's scan health dispatcher: the scanner's reports (dispatch) go to
 * its listeners, and the latest reports of each channel are kept (the last ten).
 */
package com.calverex.sdk.blelib.search.reliability;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ScanHealthDispatcher {
    private static final ScanHealthDispatcher INSTANCE = new ScanHealthDispatcher();
    private static final int KEPT = 10;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<ScanHealthEvent> latest = new ArrayList<>();

    public interface Listener {
        void onScanHealthEvent(ScanHealthEvent event);
    }

    public static ScanHealthDispatcher getInstance() {
        return INSTANCE;
    }

    public void registerListener(Listener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterListener(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatch(ScanHealthEvent event) {
        synchronized (latest) {
            latest.add(event);
            if (latest.size() > KEPT) latest.remove(0);
        }
        for (Listener listener : listeners) listener.onScanHealthEvent(event);
    }

    public List<ScanHealthEvent> getLatestEvents(ScanChannel channel) {
        List<ScanHealthEvent> events = new ArrayList<>();
        synchronized (latest) {
            for (ScanHealthEvent event : latest) if (event.getChannel() == channel) events.add(event);
        }
        return events;
    }
}
