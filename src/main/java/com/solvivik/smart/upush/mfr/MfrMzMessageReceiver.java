/*
 * Meizu push receiver whose behaviour comes entirely from MeizuPushReceiver.
 */
package com.solvivik.smart.upush.mfr;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver {
    //继承MeizuPushReceiver
    // 不需要实现任何方法
}
