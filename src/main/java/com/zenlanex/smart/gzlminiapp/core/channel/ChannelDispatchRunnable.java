/*
 * Runnable that registers or unregisters one channel as an event listener when it runs, so the
 * change can be posted to whatever thread executes it. Mode 0 removes the listener and every other
 * mode adds it, both through static methods of BaseMiniAppApiChannel.
 */
package com.zenlanex.smart.gzlminiapp.core.channel;

public final /* synthetic */ class ChannelDispatchRunnable implements Runnable {
    public final /* synthetic */ int mode;
    public final /* synthetic */ BaseMiniAppApiChannel channel;

    public /* synthetic */ ChannelDispatchRunnable(BaseMiniAppApiChannel channel, int mode) {
        this.mode = mode;
        this.channel = channel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                BaseMiniAppApiChannel.removeEventChannelListener(this.channel);
                return;
            default:
                BaseMiniAppApiChannel.addEventChannelListener(this.channel);
                return;
        }
    }
}
