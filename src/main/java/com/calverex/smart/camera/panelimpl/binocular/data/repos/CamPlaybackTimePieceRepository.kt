/*
 * Loads a camera's recorded playback pieces for one day and its recorded days for one month,
 * caches both in memory, and returns them through Async actions set on the io and then the ui
 * thread environments. getPlaybackDataByDay chooses the day and either asks the camera for that
 * day's record slices directly or has a query helper fetch fragments and events, which are then
 * merged. In both cases the day list is cached and a PlayBackDataQueryResult carrying the piece to
 * play is resolved. getTimePiece and getNextTimePiece share currentTimePieceBean, mStartPlayTime
 * and currentPlaybackDay: the first picks a starting piece once, and the second steps forward from
 * the current one. Month results are cached by a yyyyMM key, and that cache is dropped after a day
 * is deleted.
 */
package com.calverex.smart.camera.panelimpl.binocular.data.repos

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.base.utils.getDPCurrentValue
import com.calverex.smart.camera.base.utils.isDPSupport
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.panelimpl.playback.bean.RecordInfoBean
import com.calverex.smart.camera.panelimpl.playback.model.tool.PlayBackDataQueryHelper
import com.calverex.smart.camera.panelimpl.playback.model.tool.TimePieceTool
import com.calverex.smart.camera.panelimpl.util.CalendarUtils
import com.calverex.smart.camera.utils.CameraTimeUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean
import java.util.concurrent.ConcurrentHashMap

/**
 * mStartPlayTime is in seconds, because initStartPlayTime multiplies it by 1000 before formatting
 * it as a day. A value of zero or below means there is no requested start.
 */
class CamPlaybackTimePieceRepository(
    val devId: String,
    val mThingSmartCamera: IThingSmartCameraP2P<Any?>?,
    var mStartPlayTime: Int,
) : BaseRepository() {

    /**
     * Holds month-to-days data: values are written under the camera's monthKey and read under a
     * yyyyMM key built in getPlayBackCalendarDataFromMonth, so a month is only served from cache
     * when the two keys match.
     */
    private val mBackCalendarDataCache: MutableMap<String, List<String>> =
        ConcurrentHashMap<String, List<String>>()

    /**
     * The piece the player is on. getTimePiece never writes it, so a picked piece only becomes
     * current through setCurrentTimePieceBean. A user-chosen day sets it back to null.
     */
    private var currentTimePieceBean: TimePieceBean? = null

    /**
     * 初始化开始播放时间
     */
    fun initStartPlayTime(startPlayTime: Int) {
        // A value of zero or below leaves both the day and the start time unchanged, so
        // constructing with 0 keeps currentPlaybackDay null until a day query sets it.
        if (startPlayTime > 0) {
            currentPlaybackDay = CameraTimeUtil.parseDateToString(
                startPlayTime * 1000L,
                "yyyyMMdd"
            )
            mStartPlayTime = startPlayTime
        }
    }

    /**
     * 是否支持事件过滤
     */
    fun isSupportEventFilter(): Boolean {
        // The device bean is read fresh on every call, so a change to the data point value is seen
        // on the next call.
        val deviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
        val support = deviceBean.isDPSupport("recoding_event_list")
        L.e(TAG, "isSupportEventFilter: $support")
        var result = support
        if (support) {
            val value = deviceBean.getDPCurrentValue(
                "recoding_event_list",
                String::class.java
            )
            // The event data point must be both supported and carry a non-empty string; a
            // supported point with a null or empty value counts as unsupported.
            if (null == value || value == "") {
                result = false
            }
            L.d(TAG, "isSupportEventFilter: value=$value")
        }
        return result
    }

    /**
     * 查询一天的时间片数据,如果dateCache中没有数据，就查询
     */
    fun getPlaybackDataByDay(
        mDay: String?,
        byChoose: Boolean,
        isSupportEventTimePiece: Boolean,
        useEventV2: Boolean,
        filterEvents: List<PlayBackSupportEventBean>?
    ): Async<PlayBackDataQueryResult<TimePieceBean>> {
        L.i(
            TAG,
            "getPlaybackDataByDay: $mDay byChoose=$byChoose"
        )
        // In every resolved result, the first flag is false only on failure paths and the second
        // is true only when the day produced no pieces. The third flag says whether the day cache
        // holds anything, and the fourth whether a current piece is set.
        return Async.action(object : Promise<PlayBackDataQueryResult<TimePieceBean>> {
            override fun call(resolve: Promise.Resolve<PlayBackDataQueryResult<TimePieceBean>>) {
                //已经有数据且不是主动选择的缓存直接返回
                if (!byChoose && getCurrentTimePieceBean() != null && mBackDataDayCache.isNotEmpty()) {
                    // The cache shortcut is only taken when the call is not a user choice, a
                    // current piece exists and some day is cached; it does not check that the
                    // cached day matches mDay.
                    resolve.resolve(
                        PlayBackDataQueryResult(
                            true,
                            false,
                            mBackDataDayCache.isNotEmpty(),
                            getCurrentTimePieceBean() != null,
                            getCurrentTimePieceBean(),
                        )
                    )
                    return
                }
                //从选择的日期开始，如果为空就用当天
                currentPlaybackDay =
                    if (TextUtils.isEmpty(mDay)) CalendarUtils.getCurrentDayString(
                        CameraTimeUtil.getTimeZone(devId)
                    ) else mDay
                // Without event support, filterEvents and useEventV2 are ignored and only the
                // camera's own record slices for the day are used.
                if (!isSupportEventTimePiece) {
                    getFragmentTimePieceOnly(currentPlaybackDay, byChoose, resolve)
                    return
                }
                queryHelper.startQuery(
                    currentPlaybackDay,
                    filterEvents,
                    useEventV2,
                    false
                ) {
                    // Clearing the current piece only on a user choice makes getTimePiece pick
                    // again. Because mStartPlayTime is reset to 0 after the first pick, the new
                    // pick is the day's first piece unless initStartPlayTime was called again.
                    if (byChoose) {
                        deleteCurrentTimePieceBean()
                    }
                    if (it.isSuccess) {
                        L.i(TAG, "filterEvents:$filterEvents")
                        // Any non-null filter list, even an empty one, selects the filtering merge
                        // in parseTimePiece.
                        parseTimePiece(
                            it.fragmentTimeList,
                            filterEvents != null,
                            it.eventTimeList,
                            resolve
                        )
                    } else {
                        // On failure the caches and the current piece are left as they were, so
                        // the caller can keep showing the previous day.
                        resolve.resolve(
                            PlayBackDataQueryResult(
                                false,
                                false,
                                mBackDataDayCache.isNotEmpty(),
                                getCurrentTimePieceBean() != null,
                                getCurrentTimePieceBean(),
                            )
                        )
                    }

                }
            }
        }).actionOn(ThreadEnv.io()).actionOn(ThreadEnv.ui())
    }

    /**
     * 获取一天的时间片数据，不使用事件过滤
     */
    private fun getFragmentTimePieceOnly(
        mDay: String?,
        byChoose: Boolean,
        resolve: Promise.Resolve<PlayBackDataQueryResult<TimePieceBean>>
    ) {

        // mDay is split into year, month and day by CalendarUtils. An empty mDay has already been
        // replaced with today's date in the device's time zone by the caller.
        val year = CalendarUtils.getYear(mDay)
        val month = CalendarUtils.getMonth(mDay)
        val day = CalendarUtils.getDay(mDay)
        L.d(
            TAG,
            "getFragmentTimePieceOnly: $year $month " + day
        )
        //从SDK获取当天的数据
        mThingSmartCamera?.queryRecordTimeSliceByDay(
            year, month, day, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    try {
                        // A null parse or a count of 0 both count as an empty day. The existing
                        // cache entries and current piece are reported unchanged, with the second
                        // flag set to true.
                        val timeBean = JSON.parseObject(data, RecordInfoBean::class.java)
                        if (timeBean == null || timeBean.count == 0) {
                            L.e(TAG, "getFragmentTimePieceOnly: is empty")
                            if (byChoose) {
                                deleteCurrentTimePieceBean()
                            }
                            val result = PlayBackDataQueryResult(
                                true,
                                true,
                                mBackDataDayCache.isNotEmpty(),
                                currentTimePieceBean != null,
                                currentTimePieceBean,
                            )
                            resolve.resolve(result)
                            return
                        }
                        val items = timeBean.items
                        if (!items.isNullOrEmpty()) {
                            // The list is stored under the camera's dayKey but read back under
                            // currentPlaybackDay. An empty items list stores nothing, so an older
                            // list for that key stays in place.
                            mBackDataDayCache[mThingSmartCamera.dayKey] = items
                        }
                        // The current piece is cleared after storing, so the getTimePiece call
                        // below picks from the fresh list rather than keeping a piece from another
                        // day.
                        if (byChoose) {
                            deleteCurrentTimePieceBean()
                        }
                        if (mBackDataDayCache.containsKey(currentPlaybackDay)) {
                            // The fourth flag reflects the field before this pick, because
                            // getTimePiece returns its choice without storing it.
                            val data = getTimePiece(
                                getPlaybackDataByDayFromCache(currentPlaybackDay!!)
                            )
                            val result = PlayBackDataQueryResult(
                                true,
                                false,
                                mBackDataDayCache.isNotEmpty(),
                                currentTimePieceBean != null,
                                data
                            )
                            resolve.resolve(result)
                        } else {
                            // The day key was not found in the cache, so the current piece is
                            // returned unchanged instead of picking a new one.
                            L.e(TAG, "getFragmentTimePieceOnly: not found")
                            val result = PlayBackDataQueryResult(
                                true,
                                false,
                                mBackDataDayCache.isNotEmpty(),
                                currentTimePieceBean != null,
                                currentTimePieceBean
                            )
                            resolve.resolve(result)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        L.i(TAG, "timeBean params error ${e.message}")
                        resolve.resolve(
                            PlayBackDataQueryResult(
                                false,
                                false,
                                mBackDataDayCache.isNotEmpty(),
                                currentTimePieceBean != null,
                                currentTimePieceBean,
                            )
                        )
                    }
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    L.e(TAG, "getFragmentTimePieceOnly: is Failure")
                    // A failed user choice still clears the current piece, so the result carries
                    // null as the piece.
                    if (byChoose) {
                        deleteCurrentTimePieceBean()
                    }
                    val result = PlayBackDataQueryResult(
                        false,
                        false,
                        mBackDataDayCache.isNotEmpty(),
                        currentTimePieceBean != null,
                        currentTimePieceBean,
                    )
                    result.errorCode = errCode
                    resolve.resolve(result)
                }
            })
    }

    /**
     * 解析时间片数据
     */
    private fun parseTimePiece(
        fragmentTimeList: List<TimePieceBean>,
        isFilterEvents: Boolean,
        eventTimeList: List<TimePieceBean>,
        resolve: Promise.Resolve<PlayBackDataQueryResult<TimePieceBean>>
    ) {
        L.e(TAG, "parseTimePiece withFilter =$isFilterEvents")
        // An empty fragment list ends with an "empty day" result before any merging, whatever the
        // events hold.
        if (fragmentTimeList.isEmpty()) {
            L.e(TAG, "parseTimePiece: fragmentTimeList is empty")
            val result = PlayBackDataQueryResult(
                true,
                true,
                mBackDataDayCache.isNotEmpty(),
                currentTimePieceBean != null,
                currentTimePieceBean,
            )
            resolve.resolve(result)
            return
        }
        L.i(TAG, "parseTimePiece: eventTimeList=$eventTimeList")
        L.i(TAG, "parseTimePiece: fragmentTimeList=$fragmentTimeList")
        val timePieceTool = TimePieceTool()
        var eventRecordList = eventTimeList
        // Events pass through filterEventRecord first; an empty event list skips that step and
        // goes straight into the merge.
        if (eventRecordList.isNotEmpty()) {
            eventRecordList = timePieceTool.filterEventRecord(eventRecordList)
        }
        //按是否过滤事件合并时间片
        var realTimePieces = if (isFilterEvents)
            // The third argument true is only passed when the caller supplied a filter list;
            // otherwise filterTimes runs with its default.
            timePieceTool.filterTimes(
                fragmentTimeList,
                eventRecordList,
                true
            ) else timePieceTool.filterTimes(fragmentTimeList, eventRecordList,)
        L.i(TAG, "parseTimePiece realTimePieces=$realTimePieces")
        // If merging leaves nothing, the day cache is not touched and the result is reported as an
        // empty day.
        if (realTimePieces.isEmpty()) {
            L.e(TAG, "parseTimePiece: realTimePieces is empty")
            val result = PlayBackDataQueryResult(
                true,
                true,
                mBackDataDayCache.isNotEmpty(),
                currentTimePieceBean != null,
                currentTimePieceBean,
            )
            resolve.resolve(result)
            return
        }
        // The merged list replaces any earlier list stored under the camera's dayKey.
        mBackDataDayCache[mThingSmartCamera?.dayKey] = realTimePieces
        if (mBackDataDayCache.containsKey(currentPlaybackDay)) {
            val timePiece = getTimePiece(
                getPlaybackDataByDayFromCache(currentPlaybackDay!!)
            )
            val result = PlayBackDataQueryResult(
                true,
                false,
                mBackDataDayCache.isNotEmpty(),
                currentTimePieceBean != null,
                timePiece
            )
            resolve.resolve(result)
        } else {
            L.e(TAG, "getFragmentTimePieceOnly: not found")
            val result = PlayBackDataQueryResult(
                true,
                false,
                mBackDataDayCache.isNotEmpty(),
                currentTimePieceBean != null,
                currentTimePieceBean
            )
            resolve.resolve(result)
        }
    }

//====================================================================================================================
    /**
     * 获取当前时间片：已有则直接返回，否则按开始播放时间查找，找不到就取第一个
     */
    private fun getTimePiece(timePieceBeans: List<TimePieceBean>?): TimePieceBean? {
        // This local copy shadows the field, and the method only ever changes the copy and
        // mStartPlayTime.
        var currentTimePieceBean = this.currentTimePieceBean
        L.d(
            TAG,
            "getTimePiece: currentTimePieceBean=$currentTimePieceBean mStartPlayTime=$mStartPlayTime"
        )
        // A pick is made only when the list has items and no piece is current. Otherwise the
        // existing current piece is returned, even if it came from another day's list.
        if (null != timePieceBeans && timePieceBeans.isNotEmpty() && currentTimePieceBean == null) {
            if (mStartPlayTime > 0) {
                // binarySearch may return a piece that does not contain the start time. The range
                // check below decides where play begins in that case.
                val timePieceBean = TimePieceTool.binarySearch(
                    timePieceBeans,
                    mStartPlayTime,
                )
                timePieceBean?.let {
                    // For example, with a piece spanning 100..200, a start of 150 gives playTime
                    // 150, while a start of 250 gives playTime 100.
                    if (mStartPlayTime in it.startTime..it.endTime) {
                        it.playTime = mStartPlayTime
                    } else {
                        it.playTime = it.startTime
                    }
                    L.d(
                        TAG,
                        "getTimePiece: found timePieceBean by startPlayTime$mStartPlayTime"
                    )
                    currentTimePieceBean = timePieceBean
                }
            }
            // When there is no start time or the search finds nothing, play begins at the start of
            // the first piece.
            if (currentTimePieceBean == null) {
                val timePieceBean = timePieceBeans[0]
                timePieceBean.playTime = timePieceBean.startTime
                currentTimePieceBean = timePieceBean
            }
            // The start time is used for one pick only; later picks fall back to the first piece
            // until initStartPlayTime sets it again.
            mStartPlayTime = 0
        }
        return currentTimePieceBean
    }

    /**
     * 获取播放的下一个时间片
     */
    fun getNextTimePiece() = Async.action(object :
        Promise<Result<Boolean, TimePieceBean>> {
        override fun call(resolve: Promise.Resolve<Result<Boolean, TimePieceBean>>) {
            // The current piece is located by matching startTime in the list stored under the
            // camera's dayKey. The next piece is then read from the list stored under
            // currentPlaybackDay, so both lists are expected to share order.
            var index = -1 //当前时间片在集合的位置
            val timePieceBeans =
                getPlaybackDataByDayFromCache(mThingSmartCamera?.dayKey)
            if (timePieceBeans?.isNotEmpty() == true) {
                if (currentTimePieceBean != null) {
                    for (i in timePieceBeans.indices) {
                        if (timePieceBeans[i].startTime == currentTimePieceBean!!.startTime) {
                            index = i + 1 //进入下一个
                            break
                        }
                    }
                }
            }
            L.d(TAG, "nextTimePieceListIndexOf $index")
            // An index of -1 covers three cases: no cached list, no current piece, or no matching
            // startTime. It resolves (true, null), which is distinct from the (false, null)
            // returned at the end of the day.
            if (index != -1) {
                val list = getPlaybackDataByDayFromCache(
                    currentPlaybackDay!!
                )
                if (!list.isNullOrEmpty()) {
                    // For example, with 3 pieces and the current one at position 2, the index
                    // becomes 3, which is not below the size, so the end of the day is reported.
                    if (index < list.size) {
                        val timePieceBean = list[index]
                        // The next piece always starts from its beginning, whatever playTime it
                        // held before.
                        timePieceBean.playTime = timePieceBean.startTime
                        resolve.resolve(Result(true, timePieceBean))
                    } else {
                        L.i(TAG, "playNextPiece end")
                        resolve.resolve(Result(false, null))
                    }
                } else {
                    resolve.resolve(Result(false, null))
                }
            } else {
                //未找到当前时间片
                resolve.resolve(Result(true, null))
            }
        }

    }).actionOn(ThreadEnv.io()).actionOn(ThreadEnv.ui())

    fun deleteByDay(day: String) = Async.action(object : Promise<Boolean> {
        override fun call(resolve: Promise.Resolve<Boolean>) {
            // The first callback only reports failure and ignores success. The second callback's
            // success alone resolves true.
            mThingSmartCamera?.deletePlaybackDataByDay(day, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {}
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(false)
                }
            }, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(true)
                    // Only the month cache is dropped so the calendar is fetched again; day lists
                    // and the current piece are kept.
                    mBackCalendarDataCache.clear() //清除已有缓存
                }

                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(false)
                }
            })
        }
    }).actionOn(ThreadEnv.io()).actionOn(ThreadEnv.ui())

    /**
     * 获取某月有回放数据的日期，有缓存则直接返回
     */
    fun getPlayBackCalendarDataFromMonth(
        curYear: Int,
        curMonth: Int
    ): Async<PlayBackMonthDataBean> = Async.action(object : Promise<PlayBackMonthDataBean> {
        override fun call(resolve: Promise.Resolve<PlayBackMonthDataBean>) {
            //月份键，格式yyyyMM
            val monthKey = curYear.toString() + if (curMonth < 10) "0$curMonth" else curMonth.toString()
            // A cached month returns at once with the whole month map and this month's dates,
            // without asking the camera.
            if (mBackCalendarDataCache.containsKey(monthKey)) {
                resolve.resolve(
                    PlayBackMonthDataBean(
                        mBackCalendarDataCache,
                        getPlayBackDates(curYear, curMonth, mBackCalendarDataCache[monthKey])
                    )
                )
                return
            }
            mThingSmartCamera?.queryRecordDaysByMonth(curYear, curMonth, object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    val monthDays = JSON.parseObject(data, MonthDays::class.java)
                    // A null parse stores nothing but still resolves, with whatever is cached for
                    // the key or an empty date list.
                    if (monthDays != null) {
                        mBackCalendarDataCache[mThingSmartCamera.monthKey] = monthDays.dataDays
                    }
                    resolve.resolve(
                        PlayBackMonthDataBean(
                            mBackCalendarDataCache,
                            getPlayBackDates(curYear, curMonth, mBackCalendarDataCache[monthKey])
                        )
                    )
                }

                // Failures never reject the action; the caller receives the cached map and the
                // dates cached for this month, which may be none.
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    L.e(TAG, "getPlayBackCalendarDataFromMonth: $errCode")
                    resolve.resolve(
                        PlayBackMonthDataBean(
                            mBackCalendarDataCache,
                            getPlayBackDates(curYear, curMonth, mBackCalendarDataCache[monthKey])
                        )
                    )
                }
            })
        }
    }).actionOn(ThreadEnv.io()).actionOn(ThreadEnv.ui())

    /**
     * Unlike the cache key, the month here is not padded, so month 3 becomes "3". Null or empty
     * data gives an empty list.
     */
    fun getPlayBackDates(
        curYear: Int,
        curMonth: Int,
        curMonthData: List<String>?
    ): List<PlayBackDateBean> {
        val dates: MutableList<PlayBackDateBean> =
            ArrayList()
        if (curMonthData == null || curMonthData.isEmpty()) {
            return dates
        }
        for (date in curMonthData) {
            dates.add(PlayBackDateBean(curYear.toString(), curMonth.toString(), date))
        }
        return dates
    }

    /**
     * Only the day lists are dropped; the current piece and the current day stay set.
     */
    fun clearBackDataDayCache() {
        mBackDataDayCache.clear()
    }

    //获取当前播放日的时间片
    val currentPlaybackData: List<TimePieceBean>?
        get() = getPlaybackDataByDayFromCache(currentPlaybackDay)


    /**
     * Holds per-day piece lists keyed by the camera's dayKey and read by day strings such as
     * currentPlaybackDay.
     */
    private val mBackDataDayCache: ConcurrentHashMap<String?, List<TimePieceBean>> =
        ConcurrentHashMap<String?, List<TimePieceBean>>()

    fun getPlaybackDataByDayFromCache(day: String?): List<TimePieceBean>? {
        return if (day == null) null else mBackDataDayCache[day]
    }

    fun getCurrentTimePieceBean(): TimePieceBean? {
        return currentTimePieceBean
    }

    /**
     * This is how a piece returned in a query result becomes the current one that getNextTimePiece
     * and the cache shortcut rely on.
     */
    fun setCurrentTimePieceBean(item: TimePieceBean?) {
        currentTimePieceBean = item
    }

    fun deleteCurrentTimePieceBean() {
        currentTimePieceBean = null
    }

    fun getEventInfoList(): Async<List<PlayBackSupportEventBean>?> {
        // The device bean is read when the method is called, while the event data point value is
        // read later when the action runs.
        val deviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
        return Async.action(object : Promise<List<PlayBackSupportEventBean>?> {
            override fun call(resolve: Promise.Resolve<List<PlayBackSupportEventBean>?>) {
                if (isSupportEventFilter()) {
                    val eventType = deviceBean.getDPCurrentValue(
                        "recoding_event_list",
                        String::class.java
                    )
                    // The raw data point string is handed to the query helper as is. Both failure
                    // and unsupported devices resolve null rather than an empty list.
                    queryHelper.queryEventInfo(eventType) { success, results ->
                        L.i(TAG, "getEventInfoList: success=${success} $results")
                        if (success) {
                            resolve.resolve(results)
                        } else {
                            resolve.resolve(null)
                        }
                    }
                    return
                }
                resolve.resolve(null)
            }
        }).actionOn(ThreadEnv.io()).actionOn(ThreadEnv.ui())
    }

    /**
     * Set by initStartPlayTime and getPlaybackDataByDay. getNextTimePiece dereferences it with !!
     * once it finds the current piece, so a day query must come first.
     */
    private var currentPlaybackDay: String? = null
    val currentPlayDay: String?
        get() = currentPlaybackDay

    /**
     * Built on first use from the camera passed in, so a null camera reaches the helper unchanged.
     */
    private val queryHelper by lazy { PlayBackDataQueryHelper(mThingSmartCamera) }

    /**
     * This block must stay below the currentPlaybackDay declaration, because initializers run in
     * declaration order; placed above it, the null initializer would erase the day set here.
     */
    init {
        initStartPlayTime(mStartPlayTime)
    }

    fun onDestroy() {
        // If no query ever ran, this call creates the helper only to destroy it.
        queryHelper.onDestroy()
    }

    companion object {
        private const val TAG = "PlaybackTimePieceRepos"
    }
}
