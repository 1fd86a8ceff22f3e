/* The mini app's constants as its scripts read them (window.gzlConstant); the container fills the
 * placeholders. A value that may stay unfilled is a string, so the script still runs. */
if (typeof window == 'undefined') {
    window = globalThis;
}
window.gzlConstant = {
    deviceInfo: {
        platform: '${platform}',
        screenWidth: Number('${screenWidth}') || 0,
        screenHeight: Number('${screenHeight}') || 0,
        viewWidth: Number('${viewWidth}') || 0,
        viewHeight: Number('${viewHeight}') || 0,
        pixelRatio: Number('${pixelRatio}') || 1,
        deviceId: '${deviceId}',
        device: '${device}',
        safeArea: {
            top: ${safeTop},
            left: ${safeLeft},
            right: ${safeRight},
            bottom: ${safeBottom}
        }
    },
    systemInfo: {
        language: '${language}',
        systemVersion: '${systemVersion}',
        brand: '${brand}',
        theme: '${theme}',
        appName: '${appName}',
        appVersion: '${appVersion}',
        appIcon: '${appIcon}',
        timeZone: '${timeZone}',
        thingImagesUrl: '${thingImagesUrl}',
        countryCode: '${countryCode}',
        regionCode: '${regionCode}',
        containerVersion: '${containerVersion}',
        mode: '${mode}',
        devType: ${devType},
        debugLangOn: ${debugLangOn}
    },
    launchInfo: {
        time: ${time},
        startUpDuration: ${startUpDuration},
        launchType: '${launchType}',
        referrer: '${referrer}'
    },
    onIde: '${onIde}' === 'true',
    initialProperties: {},
    globalConfig: ${globalConfig}
};
