/*
 * Exposes the app's pipeline start points as static methods, plus string keys. Each method reads
 * the ModuleConfigClazzCache setting at call time. When the class cache is in use it forwards to
 * PipeLineManagerImpl2, otherwise to PipeLineManagerImpl, so both implementations must offer the
 * same four entry points.
 */
package com.calverex.smart.api.start;

import com.calverex.smart.framework.config.ModuleConfigClazzCache;
import com.calverex.smart.framework.pipeline.PipeLineManagerImpl;
import com.calverex.smart.framework.pipeline.PipeLineManagerImpl2;

/**
 * 这是一个管理类，它负责启动和管理与应用程序管道相关的方法。
 * <p>
 * This is a management class that is responsible for starting and managing methods related to
 * application pipes.
 */
public class PipeLineManager {
    /**
     * The value spells PIPELINE without the inner underscore, unlike the other keys. Code that
     * matches on the string must use the value, not the constant name.
     */
    public static final String PIPE_LINE_APPLICATION_START = "PIPELINE_APPLICATION_START";
    public static final String PIPE_LINE_APPLICATION_SYNC = "PIPE_LINE_APPLICATION_SYNC";
    public static final String PIPE_LINE_APPLICATION_ASYNC = "PIPE_LINE_APPLICATION_ASYNC";
    /**
     * Ends with an underscore, so it reads as a prefix rather than a complete key.
     */
    public static final String PIPE_LINE_BUSINESS = "PIPE_LINE_BUSINESS_";
    public static final String PIPE_LINE_TAB_LAUNCHER_STARTED = "PIPE_LINE_TAB_LAUNCHER_STARTED";

    /**
     * 通过启动上下文创建管道。
     * <p>
     * Create a pipeline through the starting context.
     */
    public static void startAppCreatePipeline() {
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            PipeLineManagerImpl2.startAppCreatePipe();
        } else {
            PipeLineManagerImpl.startAppCreatePipe();
        }
    }

    /**
     * 加载指定的按需启动管道。
     *
     * @param scenario 场景
     */
    public static void startApplicationScenarioPipeLine(String scenario) {
        // The scenario string is passed unchanged to whichever implementation is chosen; it is not
        // checked here.
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            PipeLineManagerImpl2.startScenarioPipeLine(scenario);
        } else {
            PipeLineManagerImpl.startScenarioPipeLine(scenario);
        }
    }

    /**
     * 启动启动画面管道
     */
    public static void startSplashCreatePipeLine() {
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            PipeLineManagerImpl2.startSplashCreatePipeline();
        } else {
            PipeLineManagerImpl.startSplashCreatePipeline();
        }
    }

    /**
     * 启动tab页管道。
     * <p>
     * start pipeline
     */
    public static void startTabLauncherPipeLine() {
        if (ModuleConfigClazzCache.getInstance().useClassCache()) {
            PipeLineManagerImpl2.startTabLauncherPipeLine();
        } else {
            PipeLineManagerImpl.startTabLauncherPipeLine();
        }
    }
}
