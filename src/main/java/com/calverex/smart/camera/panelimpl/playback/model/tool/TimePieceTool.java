/*
 * Merges a day's SD-card recordings with its event recordings for the playback's time line.
 * filterEventRecord makes the events follow one another without overlap (a later event starts
 * where the one before it ends; one wholly inside another is dropped). filterTimes cuts each
 * recording at the events inside it: the parts under an event become event pieces of its type,
 * the rest plain pieces; with onlyEvents only the event parts are kept.
 */
package com.calverex.smart.camera.panelimpl.playback.model.tool;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TimePieceTool {

    public List<TimePieceBean> filterEventRecord(List<TimePieceBean> events) {
        List<TimePieceBean> sorted = new ArrayList<>(events);
        Collections.sort(sorted, Comparator.comparingInt(TimePieceBean::getStartTime));
        List<TimePieceBean> result = new ArrayList<>();
        int lastEnd = Integer.MIN_VALUE;
        for (TimePieceBean event : sorted) {
            if (event.getEndTime() <= lastEnd) {
                continue;
            }
            result.add(piece(Math.max(event.getStartTime(), lastEnd), event.getEndTime(), event.getType(), true));
            lastEnd = event.getEndTime();
        }
        return result;
    }

    public List<TimePieceBean> filterTimes(List<TimePieceBean> fragments, List<TimePieceBean> events) {
        return filterTimes(fragments, events, false);
    }

    public List<TimePieceBean> filterTimes(List<TimePieceBean> fragments, List<TimePieceBean> events, boolean onlyEvents) {
        List<TimePieceBean> result = new ArrayList<>();
        for (TimePieceBean fragment : fragments) {
            int cursor = fragment.getStartTime();
            for (TimePieceBean event : events) {
                int start = Math.max(event.getStartTime(), cursor);
                int end = Math.min(event.getEndTime(), fragment.getEndTime());
                if (start >= end) {
                    continue;
                }
                if (start > cursor && !onlyEvents) {
                    result.add(piece(cursor, start, fragment.getType(), false));
                }
                result.add(piece(start, end, event.getType(), true));
                cursor = end;
            }
            if (cursor < fragment.getEndTime() && !onlyEvents) {
                result.add(piece(cursor, fragment.getEndTime(), fragment.getType(), false));
            }
        }
        return result;
    }

    /** The last piece that starts at or before the time, else the first one; null for no pieces. */
    public static TimePieceBean binarySearch(List<TimePieceBean> pieces, int time) {
        if (pieces == null || pieces.isEmpty()) {
            return null;
        }
        int low = 0;
        int high = pieces.size() - 1;
        int found = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (pieces.get(mid).getStartTime() <= time) {
                found = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return pieces.get(found);
    }

    private static TimePieceBean piece(int start, int end, int type, boolean event) {
        TimePieceBean bean = new TimePieceBean();
        bean.setStartTime(start);
        bean.setEndTime(end);
        bean.setType(type);
        bean.setEvent(event);
        return bean;
    }
}
