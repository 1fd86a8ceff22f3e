/* The opened mini app as its logic layer reads it (window.gzlConstant.appInfo); the container
 * fills the placeholders. */
if (typeof window == 'undefined') {
    window = globalThis;
}
if (window.gzlConstant == undefined) {
    window.gzlConstant = {};
}
window.gzlConstant.appInfo = {
    appId: '${appId}',
    name: '${name}',
    icon: '${icon}',
    version: '${version}'
};
window.gzlConstant.rateOn = ${rateOn};
