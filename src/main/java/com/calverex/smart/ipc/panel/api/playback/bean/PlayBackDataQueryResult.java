/*
 * The answer to a day's playback query: whether it succeeded, whether the day holds no recordings,
 * whether any day is cached, whether a current piece was set, and the piece to play; a failure's
 * error code.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

import androidx.annotation.Nullable;

public class PlayBackDataQueryResult<T> {
    private final boolean success;
    private final boolean empty;
    private final boolean hasCacheData;
    private final boolean fromCurrentData;
    private final T data;
    private int errorCode;

    public PlayBackDataQueryResult(boolean success, boolean empty, boolean hasCacheData, boolean fromCurrentData, @Nullable T data) {
        this.success = success;
        this.empty = empty;
        this.hasCacheData = hasCacheData;
        this.fromCurrentData = fromCurrentData;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isHasCacheData() {
        return hasCacheData;
    }

    public boolean isFromCurrentData() {
        return fromCurrentData;
    }

    @Nullable
    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
