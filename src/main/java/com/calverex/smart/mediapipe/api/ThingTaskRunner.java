package com.calverex.smart.mediapipe.api;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * 核心任务执行器接口（语义引擎）
 *
 * 采用追加事件（Tick-based）模型：
 *   initialize → send → finishInput
 *
 * 使用示例：
 * <pre>{@code
 * runner.initialize(configJson);
 * runner.setResultCallback(result -> { ... });
 * runner.send(inputs);
 * runner.finishInput();
 * }</pre>
 *
 */
@Keep
public interface ThingTaskRunner {

    /**
     * 初始化任务图
     *
     * @param jsonConfig JSON 配置
     * @return 错误码
     */
    int initialize(String jsonConfig);

    /**
     * 设置 side packet。
     *
     * @param sidePackets name→packet
     * @return 错误码
     */
    int setSidePackets(Map<String, ThingPacket> sidePackets);

    /**
     * 推送带输入流语义的 Packet
     *
     * @param inputs 输入流名 -> Packet 映射
     * @return 错误码
     */
    int send(Map<String, ThingPacket> inputs);

    /** 宣告输入结束 */
    int finishInput();

    /**
     * 同步处理一组输入，返回 ThingTaskResult。
     */
    ThingTaskResult process(Map<String, ThingPacket> inputs);

    /** 注册结果回调 */
    int setResultCallback(ThingTaskRunnerCallback callback);

    /** 指定输出 surface 及其尺寸。*/
    int setOutputSurface(Object surface, int width, int height);

    /** 上传一帧像素数据到指定 MediaPipe stream
     *
     * @param streamName 输入流名称
     * @param rgbaData 像素数据
     * @param width 图像宽度
     * @param height 图像高度
     * @param pixelFormat 像素格式
     * @param timestampMs 时间戳（毫秒）
     * @return 错误码
     */
    int sendGpuUpload(String streamName, byte[] rgbaData, int width, int height,
                     int pixelFormat, long timestampMs);

    /**
     * 是否支持 GPU 上传
     * @return true 表示可以使用 sendGpuUpload，
     *         否则需要用 send(Map<String, ThingPacket>)
     */
    boolean supportsGpuUpload();

    /** 关闭计算引擎 */
    int close();

    /** 释放资源 */
    void release();
}
