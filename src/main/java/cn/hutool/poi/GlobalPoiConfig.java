package cn.hutool.poi;

/**
 * POI全局配置
 */
public class GlobalPoiConfig {
}
