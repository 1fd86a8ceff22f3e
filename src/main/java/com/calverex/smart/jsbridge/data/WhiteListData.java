package com.calverex.smart.jsbridge.data;

import java.util.List;

/** The hosts whose web pages the container opens with its JS bridge, as the cloud lists them. */
public class WhiteListData {
    private List<String> whiteList;

    public List<String> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList;
    }
}
