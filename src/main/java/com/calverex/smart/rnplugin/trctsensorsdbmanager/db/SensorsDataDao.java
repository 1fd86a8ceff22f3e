/*
 * Declares data access for SensorsData records: read all or by time range, insert a list or
 * varargs, delete one or all.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.db;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface SensorsDataDao {
    Flowable<List<SensorsData>> getAll();

    Flowable<List<SensorsData>> findByTime(long startTime, long endTime);

    Single<List<Long>> insertSensorsData(List<SensorsData> sensorsData);

    Single<List<Long>> insertAll(SensorsData... sensorsDataList);

    Single<Integer> delete(SensorsData sensorsData);

    Single<Integer> deleteAll();
}
