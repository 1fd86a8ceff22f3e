/* The constants a logic layer has before it knows its mini app (window.gzlConstant); the container
 * fills the placeholders, and the mini app's own constants are added after. */
if (typeof window == 'undefined') {
    window = globalThis;
}
window.gzlConstant = {
    deviceInfo: {
        platform: '${platform}',
        pixelRatio: Number('${pixelRatio}') || 1,
        safeArea: {
            top: Number('${safeTop}') || 0,
            left: Number('${safeLeft}') || 0,
            right: Number('${safeRight}') || 0,
            bottom: Number('${safeBottom}') || 0
        }
    },
    systemInfo: {
        language: '${language}',
        systemVersion: '${systemVersion}',
        brand: '${brand}',
        appName: '${appName}',
        appVersion: '${appVersion}',
        appIcon: '${appIcon}',
        timeZone: '${timeZone}',
        countryCode: '${countryCode}',
        regionCode: '${regionCode}',
        containerVersion: '${containerVersion}'
    },
    isPreload: ${isPreload},
    isEagerInit: ${isEagerInit},
    isChannelSupportRawData: ${isChannelSupportRawData},
    initialProperties: {},
    globalConfig: ${globalConfig}
};
