/*
 * A Runnable that hands every element of val$items, in order, to OooO0Oo on the session of its
 * this$0 CommonDao.
 */
package com.solvivik.smart.utils;

import java.util.List;

public class CommonDao$1 implements Runnable {
    public List val$items;
    public CommonDao this$0;

    @Override
    public void run() {
        for (Object object : val$items) {
            CommonDao.getSession(this$0).OooO0Oo(object);
        }
    }
}
