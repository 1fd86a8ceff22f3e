package com.zenlanex.smart.gzlminiapp.core.api.ide;

import androidx.annotation.Keep;

/**
 * One segment of an IDE debug message: the message id, the text, its place (from 1) and the segment
 * count. A plain bean, so that the JSON library reads it from the IDE's messages.
 */
@Keep
public class MQTTData {
    private String id = "";
    private String data = "";
    private int idx;
    private int total;

    public MQTTData() {
    }

    public MQTTData(String id, String data, int idx, int total) {
        this.id = id;
        this.data = data;
        this.idx = idx;
        this.total = total;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
