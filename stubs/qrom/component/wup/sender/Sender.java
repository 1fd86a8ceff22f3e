/*
 * Stand-in for the vendor speech SDK's WUP sender: the listener that hears each send and the
 * caller's attachment handed back with it (SenderTask).
 */
package qrom.component.wup.sender;

public class Sender {
    public final Listener listener;
    public final Object attachment;

    public Sender(Listener listener, Object attachment) {
        this.listener = listener;
        this.attachment = attachment;
    }

    /** Hears a send: its type, key and extra, with the sender's attachment. */
    public interface Listener {
        void handle(int type, String key, String extra, Object attachment);
    }
}
