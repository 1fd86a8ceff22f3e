/*
 * Mutable page counter for paged loading: nextPage advances it after each load, while reset and
 * cloudReset restart it at page 1 or page 0 respectively.
 */
package com.solvivik.smart.page;

import com.solvivik.smart.common.Constants;

public class PageInfo {

    private int page = 1;

    public void reset() {
        page = 1;
    }

    public void cloudReset() {
        page = 0;
    }

    public void nextPage() {
        page++;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    // Pages start at 0 when Constants.versionCode is 9, otherwise at 1.
    public boolean isFirstPage() {
        return Constants.versionCode == 9 ? page == 0 : page == 1;
    }
}
