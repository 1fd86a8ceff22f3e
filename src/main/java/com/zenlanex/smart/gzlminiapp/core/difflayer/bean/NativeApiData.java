package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

/**
 * A same-layer call's data as the page sends it: its "data" entry, read as the given type (in no
 * file; written from DiffLayerBasicEventHandler, which reads hit areas and cover view regions so).
 */
public class NativeApiData<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
