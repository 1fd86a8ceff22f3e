/*
 * Interface with one method, init, that takes a Context; VendorPushInitializerFactory.create
 * supplies its implementation.
 */
package com.umeng.message;

import android.content.Context;

interface VendorPushInitializer {

    void init(Context context);
}
