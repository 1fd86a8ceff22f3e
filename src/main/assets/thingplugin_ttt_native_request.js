/* The headless scripts' native request: a TUNI plug-in's method by module and method name, as the
 * kits of thingplugin_ttt_gzl_load.js call it. An asynchronous call goes to the native bridge with a
 * callback id, and its answer comes back through gzlJSBridge.naviteAsyncMethodSuccessCallback or
 * naviteAsyncMethodFailCallback with that id; a method whose name ends in 'Sync' answers at once.
 * The parameters go as given (a plug-in method with a parameter takes {className, data}; one without
 * takes none). The promise resolves with the plug-in's answer ({errorCode, errorMsg, data}) and
 * rejects with it when the call fails. */
(function() {
  if (typeof window === 'undefined') {
    window = globalThis;
  }
  var pending = {};
  var nextId = 1;
  function parse(result) {
    if (typeof result === 'string') {
      try {
        return JSON.parse(result);
      } catch (e) {
        return result;
      }
    }
    return result;
  }
  function settle(callbackId, result, succeeded) {
    var request = pending[callbackId];
    if (!request) {
      return;
    }
    delete pending[callbackId];
    if (succeeded) {
      request.resolve(parse(result));
    } else {
      request.reject(parse(result));
    }
  }
  window.gzlJSBridge.naviteAsyncMethodSuccessCallback = function(callbackId, result) {
    settle(callbackId, result, true);
  };
  window.gzlJSBridge.naviteAsyncMethodFailCallback = function(callbackId, result) {
    settle(callbackId, result, false);
  };
  window.gzlJSBridge.nativeRequest = function(module, method, params) {
    if (method.length > 4 && method.lastIndexOf('Sync') === method.length - 4) {
      var answer = parse(gzlServiceNativeBridge.callNativeSync(module, method, params === undefined ? null : params));
      return answer && answer.errorCode ? Promise.reject(answer) : Promise.resolve(answer);
    }
    return new Promise(function(resolve, reject) {
      var callbackId = 'ttt_' + nextId++;
      pending[callbackId] = { resolve: resolve, reject: reject };
      gzlServiceNativeBridge.callNativeAsync(module, method, params === undefined ? null : params, callbackId);
    });
  };
})();
