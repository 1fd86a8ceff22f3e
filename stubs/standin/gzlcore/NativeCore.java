/*
 * Stand-in for the container's native JS core library libgzlcore_android (not in this tree): the
 * Java half of stubs/native/gzlcore_android.c, whose thin JNI functions hand the natives of gzl.core
 * that the self-render page calls to this class. Handles are keys of what it keeps: the log level, a
 * runtime attached to a live Rhino V8 stand-in runtime (found by its isolate handle, freed by
 * destroy), task runners that post onto their Looper, message channels and their receivers. A
 * message sent on a channel goes to each ready receiver subscribed for its target, on that
 * receiver's task runner (until one is ready, the channel holds it); a receiver's response goes to
 * the sender's callback.
 */
package standin.gzlcore;

import android.os.Handler;
import android.os.Looper;

import com.cyrifen.smart.v8.V8;

import gzl.core.message.Message;
import gzl.core.message.MessageCallback;
import gzl.core.message.MessageReceiver;
import gzl.core.message.MessageTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NativeCore {
    private static final Map<Long, Object> HANDLES = new HashMap<>();
    private static long lastHandle;
    private static int logLevel;

    private NativeCore() {
    }

    private static synchronized long keep(Object value) {
        HANDLES.put(++lastHandle, value);
        return lastHandle;
    }

    private static synchronized <T> T get(long handle, Class<T> type) {
        Object value = HANDLES.get(handle);
        if (!type.isInstance(value)) {
            throw new IllegalStateException("no live " + type.getSimpleName() + " of handle " + handle);
        }
        return type.cast(value);
    }

    public static synchronized void setLogLevel(int level) {
        logLevel = level;
    }

    /** A runtime over the live V8 runtime of these isolate and context handles. */
    public static long attachRuntime(long isolate, long context, boolean owner) {
        V8 v8 = V8.findRuntime(isolate);
        if (v8 == null || v8.getV8Context() != context) {
            throw new IllegalArgumentException("no live V8 runtime of isolate " + isolate + " and context " + context);
        }
        return keep(new Runtime(v8, owner));
    }

    public static void destroyRuntime(long handle) {
        Runtime runtime = get(handle, Runtime.class);
        synchronized (NativeCore.class) {
            HANDLES.remove(handle);
        }
        if (runtime.owner) {
            runtime.v8.release();
        }
    }

    public static long createTaskRunner(Looper looper) {
        return keep(new Handler(looper));
    }

    public static long createChannel() {
        return keep(new Channel());
    }

    public static long createReceiver(MessageReceiver receiver, long taskRunner) {
        return keep(new Receiver(receiver, get(taskRunner, Handler.class)));
    }

    public static synchronized int subscribe(long channel, int target, long receiver) {
        Channel to = get(channel, Channel.class);
        Receiver subscriber = get(receiver, Receiver.class);
        subscriber.target = target;
        subscriber.channels.add(to);
        to.subscribers.put(++to.lastSubscription, subscriber);
        if (subscriber.ready) {
            to.flush();
        }
        return to.lastSubscription;
    }

    public static synchronized void unsubscribe(long channel, int subscribeId) {
        get(channel, Channel.class).subscribers.remove(subscribeId);
    }

    /** False when the receiver was ready already. */
    public static synchronized boolean notifyReady(long receiver) {
        Receiver ready = get(receiver, Receiver.class);
        if (ready.ready) {
            return false;
        }
        ready.ready = true;
        for (Channel channel : ready.channels) {
            channel.flush();
        }
        return true;
    }

    public static synchronized void send(long channel, int target, String type, String data, MessageCallback callback) {
        Channel to = get(channel, Channel.class);
        to.held.add(new Sent(new Message(MessageTarget.values()[target], type, data), callback));
        to.flush();
    }

    private static final class Runtime {
        final V8 v8;
        final boolean owner;

        Runtime(V8 v8, boolean owner) {
            this.v8 = v8;
            this.owner = owner;
        }
    }

    private static final class Receiver {
        final MessageReceiver receiver;
        final Handler runner;
        final List<Channel> channels = new ArrayList<>();
        int target;
        boolean ready;

        Receiver(MessageReceiver receiver, Handler runner) {
            this.receiver = receiver;
            this.runner = runner;
        }
    }

    private static final class Sent {
        final Message message;
        final MessageCallback callback;

        Sent(Message message, MessageCallback callback) {
            this.message = message;
            this.callback = callback;
        }
    }

    private static final class Channel {
        final Map<Integer, Receiver> subscribers = new HashMap<>();
        final List<Sent> held = new ArrayList<>();
        int lastSubscription;

        /** Hands each held message to the ready receivers of its target; a message to NONE is dropped. */
        void flush() {
            for (Sent sent : new ArrayList<>(held)) {
                List<Receiver> to = new ArrayList<>();
                for (Receiver receiver : subscribers.values()) {
                    if (receiver.ready && receiver.target == sent.message.getTarget().ordinal()) {
                        to.add(receiver);
                    }
                }
                if (to.isEmpty() && sent.message.getTarget() != MessageTarget.NONE) {
                    continue;
                }
                held.remove(sent);
                MessageCallback answer = response -> {
                    if (sent.callback != null) {
                        sent.callback.onResponse(response);
                    }
                };
                for (Receiver receiver : to) {
                    receiver.runner.post(() -> receiver.receiver.onMessageArrived(sent.message, answer));
                }
            }
        }
    }
}
