/*
 * Builds per-minute temperature and humidity series from sensor history and keeps the latest
 * result in memory through a single shared instance. The two start methods each run a pool task
 * that loads every stored temperature or humidity record, then hands it to the deduplication step.
 * That step passes its output to the beautify step, which fills gaps and replaces the matching
 * in-memory list. Each task counts down the caller's latch once it finishes, even if it fails.
 * onDestroy empties both lists and sets a flag that stops any beautify loop already running.
 */
package com.tuya.sensor.dataCenter;

import com.tuya.sensor.TyTemHum;
import com.tuya.sensor.dataCenter.core.TYSensorTemHumDBType;
import com.tuya.sensor.dataCenter.db.TySensorDataCenterDbManager;
import com.tuya.sensor.dataCenter.db.hum.TemHumSensorData;
import com.tuya.sensor.dataCenter.util.LogUtil;
import com.tuya.sensor.dataCenter.util.SensorThreadPoolUtil;
import com.tuya.sensor.dataCenter.util.TimeFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class TySensorDataOptimizationManager {
    private static final String TAG = "DataOptimizationManager";

    /**
     * Set by onDestroy and checked inside both beautify loops. Each startDataBeautify call sets it
     * back to false before it starts looping.
     */
    private volatile boolean isDestroy = false;//是否销毁
    /**
     * Each setter replaces the whole list instead of editing it in place, and volatile makes the
     * new reference visible to reader threads.
     */
    private volatile List<TyTemHum> mHumDataList;//湿度优化后的数据集合
    private volatile List<TyTemHum> mTemDataList;//温度优化后的数据集合

    private final TySensorDataCenterDbManager mTySensorDataCenterDbManager = TySensorDataCenterDbManager.getInstance();

    /**
     * 优化湿度数据
     *
     * @param longTimeOut  离线判定的周期数（每个周期5分钟）
     * @param countDownLatch
     */
    private void optimizeHumDataTask(int longTimeOut, final CountDownLatch countDownLatch) {
        // The countDown sits in finally so a failed query or optimization still releases the
        // latch, and a thread waiting on it is not blocked forever.
        try {
            //查询湿度数据
            List<TemHumSensorData> dbSourceList = mTySensorDataCenterDbManager.syncQueryAllHumData();
            //开始做数据优化
            startOptimizationData(longTimeOut, TYSensorTemHumDBType.HUM, dbSourceList);
        } finally {
            countDownLatch.countDown();
        }
    }

    /**
     * 优化温度数据
     *
     * @param longTimeOut 离线判定的周期数（每个周期5分钟）
     * @param countDownLatch
     */
    private void optimizeTemDataTask(int longTimeOut, final CountDownLatch countDownLatch) {
        // Same latch rule as the humidity task: one countDown per task, always.
        try {
            //查询温度数据
            List<TemHumSensorData> dbSourceList = mTySensorDataCenterDbManager.syncQueryAllTemData();
            //开始做数据优化
            startOptimizationData(longTimeOut, TYSensorTemHumDBType.TEM, dbSourceList);
        } finally {
            countDownLatch.countDown();
        }
    }

    /**
     * 单例
     */
    public static TySensorDataOptimizationManager getInstance() {
        return DataOptimizationManagerHolder.INSTANCE;
    }

    private TySensorDataOptimizationManager() {
    }

    /**
     * setHumMemoryData    设置湿度优化后的数据
     * @param dataList 数据集合
     */
    private void setHumMemoryData(List<TyTemHum> dataList) {
        // The old list is left intact, so a reference that getHumMemoryData handed out earlier
        // stays readable.
        mHumDataList = dataList;

        LogUtil.i(TAG + "--setHumMemoryData  dataSize=" + mHumDataList.size());
    }

    /**
     * setTemMemoryData   设置温度优化后的数据
     * @param dataList 数据集合
     */
    private void setTemMemoryData(List<TyTemHum> dataList) {
        // As with humidity, the reference is swapped without emptying the old list.
        mTemDataList = dataList;
        LogUtil.i(TAG + "--setTemMemoryData  dataSize=" + mTemDataList.size());
    }

    /**
     * startOptimizationData    开始过滤重复数据
     * @param longTimeout   离线判定的周期数（每个周期5分钟）
     * @param type  HUM 湿度 TEM 温度
     * @param dataList
     */
    private synchronized void startOptimizationData(int longTimeout, TYSensorTemHumDBType type, List<TemHumSensorData> dataList) {
        LogUtil.i(TAG + "--startOptimizationData  faultConfig=" + longTimeout + ",size=" + dataList.size() + ",type=" + type.name());
        // An empty query result leaves the stored list for this type unchanged.
        if (dataList.isEmpty()) {
            return;
        }

        long startTime = System.currentTimeMillis();//耗时计算

        //剔除同一分钟内的重复数据
        long tmpTs = -1;
        List<TyTemHum> optimizationData = new ArrayList<>();
        // A reading is compared only with the minute of the last kept reading. For example,
        // readings at 10:00:10, 10:00:50 and 10:01:05 fall in minutes 10:00, 10:00 and 10:01, so
        // the first and third are kept.
        for (TemHumSensorData sensorHistory : dataList) {
            TyTemHum dataTemHum = new TyTemHum();

            //获取时间戳向下取整到分
            long timeToMinuteTs = TimeFormat.formatTimeToMinuteTs(sensorHistory.getTimeStamp());

            //这个相邻的时间戳相同，则继续循环，筛除掉第二条
            if (tmpTs == timeToMinuteTs) {
                // The first reading seen in a minute wins, and later ones in that run are dropped.
                continue;
            }

            //获取到正确的数据
            dataTemHum.setFrom(1);//数据来源
            dataTemHum.setTime(timeToMinuteTs);//时间戳

            if (type == TYSensorTemHumDBType.TEM) {
                //温度数据
                dataTemHum.setTem(sensorHistory.value);
                dataTemHum.setHum(0);
            } else if (type == TYSensorTemHumDBType.HUM) {
                //湿度数据
                dataTemHum.setTem(0);
                dataTemHum.setHum(sensorHistory.value);
            }

            //将去除重复数据之后的数据添加到集合中
            optimizationData.add(dataTemHum);

            //做本次暂存
            tmpTs = timeToMinuteTs;
        }
        long endTime = System.currentTimeMillis();
        LogUtil.i(TAG + "--startOptimizationData   after deduplication size=" + optimizationData.size() + ",\uD83D\uDD59=" + (endTime - startTime) + ",type=" + type.name());

        //继续执行数据美化
        startDataBeautify(longTimeout, type, optimizationData);
    }

    /**
     * getHumMemoryData 获得湿度内存数据
     */
    public List<TyTemHum> getHumMemoryData() {
        // The list is created on first access and returned directly, not copied.
        if (mHumDataList == null) {
            mHumDataList = new ArrayList<>();
        }
        return mHumDataList;
    }

    /**
     * getTemMemoryData     获得温度内存数据
     */
    public List<TyTemHum> getTemMemoryData() {
        if (mTemDataList == null) {
            mTemDataList = new ArrayList<>();
        }
        return mTemDataList;
    }

    /**
     * 销毁内存，暂存的数据
     */
    public void onDestroy() {
        //清除数据
        LogUtil.e(TAG + "--onDestroy");
        // isDestroy set to true makes a running startDataBeautify stop at its next loop check.
        if (mTemDataList != null) {
            mTemDataList.clear();
            mTemDataList = null;
        }

        if (mHumDataList != null) {
            mHumDataList.clear();
            mHumDataList = null;
        }
        isDestroy = true;

    }

    /**
     * startDataBeautify    开始数据美化
     * @param longTimeout 离线判定的周期数（每个周期5分钟）
     * @param type        HUM or TEM
     * @param dataList    原始的待美化的数据
     */
    public void startDataBeautify(int longTimeout, TYSensorTemHumDBType type, List<TyTemHum> dataList) {
        LogUtil.i(TAG + "--startDataBeautify  start  faultConfig=" + longTimeout + ",type=" + type + ",size=" + dataList.size());

        int arraySize = dataList.size();
        if (0 == arraySize) {
            return;
        }

        //用来做数据结果的返回
        List<TyTemHum> dataOptimizationList = new ArrayList<>();

        //计数，便于耗时计算
        long startTime = System.currentTimeMillis();

        while (!dataList.isEmpty() && (dataList.get(0).getTimeStamp() < 1577808000000L || dataList.get(0).getTimeStamp() > startTime)) {
            dataList.remove(0);
        }
        if (dataList.isEmpty()) {
            return;
        }
        arraySize = dataList.size();

        // From here on, firstTs holds the timestamp of the last entry added to the output, whether
        // a real reading or a filler.
        long firstTs = dataList.get(0).getTimeStamp();
        long lastTs = dataList.get(arraySize - 1).getTimeStamp();
        LogUtil.i(TAG + "--startDataBeautify  firstTs=" + firstTs + ",lastTs=" + lastTs + ",interval=" + (lastTs - firstTs) / (60 * 1000));

        //第一条一定是合理的数据
        TyTemHum resultData = dataList.get(0);
        dataOptimizationList.add(resultData);

        // Reset so that an earlier onDestroy does not cancel this run.
        isDestroy = false;
        int i = 1;
        // i advances only when an element is kept. Rejected elements are removed from the caller's
        // list, so the next candidate moves into index i.
        while (i < dataList.size()) {
            if (isDestroy) {
                break;
            }
            //比较两条数据，记录该条记录的时间
            resultData = dataList.get(i);
            long subId = resultData.getTimeStamp();
            //过滤早于1577808000000的数据
            if (subId < 1577808000000L) {
                dataList.remove(i);
                continue;
            }
            //防止出现太大的数据
            if (subId > startTime) {
                dataList.remove(i);
                continue;
            }

            //与上一条时间戳相同则移除
            long tmpSubDurationToMinutes = firstTs - resultData.getTimeStamp();
            // A zero difference means the same timestamp as the last kept entry.
            if (tmpSubDurationToMinutes == 0) {
                dataList.remove(i);
                continue;
            }

            // The offline threshold in milliseconds, at 5 minutes per period. For example,
            // longTimeout 2 gives 600000 ms, which is 10 minutes.
            long times = longTimeout * 300000L;
            //填充到有效数据
            boolean isNeedContinue = true;

            //按分钟补齐间隔：离线阈值内沿用上一条数据，超过后填充空数据
            while (resultData.getTimeStamp() - firstTs > 60000L) {
                if (isDestroy) {
                    break;
                }
                TyTemHum fillData;
                // The remaining gap only shrinks and isNeedContinue never turns back on, so the
                // whole gap is decided by its first check. With a 10-minute threshold, a 5-minute
                // gap gets fillers at +1 to +4 minutes copying the previous value, while a
                // 12-minute gap gets 11 empty fillers marked 4.
                if ((resultData.getTimeStamp() - firstTs) < times && isNeedContinue) {
                    if (type == TYSensorTemHumDBType.TEM) {
                        // Rejected entries have already been removed, so i - 1 is the last real
                        // reading that was kept.
                        fillData = new TyTemHum(dataList.get(i - 1).getTem(), 0, firstTs + 60000L, 3);
                    } else {
                        fillData = new TyTemHum(0, dataList.get(i - 1).getHum(), firstTs + 60000L, 3);
                    }
                } else {
                    isNeedContinue = false;
                    fillData = new TyTemHum(0, 0, firstTs + 60000L, 4);
                }
                firstTs = fillData.getTimeStamp();
                dataOptimizationList.add(fillData);
            }

            // The next gap is measured from this reading, not from the last filler.
            firstTs = resultData.getTimeStamp();
            //添加有真实数据
            dataOptimizationList.add(resultData);
            i++;
        }

        int dataOptimizationSize = dataOptimizationList.size();
        long endTime = System.currentTimeMillis();

        // If isDestroy broke a loop, the partial list built so far is still stored here.
        if (type == TYSensorTemHumDBType.TEM) {
            //存在温度的内存中
            setTemMemoryData(dataOptimizationList);
        } else if (type == TYSensorTemHumDBType.HUM) {
            //存在湿度的内存中
            setHumMemoryData(dataOptimizationList);
        }

        LogUtil.i(TAG + "--startDataBeautify  end  dataOptimizationSize=" + dataOptimizationSize + ",\uD83D\uDD59=" + (endTime - startTime) + ",type=" + type);

    }

    /**
     * startHumProcessDataThread    开启数据优化线程
     * @param countDownLatch 并发线程桥，用来控制是否结束当前并发线程
     * @param faultConfig  离线判定的周期数（每个周期5分钟）
     */
    public void startHumProcessDataThread(CountDownLatch countDownLatch, int faultConfig) {
        // faultConfig and the latch are captured by the task. The caller's latch should count both
        // tasks if it waits for humidity and temperature together.
        SensorThreadPoolUtil.startThread(() -> optimizeHumDataTask(faultConfig, countDownLatch));
    }

    /**
     * startTemProcessDataThread    开启数据优化线程
     * @param countDownLatch 并发线程桥，用来控制是否结束当前并发线程
     * @param faultConfig    离线判定的周期数（每个周期5分钟）
     */
    public void startTemProcessDataThread(CountDownLatch countDownLatch, int faultConfig) {
        SensorThreadPoolUtil.startThread(() -> optimizeTemDataTask(faultConfig, countDownLatch));
    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance through the JVM's class-initialization guarantee.
     */
    public final static class DataOptimizationManagerHolder {
        public final static TySensorDataOptimizationManager INSTANCE = new TySensorDataOptimizationManager();

        private DataOptimizationManagerHolder() {
        }
    }
}
