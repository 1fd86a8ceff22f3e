/* The app's theme as CSS variables on the page's root; the container fills in the styles. */
(function () {
    var style = document.getElementById('gzl-native-styles') || document.createElement('style');
    style.id = 'gzl-native-styles';
    style.textContent = ':root {${nativeStyles}}';
    (document.head || document.documentElement).appendChild(style);
})();
