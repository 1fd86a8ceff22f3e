/*
 * Queries a camera's recorded time slices for one day over P2P and looks up playback event
 * descriptions over HTTP. startQuery replaces any running TimePieceQueryCall. That call pages
 * through fragment slices and then, if any exist, through event slices, and reports one
 * QueryDataByDayAndPageResult holding the fragments and the filtered events. Each page request is
 * posted to a main-looper Handler and run on the call's single-thread executor, so pages are
 * fetched one after another. queryEventInfo caches event descriptions per id string, so repeated
 * lookups answer without a network request.
 */
package com.calverex.smart.camera.panelimpl.playback.model.tool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.playback.bean.QueryDataByDayAndPageResult;
import com.calverex.smart.camera.panelimpl.playback.bean.RecordInfoBean;
import com.calverex.smart.camera.panelimpl.util.CalendarUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description 回放中查询时间段和eventList
 */

public class PlayBackDataQueryHelper {

    /**
     * P2P camera handed to every TimePieceQueryCall this helper creates.
     */
    private IThingSmartCameraP2P<Object> mThingSmartCamera;
    /**
     * The only query allowed to report; each startQuery cancels and replaces it.
     */
    private TimePieceQueryCall call;

    private String TAG = "PlayBackDataQueryHelper";

    private EventInfoBusiness playBackBusiness = new EventInfoBusiness();

    public PlayBackDataQueryHelper(IThingSmartCameraP2P<Object> camera) {
        this.mThingSmartCamera = camera;
    }

    public void onDestroy() {
        if (playBackBusiness != null) {
            playBackBusiness.onDestroy();
        }
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    public interface QueryEventInfoListener {
        void onResult(boolean isSuccess, ArrayList<PlayBackSupportEventBean> playBackSupportEventBeanArrayList);
    }

    /**
     * Cache of filtered event descriptions keyed by the quote-stripped id string; entries are
     * never removed, and only successful non-null responses are stored.
     */
    private Map<String, ArrayList<PlayBackSupportEventBean>> eventInfoMap = new ArrayMap<>();
    public void queryEventInfo(String eventIds, QueryEventInfoListener listener) {
        L.i(TAG, "queryEventInfo  eventIds=" + eventIds);
        // Quotes are stripped before the string is used as cache key and request parameter, so a
        // quoted id list and its unquoted form share one cache entry and send the same request.
        if (!TextUtils.isEmpty(eventIds)) {
            // 去掉双引号
            eventIds = eventIds.replace("\"", "");
        }
        final String finalEventIds = eventIds;
        // A cache hit reports success synchronously on the caller's thread.
        if (eventInfoMap.containsKey(finalEventIds)) {
            if (listener != null) {
                listener.onResult(true, eventInfoMap.get(finalEventIds));
            }
            return;
        }
        playBackBusiness.queryEventsInfo(eventIds, new Business.ResultListener<ArrayList<PlayBackSupportEventBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<PlayBackSupportEventBean> playBackSupportEventBeans, String s) {
                L.i(TAG, "queryEventInfo onFailure");
                if (listener != null) {
                    listener.onResult(false, null);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<PlayBackSupportEventBean> playBackSupportEventBeans, String s) {
                L.i(TAG, "queryEventInfo :" + playBackSupportEventBeans);
                // A null or unsuccessful response is reported as failure even though onSuccess was
                // called.
                if (businessResponse == null || !businessResponse.isSuccess()) {
                    if (listener != null) {
                        listener.onResult(false, null);
                    }
                    return;
                }
                // The result is filtered and cached only when a listener was given, so calls
                // without one leave the cache unchanged.
                if (listener != null) {
                    if (playBackSupportEventBeans != null) {
                        ArrayList<PlayBackSupportEventBean> playbackSupportEventBeanList = new ArrayList<>();
                        for (PlayBackSupportEventBean bean : playBackSupportEventBeans) {
                            // Drops entries whose eventId is zero or negative.
                            if (bean.getEventId() > 0) {
                                playbackSupportEventBeanList.add(bean);
                            }
                        }
                        eventInfoMap.put(finalEventIds, playbackSupportEventBeanList);
                        listener.onResult(true, playbackSupportEventBeanList);
                    } else {
                        listener.onResult(false, null);
                    }
                }
            }
        });
    }

    /**
     * filterEvents limits which event slices are returned (null keeps all); useEventV2 and
     * supportPlayBackV2 choose which camera query methods are used.
     */
    public void startQuery(String day, List<PlayBackSupportEventBean> filterEvents, boolean useEventV2, boolean supportPlayBackV2, QueryResultListener listener) {
        // Cancelling clears the old call's listener and handler, so late callbacks from it cannot
        // reach the new listener.
        if (call != null) {
            call.cancel();
        }
        call = new TimePieceQueryCall(mThingSmartCamera, day, filterEvents, useEventV2, supportPlayBackV2);
        // The lambda routes the call's final result to the listener, which may be null.
        call.startQuery(result -> notifyResult(listener, result));
    }

    private static void notifyResult(QueryResultListener listener, QueryDataByDayAndPageResult data) {
        if (listener != null) {
            listener.onResult(data);
        }
    }

    /**
     * HTTP business that posts the id string to the event-list API, version 1.0, and parses the
     * reply as an array of PlayBackSupportEventBean.
     */
    public class EventInfoBusiness extends Business {
        private static final String API_REQUEST_EVENT_INFO = "thing.m.playback.event.list";

        /**
         * 查询回放事件
         *
         * @param listener
         */
        public void queryEventsInfo(String eventIds, ResultListener<ArrayList<PlayBackSupportEventBean>> listener) {
            ApiParams params = new ApiParams(API_REQUEST_EVENT_INFO, "1.0");
            params.putPostData("eventIds", eventIds);
            this.asyncArrayList(params, PlayBackSupportEventBean.class, listener);
        }
    }

    /**
     * One day's query run; it must not be restarted after cancel, since startQuery posts to the
     * handler that cancel sets to null.
     */
    public class TimePieceQueryCall {
        /**
         * Message codes: one fetches the next fragment page, the other the next event page.
         */
        private final int EVENT_QUERY_FRAGMENTS = 100;
        private final int EVENT_QUERY_EVENTS = 101;
        private Handler handler;
        private String mDay;
        private QueryResultListener listener;
        /**
         * A single thread, so page requests run strictly one at a time and off the main thread.
         */
        private ExecutorService executors = Executors.newSingleThreadExecutor();
        private IThingSmartCameraP2P<Object> mThingSmartCamera;
        /**
         * Accumulates fragment slices across pages; its size is compared with totalCnt to stop
         * paging.
         */
        private List<TimePieceBean> fragmentTimeList = new ArrayList<>();
        /**
         * Accumulates only slices that carry events, each marked with setEvent(true).
         */
        private List<TimePieceBean> eventTimeList = new ArrayList<>();
        private List<PlayBackSupportEventBean> filterEvents;
        private boolean useEventV2;
        private boolean supportPlayBackV2;
        /**
         * Zero-based page indexes, reset by startQuery and advanced before each follow-up request.
         */
        private int fragmentPage = 0;
        private int eventPage = 0;

        public TimePieceQueryCall(IThingSmartCameraP2P<Object> mThingSmartCamera, String day, List<PlayBackSupportEventBean> filterEvents, boolean useEventV2, boolean supportPlayBackV2) {
            // Bound to the main looper, so messages are handled on the main thread, which only
            // hands the work to the executor.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (executors.isShutdown()) {
                        return;
                    }
                    switch (msg.what) {
                        case EVENT_QUERY_FRAGMENTS:
                            executors.execute(new Runnable() {
                                @Override
                                public void run() {
                                    getFragmentTimePieceByDayAndPage(mDay);
                                }
                            });
                            break;
                        case EVENT_QUERY_EVENTS:
                            executors.execute(new Runnable() {
                                @Override
                                public void run() {
                                    getEventTimePieceByDayAndPage(mDay);
                                }
                            });
                            break;
                    }
                }
            };
            this.mThingSmartCamera = mThingSmartCamera;
            this.mDay = day;
            this.filterEvents = filterEvents;
            this.useEventV2 = useEventV2;
            this.supportPlayBackV2 = supportPlayBackV2;
        }

        /**
         * Requests one page of fragment slices for the day; the callback then decides whether to
         * fetch another page, move on to events, or report.
         */
        private void getFragmentTimePieceByDayAndPage(String day) {
            int year = CalendarUtils.getYear(day);
            int month = CalendarUtils.getMonth(day);
            int dayOfMoth = CalendarUtils.getDay(day);
            L.i(TAG, "getFragmentTimePieceByDayAndPage: " + year + " " + month + " " + dayOfMoth + " fragmentPage=" + fragmentPage);
            OperationDelegateCallBack delegateCallBack = new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    // Empty data ends fragment paging: with nothing collected, the query finishes
                    // with empty lists; otherwise event paging begins.
                    if (TextUtils.isEmpty(data)) {
                        L.e(TAG, "getFragmentTimePieceByDayAndPage onSuccess: data is null");
                        if (fragmentTimeList.isEmpty()) {
                            if (listener != null) {
                                listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                            }
                        } else {
                            if (handler != null) {
                                handler.sendEmptyMessage(EVENT_QUERY_EVENTS);
                            }
                        }
                        return;
                    }
                    RecordInfoBean recordInfoBean = JSON.parseObject(data, RecordInfoBean.class);
                    L.i(TAG, "getFragmentTimePieceByDayAndPage onSuccess: " + recordInfoBean);
                    // A null parse or a count of zero is handled the same way as empty data.
                    if (recordInfoBean == null || recordInfoBean.getCount() == 0) {
                        L.e(TAG, "getFragmentTimePieceByDayAndPage finish" + data);
                        if (fragmentTimeList.isEmpty()) {
                            if (listener != null) {
                                listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                            }
                        } else {
                            if (handler != null) {
                                handler.sendEmptyMessage(EVENT_QUERY_EVENTS);
                            }
                        }
                    } else {
                        List<TimePieceBean> items = recordInfoBean.getItems();
                        if (items != null && items.size() != 0) {
                            fragmentTimeList.addAll(items);
                        }
                        // Paging stops when the collected count reaches totalCnt. For example,
                        // with totalCnt 25 and 20 items from page 0, page 1 is requested; 5 more
                        // items make 25 <= 25 and start the event query.
                        if (recordInfoBean.getTotalCnt() <= fragmentTimeList.size()) {
                            L.i(TAG, "getFragmentTimePieceByDayAndPage finish");
                            if (fragmentTimeList.isEmpty()) {
                                if (listener != null) {
                                    listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                                }
                            } else {
                                if (handler != null) {
                                    handler.sendEmptyMessage(EVENT_QUERY_EVENTS);
                                }
                            }
                        } else {
                            fragmentPage++;
                            // A null handler means the call was cancelled, so no further page is
                            // requested.
                            if (handler != null) {
                                handler.sendEmptyMessage(EVENT_QUERY_FRAGMENTS);
                            }
                        }
                    }

                }

                // A failure on any page reports unsuccessful, with whatever was collected so far.
                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    L.e(TAG, "getFragmentTimePieceByDayAndPage onFailure: " + errCode);
                    if (listener != null) {
                        listener.onResult(new QueryDataByDayAndPageResult(false, fragmentTimeList, getSupportEvents()));
                    }
                }
            };

            // Only the non-V2 path passes fragmentPage to the camera; the two V2 methods take the
            // day alone.
            if (useEventV2) {
                if (supportPlayBackV2) {
                    mThingSmartCamera.queryRecordTimeSliceByDayV3(year, month, dayOfMoth, delegateCallBack);
                } else {
                    mThingSmartCamera.queryRecordTimeSliceByDay(year, month, dayOfMoth, delegateCallBack);

                }
            } else {
                mThingSmartCamera.queryRecordTimeSliceByDay(year, month, dayOfMoth, fragmentPage, delegateCallBack);
            }
        }

        /**
         * Requests one page of event slices; it runs only after at least one fragment slice was
         * found.
         */
        private void getEventTimePieceByDayAndPage(String day) {
            int year = CalendarUtils.getYear(day);
            int month = CalendarUtils.getMonth(day);
            int dayOfMoth = CalendarUtils.getDay(day);
            L.i(TAG, "getEventTimePieceByDayAndPage: " + year + " " + month + " " + dayOfMoth + " eventPage=" + eventPage);
            // With a null camera, no request is made and the listener is not called.
            if (mThingSmartCamera != null) {
                OperationDelegateCallBack delegateCallBack = new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // Empty data, a null parse or a non-positive count all end the query with
                        // success, keeping the events collected so far.
                        if (TextUtils.isEmpty(data)) {
                            L.e(TAG, "getEventTimePieceByDayAndPage onSuccess: data is null");
                            if (listener != null) {
                                listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                            }
                            return;
                        }
                        RecordInfoBean recordInfoBean = JSON.parseObject(data, RecordInfoBean.class);
                        L.i(TAG, "getEventTimePieceByDayAndPage onSuccess: " + recordInfoBean);
                        if (recordInfoBean == null || recordInfoBean.getCount() <= 0) {
                            L.e(TAG, "getEventTimePieceByDayAndPage finish" + data);
                            if (listener != null) {
                                listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                            }
                        } else {
                            List<TimePieceBean> items = recordInfoBean.getItems();
                            if (items != null && items.size() != 0) {
                                // Slices without events are skipped, so only event-bearing slices
                                // count toward totalCnt below.
                                for (TimePieceBean timePieceBean : items) {
                                    if (timePieceBean.hasEvents()) {
                                        timePieceBean.setEvent(true);
                                        eventTimeList.add(timePieceBean);
                                    }
                                }
                            }
                            // Paging ends when totalCnt is not greater than the number of event
                            // slices kept; otherwise eventPage advances and the next page is
                            // posted.
                            if (recordInfoBean.getTotalCnt() <= eventTimeList.size()) {
                                L.e(TAG, "getEventTimePieceByDayAndPage finish");
                                if (listener != null) {
                                    listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                                }
                            } else {
                                eventPage++;
                                if (handler != null) {
                                    handler.sendEmptyMessage(EVENT_QUERY_EVENTS);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        // Reports failure but still returns the fragments and any events already
                        // gathered.
                        L.e(TAG, "getEventTimePieceByDayAndPage onFailure: " + errCode);
                        if (listener != null) {
                            listener.onResult(new QueryDataByDayAndPageResult(false, fragmentTimeList, getSupportEvents()));
                        }
                    }
                };
                if (useEventV2) {
                    mThingSmartCamera.queryEventRecordTimeSliceByDayV2(year, month, dayOfMoth, eventPage, delegateCallBack);
                } else {
                    mThingSmartCamera.queryEventRecordTimeSliceByDay(year, month, dayOfMoth, eventPage, delegateCallBack);
                }
            }
        }

        /**
         * Stops further reporting: the listener is dropped, pending page messages are removed,
         * the handler is set to null, which every callback checks before posting the next page,
         * and the executor's thread is shut down.
         */
        public void cancel() {
            this.listener = null;
            handler.removeCallbacksAndMessages(null);
            handler = null;
            executors.shutdown();
            fragmentTimeList.clear();
            eventTimeList.clear();
        }

        /**
         * Returns eventTimeList itself when it is empty or no filter is set; otherwise returns a
         * new list of slices whose type equals some filter eventId. A slice is added once per
         * matching filter entry, so repeated ids in filterEvents repeat the slice.
         */
        public List<TimePieceBean> getSupportEvents() {
            if (!eventTimeList.isEmpty()) {
                if (filterEvents == null) {
                    return eventTimeList;
                } else {
                    List<TimePieceBean> dst = new ArrayList<>();
                    for (TimePieceBean tmp : eventTimeList) {
                        for (PlayBackSupportEventBean bean : filterEvents) {
                            if (tmp.getType() == bean.getEventId()) {
                                dst.add(tmp);
                            }
                        }
                    }
                    return dst;
                }
            }
            return eventTimeList;
        }

        /**
         * Resets pages and lists before posting the first fragment request, so results from an
         * earlier run are not mixed in.
         */
        public void startQuery(QueryResultListener listener) {
            this.listener = listener;
            fragmentPage = 0;
            eventPage = 0;
            fragmentTimeList.clear();
            eventTimeList.clear();
            handler.sendEmptyMessage(EVENT_QUERY_FRAGMENTS);
        }
    }

    /**
     * Receives the final result of a startQuery run.
     */
    public interface QueryResultListener {
        void onResult(QueryDataByDayAndPageResult result);
    }

}
