/*
 * Declares data access for SensorsData records: read all or by time range, insert a list or
 * varargs, delete one or all.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import java.util.List;

import io.reactivex.Flowable;
import sv.p_2;

public interface SensorsDataDao {
    Flowable<List<SensorsData>> getAll();

    Flowable<List<SensorsData>> findByTime(long startTime, long endTime);

    p_2<List<Long>> insertSensorsData(List<SensorsData> sensorsData);

    p_2<List<Long>> insertAll(SensorsData... sensorsDataList);

    p_2<Integer> delete(SensorsData sensorsData);

    p_2<Integer> deleteAll();
}
