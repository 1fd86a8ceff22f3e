/*
 * The app's in-process broadcasts (the shrinker's name for a local broadcast manager): receivers
 * registered with a filter hear, on the main thread, the intents sent whose action it matches.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One instance per process, shared by every caller; receivers live in memory only, so nothing
 * registered here reaches another process.
 */
public final class LocalBroadcaster {
    /**
     * Volatile so that a thread reading the field outside the lock sees a fully built instance in
     * the double-checked creation below.
     */
    private static volatile LocalBroadcaster instance;
    private final Context context;
    /**
     * A concurrent map lets receivers register or unregister while sendBroadcast is iterating;
     * registering the same receiver again replaces its filter, and a null receiver or filter
     * throws.
     */
    private final Map<BroadcastReceiver, IntentFilter> receivers = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private LocalBroadcaster(Context context) {
        this.context = context;
    }

    public static LocalBroadcaster getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalBroadcaster.class) {
                // Only the first caller's context is used, and it is reduced to the application
                // context so the singleton holds no activity.
                if (instance == null) instance = new LocalBroadcaster(context.getApplicationContext());
            }
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.put(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    public void sendBroadcast(Intent intent) {
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            // Only the action is matched, not categories or data; an intent with no action reaches
            // no receiver. Each delivery is posted, so it runs later even when sent from the main
            // thread, and a receiver unregistered after posting still gets it.
            if (entry.getValue().hasAction(intent.getAction())) main.post(() -> entry.getKey().onReceive(context, intent));
        }
    }
}
