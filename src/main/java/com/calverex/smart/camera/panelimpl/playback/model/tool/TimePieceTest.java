/*
 * Feeds fixed lists of TimePieceBean values to a TimePieceTool and logs what comes back, so its
 * filtering can be checked by reading the log. Each public method starts its own thread, builds
 * its input, and times one call with System.currentTimeMillis. It then writes the start time, end
 * time, elapsed milliseconds and result through L.e. The event methods pass one list to
 * filterEventRecord. The record methods pass a list built with -1 as the third argument and a list
 * built with 1 and true to filterTimes. Nothing is checked in code: every outcome appears only in
 * the log.
 */
package com.calverex.smart.camera.panelimpl.playback.model.tool;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.utils.L;

import java.util.ArrayList;
import java.util.List;

public class TimePieceTest {

    /**
     * Log tag shared by every method, so all output can be filtered on this one value.
     */
    private String TAG = "TimePieceTest";
    /**
     * Created once in the constructor and shared by every thread these methods start; starting
     * several methods together means concurrent calls on the same instance.
     */
    private TimePieceTool tool;

    public TimePieceTest(){
        tool = new TimePieceTool();
    }

    /**
     * Returns as soon as the thread starts, so the caller never sees the result; it only reaches
     * the log.
     */
    public void testEventFilter1(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Pairs are in ascending order of their first value, and several start below the
                // previous pair's second value: (15,45) starts before (10,20) ends, and (22,30)
                // and (28,35) lie wholly within (15,45). The last pair (60,65) starts after every
                // other pair's second value.
                List<TimePieceBean> timeList = new ArrayList<>();
                timeList.add(new TimePieceBean(0, 5));
                timeList.add(new TimePieceBean(10, 20));
                timeList.add(new TimePieceBean(15, 45));
                timeList.add(new TimePieceBean(22, 30));
                timeList.add(new TimePieceBean(28, 35));
                timeList.add(new TimePieceBean(40, 52));
                timeList.add(new TimePieceBean(50, 55));
                timeList.add(new TimePieceBean(60, 65));

                // Only the filter call falls between the two timestamps, so list building and
                // logging are not counted; for example, start 1000 and end 1003 log filterTime=3.
                long startTime = System.currentTimeMillis();
                L.e(TAG, "testEventFilter1:startTime= "+startTime );
                List<TimePieceBean> result =  tool.filterEventRecord(timeList);
                long endTime = System.currentTimeMillis();
                // Wall-clock milliseconds are coarse, so a fast call on eight pieces can log
                // filterTime=0.
                L.e(TAG, "testEventFilter1:endTime= "+endTime+" filterTime=" +(endTime - startTime));
                // The list is turned into a string through List.toString, which calls each
                // element's toString, so the printed form depends on TimePieceBean.
                L.e(TAG, "testEventFilter1: "+result);
            }
        }).start();
    }

    /**
     * Same timing and logging steps as testEventFilter1, with a different input list.
     */
    public void testEventFilter2(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Pairs here include one that holds another: (2,15) lies within (0,25). They also
                // form a chain in which each pair starts before the last one ends: (22,50),
                // (27,35), (32,45), then (48,55) and (53,60). The chain is followed by a separate
                // (65,70).
                List<TimePieceBean> timeList = new ArrayList<>();
                timeList.add(new TimePieceBean(0, 25));
                timeList.add(new TimePieceBean(2, 15));
                timeList.add(new TimePieceBean(22, 50));
                timeList.add(new TimePieceBean(27, 35));
                timeList.add(new TimePieceBean(32, 45));
                timeList.add(new TimePieceBean(48, 55));
                timeList.add(new TimePieceBean(53, 60));
                timeList.add(new TimePieceBean(65, 70));

                long startTime = System.currentTimeMillis();
                L.e(TAG, "testEventFilter2:startTime= "+startTime );
                List<TimePieceBean> result =  tool.filterEventRecord(timeList);
                long endTime = System.currentTimeMillis();
                L.e(TAG, "testEventFilter2:endTime= "+endTime+" filterTime=" +(endTime - startTime));
                L.e(TAG, "testEventFilter2: "+result);
            }
        }).start();
    }

    /**
     * Same steps as testEventFilter1, with nine pairs instead of eight.
     */
    public void testEventFilter3(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                // (2,15) lies within (0,27), (65,70) lies within (55,72), and (75,80) starts after
                // every earlier pair's second value.
                List<TimePieceBean> timeList = new ArrayList<>();
                timeList.add(new TimePieceBean(0, 27));
                timeList.add(new TimePieceBean(2, 15));
                timeList.add(new TimePieceBean(22, 52));
                timeList.add(new TimePieceBean(30, 38));
                timeList.add(new TimePieceBean(35, 45));
                timeList.add(new TimePieceBean(50, 58));
                timeList.add(new TimePieceBean(55, 72));
                timeList.add(new TimePieceBean(65, 70));
                timeList.add(new TimePieceBean(75, 80));

                long startTime = System.currentTimeMillis();
                L.e(TAG, "testEventFilter3:startTime= "+startTime );
                List<TimePieceBean> result =  tool.filterEventRecord(timeList);
                long endTime = System.currentTimeMillis();
                L.e(TAG, "testEventFilter3:endTime= "+endTime+" filterTime=" +(endTime - startTime));
                L.e(TAG, "testEventFilter3: "+result);
            }
        }).start();
    }

    /**
     * Same steps as testEventFilter1, with nine pairs.
     */
    public void testEventFilter4(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                // This input has the deepest nesting: (5,10) lies within (0,12), (20,30) within
                // (15,40), and both (35,47) and (45,50) within (25,55). (53,60) starts inside
                // (25,55) and ends past it.
                List<TimePieceBean> timeList = new ArrayList<>();
                timeList.add(new TimePieceBean(0, 12));
                timeList.add(new TimePieceBean(5, 10));
                timeList.add(new TimePieceBean(15, 40));
                timeList.add(new TimePieceBean(20, 30));
                timeList.add(new TimePieceBean(25, 55));
                timeList.add(new TimePieceBean(35, 47));
                timeList.add(new TimePieceBean(45, 50));
                timeList.add(new TimePieceBean(53, 60));
                timeList.add(new TimePieceBean(75, 80));

                long startTime = System.currentTimeMillis();
                L.e(TAG, "testEventFilter4:startTime= "+startTime );
                List<TimePieceBean> result =  tool.filterEventRecord(timeList);
                long endTime = System.currentTimeMillis();
                L.e(TAG, "testEventFilter4:endTime= "+endTime+" filterTime=" +(endTime - startTime));
                L.e(TAG, "testEventFilter4: "+result);
            }
        }).start();
    }

    /**
     * Calls filterTimes with two lists. Pieces built with -1 go in the first argument, and pieces
     * built with 1 and true go in the second.
     */
    public void testRecordFilter1(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Each record pair starts after the previous pair's second value, so within this
                // list no pairs overlap; for example, 5 < 7 and 15 < 17.
                List<TimePieceBean> recordList = new ArrayList<>();
                recordList.add(new TimePieceBean(0, 5, 1, true));
                recordList.add(new TimePieceBean(7, 15, 1, true));
                recordList.add(new TimePieceBean(17, 20, 1, true));
                recordList.add(new TimePieceBean(35, 45, 1, true));
                recordList.add(new TimePieceBean(55, 60, 1, true));
                recordList.add(new TimePieceBean(62, 73, 1, true));
                recordList.add(new TimePieceBean(75, 80, 1, true));

                // These pairs cross the record pairs above. (10,25) starts inside (7,15) and runs
                // past (17,20). (42,50) starts inside (35,45). (65,70) lies wholly inside (62,73).
                List<TimePieceBean> timeList = new ArrayList<>();
                timeList.add(new TimePieceBean(10, 25, -1));
                timeList.add(new TimePieceBean(30, 40, -1));
                timeList.add(new TimePieceBean(42, 50, -1));
                timeList.add(new TimePieceBean(65, 70, -1));


                long startTime = System.currentTimeMillis();
                L.e(TAG, "testRecordFilter1:startTime= "+startTime );
                // Argument order matters: timeList is passed first and recordList second, the
                // reverse of the order they were built in.
                List<TimePieceBean> result =  tool.filterTimes(timeList, recordList);
                long endTime = System.currentTimeMillis();
                L.e(TAG, "testRecordFilter1:endTime= "+endTime+" filterTime=" +(endTime - startTime));
                L.e(TAG, "testRecordFilter1: "+result);
            }
        }).start();
    }

    /**
     * Same steps as testRecordFilter1, with more record pairs and one extra time pair.
     */
    public void testRecordFilter2(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<TimePieceBean> recordList = new ArrayList<>();
                recordList.add(new TimePieceBean(0, 5, 1, true));
                recordList.add(new TimePieceBean(7, 15, 1, true));
                recordList.add(new TimePieceBean(17, 20, 1, true));
                recordList.add(new TimePieceBean(35, 45, 1, true));
                recordList.add(new TimePieceBean(55, 60, 1, true));
                recordList.add(new TimePieceBean(65, 75, 1, true));
                recordList.add(new TimePieceBean(78, 88, 1, true));
                recordList.add(new TimePieceBean(90, 95, 1, true));
                recordList.add(new TimePieceBean(100, 105, 1, true));

                // (63,70) starts before record (65,75) and ends inside it. (80,85) lies inside
                // record (78,88), and no time pair reaches records (90,95) or (100,105).
                List<TimePieceBean> timeList = new ArrayList<>();
                timeList.add(new TimePieceBean(10, 25, -1));
                timeList.add(new TimePieceBean(30, 40, -1));
                timeList.add(new TimePieceBean(42, 50, -1));
                timeList.add(new TimePieceBean(63, 70, -1));
                timeList.add(new TimePieceBean(80, 85, -1));

                long startTime = System.currentTimeMillis();
                L.e(TAG, "testRecordFilter2:startTime= "+startTime );
                List<TimePieceBean> result =  tool.filterTimes(timeList, recordList);
                long endTime = System.currentTimeMillis();
                L.e(TAG, "testRecordFilter2:endTime= "+endTime+" filterTime=" +(endTime - startTime));
                L.e(TAG, "testRecordFilter2: "+result);
            }
        }).start();
    }

    /**
     * Same steps as testRecordFilter1, with six time pairs.
     */
    public void testRecordFilter3(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<TimePieceBean> recordList = new ArrayList<>();
                recordList.add(new TimePieceBean(0, 5, 1, true));
                recordList.add(new TimePieceBean(7, 15, 1, true));
                recordList.add(new TimePieceBean(17, 20, 1, true));
                recordList.add(new TimePieceBean(27, 42, 1, true));
                recordList.add(new TimePieceBean(45, 50, 1, true));
                recordList.add(new TimePieceBean(55, 65, 1, true));
                recordList.add(new TimePieceBean(70, 78, 1, true));
                recordList.add(new TimePieceBean(80, 85, 1, true));

                // Two time pairs, (30,35) and (37,40), lie inside the one record (27,42). (53,60)
                // starts before record (55,65), and (90,100) starts after the last record's second
                // value of 85.
                List<TimePieceBean> timeList = new ArrayList<>();
                timeList.add(new TimePieceBean(10, 25, -1));
                timeList.add(new TimePieceBean(30, 35, -1));
                timeList.add(new TimePieceBean(37, 40, -1));
                timeList.add(new TimePieceBean(53, 60, -1));
                timeList.add(new TimePieceBean(72, 75, -1));
                timeList.add(new TimePieceBean(90, 100, -1));

                long startTime = System.currentTimeMillis();
                L.e(TAG, "testRecordFilter3:startTime= "+startTime );
                List<TimePieceBean> result =  tool.filterTimes(timeList, recordList);
                long endTime = System.currentTimeMillis();
                L.e(TAG, "testRecordFilter3:endTime= "+endTime+" filterTime=" +(endTime - startTime));
                L.e(TAG, "testRecordFilter3: "+result);
            }
        }).start();
    }

    /**
     * Same steps as testRecordFilter1. Here the first record pair starts at 7 rather than 0, so
     * the time list has a pair ahead of every record.
     */
    public void testRecordFilter4(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<TimePieceBean> recordList = new ArrayList<>();
                recordList.add(new TimePieceBean(7, 10, 1, true));
                recordList.add(new TimePieceBean(15, 20, 1, true));
                recordList.add(new TimePieceBean(23, 25, 1, true));
                recordList.add(new TimePieceBean(30, 42, 1, true));
                recordList.add(new TimePieceBean(45, 50, 1, true));
                recordList.add(new TimePieceBean(55, 63, 1, true));
                recordList.add(new TimePieceBean(65, 72, 1, true));
                recordList.add(new TimePieceBean(75, 80, 1, true));

                // (0,5) ends before the first record (7,10) and (85,90) starts after the last
                // record (75,80). (15,25) covers both records (15,20) and (23,25), and (68,70)
                // lies inside record (65,72).
                List<TimePieceBean> timeList = new ArrayList<>();
                timeList.add(new TimePieceBean(0, 5, -1));
                timeList.add(new TimePieceBean(15, 25, -1));
                timeList.add(new TimePieceBean(32, 35, -1));
                timeList.add(new TimePieceBean(37, 40, -1));
                timeList.add(new TimePieceBean(55, 60, -1));
                timeList.add(new TimePieceBean(68, 70, -1));
                timeList.add(new TimePieceBean(85, 90, -1));


                long startTime = System.currentTimeMillis();
                L.e(TAG, "testRecordFilter4:startTime= "+startTime );
                List<TimePieceBean> result =  tool.filterTimes(timeList, recordList);
                long endTime = System.currentTimeMillis();
                L.e(TAG, "testRecordFilter4:endTime= "+endTime+" filterTime=" +(endTime - startTime));
                L.e(TAG, "testRecordFilter4: "+result);
            }
        }).start();
    }
}
