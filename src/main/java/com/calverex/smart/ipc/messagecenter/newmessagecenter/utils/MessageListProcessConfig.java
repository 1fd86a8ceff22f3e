/*
 * Immutable set of flags telling the message list code how to handle a batch of loaded messages.
 * The two factories cover the usual cases: load-more sets only isLoadMore, while refresh sets
 * every flag except isLoadMore.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.utils;

public class MessageListProcessConfig {

    public final boolean isLoadMore;

    public final boolean updateEmptyState;

    public final boolean autoSelectMessage;

    public final boolean stopRefreshAnimation;

    public final boolean markInitialComplete;

    public final boolean handleEmptyData;

    /**
     * Arguments follow the field order. All six are booleans, so swapped arguments still compile,
     * which makes the factories the safer way to build one.
     */
    public MessageListProcessConfig(boolean isLoadMore,
                                    boolean updateEmptyState,
                                    boolean autoSelectMessage,
                                    boolean stopRefreshAnimation,
                                    boolean markInitialComplete,
                                    boolean handleEmptyData) {
        this.isLoadMore = isLoadMore;
        this.updateEmptyState = updateEmptyState;
        this.autoSelectMessage = autoSelectMessage;
        this.stopRefreshAnimation = stopRefreshAnimation;
        this.markInitialComplete = markInitialComplete;
        this.handleEmptyData = handleEmptyData;
    }

    public static MessageListProcessConfig forLoadMore() {
        return new MessageListProcessConfig(true, false, false, false, false, false);
    }

    public static MessageListProcessConfig forRefresh() {
        return new MessageListProcessConfig(false, true, true, true, true, true);
    }
}
