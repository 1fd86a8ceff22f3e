/*
 * Carries one page of a recorded time-slice query, parsed by fastjson from the JSON string the
 * camera returns.
 */
package com.calverex.smart.camera.panelimpl.playback.bean;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

/**
 * @decs:描述查询回放数据结构
 */
public class RecordInfoBean {

    /**
     * Number of items in this page; the query helper treats zero as the end of paging.
     */
    private int count;
    /**
     * Total across all pages, compared with the accumulated list size to decide whether another
     * page is needed.
     */
    private long totalCnt;
    private List<TimePieceBean> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(long totalCnt) {
        this.totalCnt = totalCnt;
    }

    public List<TimePieceBean> getItems() {
        return items;
    }

    public void setItems(List<TimePieceBean> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "RecordInfoBean{" +
                "count=" + count +
                ", totalCnt=" + totalCnt +
                ", items=" + items +
                '}';
    }

}
