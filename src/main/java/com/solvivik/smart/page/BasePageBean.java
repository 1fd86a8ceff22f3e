/*
 * One page of a paged answer: its rows.
 */
package com.solvivik.smart.page;

import java.util.List;

public class BasePageBean<T> {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
