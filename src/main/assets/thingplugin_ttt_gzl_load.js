/* The headless scripts' kits: getNativeKits() gives window.__nativeRegisterKits, the registry that
 * the mini app's kit scripts fill, with each kit of the app's kit list (thing_pbt_group_config.json:
 * ThingKit, which the kit scripts name BizKit) holding the methods of its TUNI plug-ins, each a call
 * of the plug-in's method through gzlJSBridge.nativeRequest (thingplugin_ttt_native_request.js).
 * A kit method takes its parameter object, whose success, fail and complete callbacks are called
 * with the answer and not sent (none is sent when nothing else is left), and returns a promise of the answer. A plug-in's on<Event> method
 * also keeps its callback for the plug-in's event "<Module>.<event>", which the global event handler
 * hands it; off<Event> drops the callback given, or all. The kit 'ty' (the one a call naming no kit
 * takes) holds the methods of these kits. A getNativeKits defined before (the kit scripts') still
 * runs first; its kits keep their own methods. */
(function() {
  if (typeof window === 'undefined') {
    window = globalThis;
  }
  if (window.__nativeRegisterKits === undefined) {
    window.__nativeRegisterKits = {};
  }
  var kitPlugins = {
    BizKit: {
      TUNILogManager: ['getLogManager', 'log', 'debug', 'error', 'feedback', 'showLogUploadDialog'],
      TUNIFontManager: ['checkCurrentSystemSupportEmoji', 'getIconfontInfo'],
      TUNIImagePickerManager: ['chooseFile', 'chooseAudio'],
      TUNIImageEncryptUploadManager: ['uploadEncryptImage', 'uploadKmEncryptFile', 'downloadKmEncryptFile', 'cancelTask'],
      TUNILoginManager: ['canShowMobileBindView', 'showMobileBindView', 'logout'],
      TUNIMemoryWarningManager: ['onMemoryWarning', 'offMemoryWarning'],
      TUNIMeshManager: ['getDpDataByMesh', 'getMeshDeviceId', 'getMeshDeviceIdHex'],
      TUNIDLAdmobManager: ['getMarketingAuthorityStatus', 'preloadAd', 'showRewardedAd', 'playRewardedAdByUnitId',
        'requestCheckInReminder', 'requestConsentInfoUpdateAndLoadPresentIfRequired', 'syncAdFeedbackResult']
    }
  };
  var listeners = {};
  function kitMethod(module, method) {
    var listen = /^(on|off)[A-Z]/.exec(method);
    if (listen) {
      var event = module + '.' + method.charAt(listen[1].length).toLowerCase() + method.substring(listen[1].length + 1);
      return function(callback) {
        var list = listeners[event] || [];
        if (listen[1] === 'on') {
          if (typeof callback === 'function') {
            list.push(callback);
          }
        } else {
          list = typeof callback === 'function' ? list.filter(function(cb) { return cb !== callback; }) : [];
        }
        listeners[event] = list;
        return window.gzlJSBridge.nativeRequest(module, method, null);
      };
    }
    return function(options) {
      var params = null;
      var callbacks = options || {};
      Object.keys(callbacks).forEach(function(key) {
        if (key !== 'success' && key !== 'fail' && key !== 'complete') {
          params = params || {};
          params[key] = callbacks[key];
        }
      });
      function answer(name, result) {
        if (typeof callbacks[name] === 'function') {
          callbacks[name](result);
        }
        if (typeof callbacks.complete === 'function') {
          callbacks.complete(result);
        }
      }
      return window.gzlJSBridge.nativeRequest(module, method, params).then(function(result) {
        answer('success', result);
        return result;
      }, function(error) {
        answer('fail', error);
        throw error;
      });
    };
  }
  function register(kits) {
    var all = kits.ty || (kits.ty = {});
    Object.keys(kitPlugins).forEach(function(kitName) {
      var kit = kits[kitName] || (kits[kitName] = {});
      Object.keys(kitPlugins[kitName]).forEach(function(module) {
        kitPlugins[kitName][module].forEach(function(method) {
          if (typeof kit[method] !== 'function') {
            kit[method] = kitMethod(module, method);
          }
        });
      });
      Object.keys(kit).forEach(function(method) {
        if (all[method] === undefined) {
          all[method] = kit[method];
        }
      });
    });
    return kits;
  }
  window.setGlobalGZLEventHandler(function(eventName, data) {
    var value = data;
    if (typeof data === 'string') {
      try {
        value = JSON.parse(data);
      } catch (e) {
      }
    }
    (listeners[eventName] || []).slice().forEach(function(callback) {
      callback(value);
    });
  });
  var kitScripts = typeof getNativeKits === 'function' ? getNativeKits : null;
  window.getNativeKits = function() {
    return register((kitScripts && kitScripts()) || window.__nativeRegisterKits);
  };
  globalThis.getNativeKits = window.getNativeKits;
})();
