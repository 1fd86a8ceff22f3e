/*
 * Buffers orientation and fold events for later replay and keeps at most one of each kind. Every
 * offer takes a number from one shared increasing counter. pollNext compares the two slots,
 * returns the earlier event first and empties that slot. Callers drain the store by calling
 * pollNext until it returns null or hasPending is false. clear empties both slots but leaves the
 * counter running.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

/**
 * 朝向/折叠事件暂存仓库。
 * <p>
 * 朝向事件与折叠事件各自只保留最新一次（latest-wins），取出时按发生顺序先取较早的一个。
 */
final class PendingViewEventStore {

    public enum Type {
        ORIENTATION,
        FOLD
    }

    public static final class Event {

        private final Type type;
        private final String orientationType;
        /**
         * Taken from nextSequence when the event is offered; a lower number means it was recorded
         * earlier.
         */
        private final long sequence;

        private Event(Type type, String orientationType, long sequence) {
            this.type = type;
            this.orientationType = orientationType;
            this.sequence = sequence;
        }

        public static Event orientation(String orientationType, long sequence) {
            return new Event(Type.ORIENTATION, orientationType, sequence);
        }

        public static Event fold(long sequence) {
            return new Event(Type.FOLD, null, sequence);
        }

        public Type getType() {
            return type;
        }

        public String getOrientationType() {
            return orientationType;
        }
    }

    private Event pendingOrientation;
    private Event pendingFold;
    /**
     * clear never resets this, so events offered after a clear still sort after older ones.
     */
    private long nextSequence = 1L;

    /**
     * 清空所有待回放事件。
     */
    public void clear() {
        pendingOrientation = null;
        pendingFold = null;
    }

    /**
     * 当前是否有待回放事件。
     */
    public boolean hasPending() {
        return pendingOrientation != null || pendingFold != null;
    }

    /**
     * 当前是否有待回放的朝向事件。
     */
    public boolean hasPendingOrientation() {
        return pendingOrientation != null;
    }

    /**
     * 记录一次折叠事件。
     */
    public void offerFold() {
        // Replaces any earlier fold, and its new number puts it behind an orientation offered in
        // between.
        pendingFold = Event.fold(nextSequence++);
    }

    /**
     * 记录一次朝向 latest-wins 事件。
     */
    public void offerOrientation(String orientationType) {
        pendingOrientation = Event.orientation(orientationType, nextSequence++);
    }

    /**
     * 获取当前待回放朝向事件的目标朝向。
     */
    public String pendingOrientationType() {
        return pendingOrientation != null ? pendingOrientation.orientationType : null;
    }

    /**
     * 取出最早发生的待回放事件。
     */
    public Event pollNext() {
        // With no orientation, this returns the fold, or null when both slots are empty.
        if (pendingOrientation == null) {
            Event event = pendingFold;
            pendingFold = null;
            return event;
        }

        if (pendingFold == null) {
            Event event = pendingOrientation;
            pendingOrientation = null;
            return event;
        }

        // Offers never share a number, so this is a strict age check; e.g. orientation 3 and fold
        // 5 return the orientation now and the fold on the next call.
        if (pendingOrientation.sequence <= pendingFold.sequence) {
            Event event = pendingOrientation;
            pendingOrientation = null;
            return event;
        }

        Event event = pendingFold;
        pendingFold = null;
        return event;
    }
}
