/*
 * Declares the public entry point for opening a mini-app. The caller supplies an activity, the
 * appId, one of the two launch animation constants, and a migrateData string that is handed to the
 * mini-app.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Activity;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import com.calverex.smart.api.service.MicroService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Godzilla小程序服务类，是小程序提供的openapi，用来打开小程序，打开小程序需要填入 appId、展示动画的类型 和 传递给小程序的信息。
 */
@Keep
public abstract class AbsMiniAppService extends MicroService {


    /**
     * This source-retention annotation limits the aniType argument to
     * LAUNCH_ANIMATION_TYPE_DEFAULT (0) or LAUNCH_ANIMATION_TYPE_GRADIENT (1) during lint checks.
     * Because of RetentionPolicy.SOURCE it is absent from compiled classes and has no effect at
     * run time.
     */
    @IntDef(value = {
            AbsMiniAppService.LAUNCH_ANIMATION_TYPE_DEFAULT,
            AbsMiniAppService.LAUNCH_ANIMATION_TYPE_GRADIENT,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface GZLLaunchAnimationType {
    }

    /**
     * 打开小程序类型
     * {@link #openMiniAppWithAnimationType} 小程序动画类型：默认动画
     */
    public static final int LAUNCH_ANIMATION_TYPE_DEFAULT = 0;
    /**
     * {@link #openMiniAppWithAnimationType} 小程序动画类型：渐变动画
     */
    public static final int LAUNCH_ANIMATION_TYPE_GRADIENT = 1;


    /**
     * 打开小程序
     *
     * @param migrateData 传递给小程序的信息
     */
    public abstract void openMiniAppWithAnimationType(Activity activity,
                                                      String appId,
                                                      @GZLLaunchAnimationType int aniType,
                                                      String migrateData);
}
