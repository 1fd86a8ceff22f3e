/* The mini app's texts for its page (window.gzlConstant.initialProperties); the container fills
 * in the texts. */
if (window.gzlConstant == undefined) {
    window.gzlConstant = {};
}
window.gzlConstant.initialProperties = ${initialProperties};
