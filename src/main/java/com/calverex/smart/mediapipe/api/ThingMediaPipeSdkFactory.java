/*
 * Static entry point that builds ThingTaskRunnerImpl instances, returns the fixed SDK version
 * string and asks the native layer whether the SDK can run.
 */
package com.calverex.smart.mediapipe.api;

import androidx.annotation.Keep;

import com.calverex.smart.mediapipe.impl.ThingTaskRunnerImpl;
import com.calverex.smart.mediapipe.jni.ThingTaskRunnerJni;

/**
 * SDK 入口工厂
 * 对外提供创建 TaskRunner 的能力。
 *
 * 使用示例：
 * <pre>{@code
 * ThingTaskRunner runner = ThingMediaPipeSdkFactory.createTaskRunner();
 * runner.initialize(jsonConfig);
 * runner.setResultCallback(result -> { ... });
 * runner.send(inputs);
 * }</pre>
 *
 */
@Keep
public final class ThingMediaPipeSdkFactory {

    // SDK 版本字符串；getVersion() 对外提供此值。
    private static final String VERSION = "1.0.1";

    private ThingMediaPipeSdkFactory() {}

    /**
     * 创建一个新的任务运行器实例
     *
     * @return TaskRunner 实例，调用 initialize(json) 后即可使用
     */
    public static ThingTaskRunner createTaskRunner() {
        // Each call constructs a new runner; none is cached or reused.
        return new ThingTaskRunnerImpl();
    }

    /**
     * 获取 SDK 版本号
     */
    public static String getVersion() {
        return VERSION;
    }

    /**
     * 判断当前 native 库是否可用。
     */
    public static boolean isAvailable() {
        return ThingTaskRunnerJni.nativeIsSdkAvailable();
    }

    /**
     * 以 JSON 配置直接创建一个已初始化好的运行器实例。
     *
     * 等价：先无参 {@link #createTaskRunner()} 再 {@link ThingTaskRunner#initialize(String)}。
     *
     * @param jsonConfig 任务配置 JSON 文本
     * @return 已完成 initialize 的 TaskRunner；调用方仍需设置回调并调用 send
     */
    public static ThingTaskRunner createTaskRunner(String jsonConfig) {
        ThingTaskRunner runner = new ThingTaskRunnerImpl();
        // The int returned by initialize is not passed back, so the runner is returned whatever
        // that code was; callers that need the code can call createTaskRunner() and then
        // initialize themselves.
        runner.initialize(jsonConfig);
        return runner;
    }
}
