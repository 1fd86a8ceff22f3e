/*
 * The time ruler of the SD card's recordings (TimebarView), with its listeners under its own name. Its bar move
 * listener hears the end of a move as the recording to play with the slice's kind: its start, end and the time to play
 * in seconds, its type, whether it is an event and its kind of video; all -1 where no slice follows.
 */
package com.calverex.smart.camera.uiview.timerrulerview;

import android.content.Context;
import android.util.AttributeSet;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

public class PlayBackTimebarView extends TimebarView {
    public interface OnBarMoveListener extends TimebarView.OnBarMoveListener {
        void onBarMoveFinish(long startTime, long endTime, long currentTime, long type, boolean isEvent, int videoType);

        /** The SD card ruler tells its listeners the six-value form alone. */
        @Override
        default void onBarMoveFinish(long startTime, long endTime, long currentTime) {
        }
    }

    public interface OnSelectedTimeListener extends TimebarView.OnSelectedTimeListener {
    }

    public PlayBackTimebarView(Context context) {
        super(context);
    }

    public PlayBackTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void notifyBarMoveFinish() {
        if (!(getOnBarMoveListener() instanceof OnBarMoveListener)) {
            super.notifyBarMoveFinish();
            return;
        }
        OnBarMoveListener listener = (OnBarMoveListener) getOnBarMoveListener();
        TimePieceBean piece = pieceToPlay();
        if (piece == null) {
            listener.onBarMoveFinish(-1, -1, -1, -1, false, -1);
        } else {
            listener.onBarMoveFinish(piece.getStartTime(), piece.getEndTime(), playTime(piece), piece.getType(), piece.isEvent(), piece.getVideoType());
        }
    }
}
