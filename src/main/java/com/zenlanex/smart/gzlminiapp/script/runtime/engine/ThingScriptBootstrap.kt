/*
 * Generates JavaScript source text that the host evaluates in a script engine; no method here runs
 * code itself, each only returns a string. bridgeBootstrap installs window.gzlJSBridge, timers and
 * an RN module registrar on top of a global gzlServiceNativeBridge object, which every generated
 * snippet expects to exist already. registerRNModules depends on that registrar, and
 * activateKitBridge replaces window.ty with a facade over getNativeKits(). runScript must follow
 * evaluation of a script that defines main, and disposeScript must pass the same runId, since both
 * share globalThis.__THING_SCRIPT_DISPOSERS__. Results return through
 * gzlServiceNativeBridge.onRunResult as JSON carrying errorCode, keyed by runId.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.engine

import com.alibaba.fastjson.JSON

/**
 * Holds no state: every method is a pure string builder, so repeated calls with the same arguments
 * produce identical scripts. Kotlin strings destined for JavaScript literals, such as run ids, kit
 * and method names, status and module aliases, pass through quote, so embedded quotes or
 * backslashes stay inside the literal. The paramsJson, envJson and errorJson arguments are spliced
 * in as raw expressions instead. The caller must therefore pass complete JSON text such as {} or
 * null; an empty string leaves a dangling '=' or ',' and the generated script fails to parse.
 */
object ThingScriptBootstrap {
    // Encodes a value as a JSON string literal so it can be embedded in generated script.
    private fun quote(value: String): String = JSON.toJSONString(value)

    /**
     * Most members are installed only while undefined, so a host that predefines call,
     * callNativeSync or callNativeAsync keeps its own; __gzlHandlerCallback__, the RN and event
     * helpers and the four timers are always replaced. call sends names ending in 'Sync' to the
     * synchronous native call; others get a Promise that resolves on both success and fail,
     * whereas callRNApiReturnPromise rejects on fail. Unparsable string replies are returned as
     * is. Timers return -1 for a null callback, treat a null delay as 0 and turn '250ms' into 250.
     * Module proxies answer 'then' with undefined so awaiting one does not treat it as a thenable.
     */
    fun bridgeBootstrap(): String = """
        if (typeof window === 'undefined') {
          window = globalThis;
        }
        if (window.gzlJSBridge === undefined) {
          window.gzlJSBridge = {};
        }
        if (window.gzlConstant === undefined) {
          window.gzlConstant = {};
        }
        if (window.gzlConstant.deviceInfo === undefined || window.gzlConstant.deviceInfo === null) {
          window.gzlConstant.deviceInfo = {};
        }
        if (!window.gzlConstant.deviceInfo.platform) {
          window.gzlConstant.deviceInfo.platform = 'android';
        }
        function __thingParseResult__(res) {
          if (typeof res === 'string') {
            try {
              return JSON.parse(res);
            } catch (e) {
              return res;
            }
          }
          return res;
        }
        if (window.gzlJSBridge.responseCallbacks === undefined) {
          window.gzlJSBridge.responseCallbacks = {};
        }
        if (window.gzlJSBridge.callNativeSync === undefined) {
          window.gzlJSBridge.callNativeSync = function(module, method, params) {
            return gzlServiceNativeBridge.callNativeSync(module, method, params);
          };
        }
        if (window.gzlJSBridge.callNativeAsync === undefined) {
          window.gzlJSBridge.callNativeAsync = function(module, method, params, callback) {
            return gzlServiceNativeBridge.callNativeAsync(module, method, params, callback);
          };
        }
        window.__gzlHandlerCallback__ = function(pageId, callbackId, args) {
          return gzlServiceNativeBridge.serviceHandlerMethodCallback(pageId, callbackId, args);
        };
        if (window.gzlJSBridge.call === undefined) {
          window.gzlJSBridge.call = function(module, method, params, success, fail) {
            if (method && method.endsWith('Sync')) {
              return __thingParseResult__(gzlServiceNativeBridge.callNativeSync(module, method, params));
            }
            return new Promise((resolve) => {
              gzlServiceNativeBridge.callNativeAsync(module, method, params, {
                success: function(res) {
                  const parsed = __thingParseResult__(res);
                  if (typeof success === 'function') {
                    success(parsed);
                  }
                  resolve(parsed);
                },
                fail: function(res) {
                  const parsed = __thingParseResult__(res);
                  if (typeof fail === 'function') {
                    fail(parsed);
                  }
                  resolve(parsed);
                }
              });
            });
          };
        }
        window.gzlJSBridge.callRNApiReturnPromise = function(options, ...params) {
          return new Promise((resolve, reject) => {
            gzlServiceNativeBridge.callRNApi(options, {
              success: function(res) {
                resolve(__thingParseResult__(res));
              },
              fail: function(res) {
                reject(__thingParseResult__(res));
              }
            }, params);
          });
        };
        window.gzlJSBridge.callRNApi = function(options, ...params) {
          return __thingParseResult__(gzlServiceNativeBridge.callRNApi(options, {}, params));
        };
        window.gzlJSBridge.addRNListener = function(options, callback) {
          const callbackId = gzlServiceNativeBridge.addRNListener(options, callback);
          options.callbackId = callbackId;
          if (callback && (typeof callback === 'function' || typeof callback === 'object')) {
            try {
              callback.__gzlRnCallbackId = callbackId;
            } catch (_) {
            }
          }
          return {
            remove: function() {
              gzlServiceNativeBridge.removeRNListener(options);
            }
          };
        };
        window.gzlJSBridge.removeRNListener = function(options, callback) {
          if (callback && callback.__gzlRnCallbackId) {
            options.callbackId = callback.__gzlRnCallbackId;
          }
          gzlServiceNativeBridge.removeRNListener(options);
        };
        window.gzlJSBridge.eventChannel = function(callback) {
          gzlServiceNativeBridge.setEventChannel(callback);
        };
        window.setGlobalGZLEventHandler = function(callback) {
          gzlServiceNativeBridge.setGlobalGZLEventHandler(callback);
        };
        window.setTimeout = function(callback, delay) {
          if (callback === undefined || callback === null) {
            return -1;
          }
          if (delay === undefined || delay === null) {
            delay = 0;
          }
          const params = Array.prototype.slice.call(arguments, 2);
          return gzlServiceNativeBridge.setTimeout.apply(
            gzlServiceNativeBridge,
            [callback, parseInt(delay, 10)].concat(params)
          );
        };
        window.clearTimeout = function(id) {
          if (id === undefined || id === null) {
            gzlServiceNativeBridge.clearTimeout(-1);
            return;
          }
          gzlServiceNativeBridge.clearTimeout(id);
        };
        window.setInterval = function(callback, delay) {
          if (callback === undefined || callback === null) {
            return -1;
          }
          if (delay === undefined || delay === null) {
            delay = 0;
          }
          const params = Array.prototype.slice.call(arguments, 2);
          return gzlServiceNativeBridge.setInterval.apply(
            gzlServiceNativeBridge,
            [callback, parseInt(delay, 10)].concat(params)
          );
        };
        window.clearInterval = function(id) {
          if (id === undefined || id === null) {
            gzlServiceNativeBridge.clearInterval(-1);
            return;
          }
          gzlServiceNativeBridge.clearInterval(id);
        };
        globalThis.setTimeout = window.setTimeout;
        globalThis.clearTimeout = window.clearTimeout;
        globalThis.setInterval = window.setInterval;
        globalThis.clearInterval = window.clearInterval;
        window.__THING_SCRIPT_REGISTER_RN_MODULE__ = function(moduleName, className) {
          window[moduleName] = new Proxy({}, {
            get: function(_, methodName) {
              if (methodName === 'then') {
                return undefined;
              }
              return function(...params) {
                const callback = params.length > 0 && typeof params[params.length - 1] === 'function'
                  ? params.pop()
                  : null;
                const options = {
                  plugin: moduleName,
                  methodName: methodName,
                  extra: {
                    className: className
                  }
                };
                if (callback) {
                  return window.gzlJSBridge.callRNApiReturnPromise(options, ...params).then(function(result) {
                    callback(result);
                    return result;
                  });
                }
                return window.gzlJSBridge.callRNApiReturnPromise(options, ...params);
              };
            }
          });
        };
    """.trimIndent()

    /**
     * Produces a read-only diagnostic that logs the typeof of whatever window.ty holds, plus at
     * most its first 20 own enumerable keys, or an empty list for primitives and undefined. Any
     * throw from a getter or proxy while reading is caught and logged under
     * 'pre-existing-ty-error', so the snippet never aborts the surrounding evaluation. If window
     * itself has not been defined yet, which bridgeBootstrap takes care of by aliasing globalThis,
     * the resulting ReferenceError is caught and logged the same way. It only reports the prior
     * value when evaluated before activateKitBridge, which replaces window.ty with its facade.
     */
    fun logExistingTyState(): String = """
        (function() {
          try {
            const existingTy = window.ty;
            console.log(
              '[ThingScript][ty-map]',
              'pre-existing-ty',
              JSON.stringify({
                type: typeof existingTy,
                keys: existingTy && (typeof existingTy === 'object' || typeof existingTy === 'function')
                  ? Object.keys(existingTy).slice(0, 20)
                  : []
              })
            );
          } catch (error) {
            console.log('[ThingScript][ty-map]', 'pre-existing-ty-error', String(error));
          }
        })();
    """.trimIndent()

    /**
     * Kit keys from getNativeKits() are lowercased and, when longer than three characters, lose
     * their last three: 'BizKit' gives 'biz', a base name, so that kit joins the root candidates
     * behind the pre-existing ty, while 'DeviceKit' gives 'device' and is exposed as ty.device,
     * the first such key winning. Reads check namespaces first, then take the first root holding a
     * non-undefined value and bind functions to that owner. A missing 'foo' falls back to
     * 'fooSync', wrapped to return a Promise and to call success, fail and complete stripped from
     * its options. Without Proxy, a one-time snapshot object is built.
     */
    fun activateKitBridge(): String = """
        (function() {
          if (typeof window === 'undefined') {
            window = globalThis;
          }
          const __thingExistingTy = window.ty;
          const __thingTyDebugPrefix = '[ThingScript][ty-map]';
          const __thingBaseNamespaceFlags__ = { base: 1, ty: 1, biz: 1, gzl: 1, mini: 1 };
          function __thingDescribeTyOwner__(nativeKits, existingTy, owner) {
            if (owner === existingTy) {
              return 'existingTy';
            }
            if (owner === nativeKits) {
              return 'nativeKits';
            }
            if (nativeKits && typeof nativeKits === 'object') {
              if (owner === nativeKits.ty) {
                return 'nativeKits.ty';
              }
              if (owner === nativeKits.BizKit) {
                return 'nativeKits.BizKit';
              }
              if (owner === nativeKits.TYKit) {
                return 'nativeKits.TYKit';
              }
              if (owner === nativeKits.default) {
                return 'nativeKits.default';
              }
              const keys = Object.keys(nativeKits);
              for (let i = 0; i < keys.length; i += 1) {
                const key = keys[i];
                if (owner === nativeKits[key]) {
                  return 'nativeKits.' + key;
                }
              }
            }
            return typeof owner;
          }
          function __thingNormalizeKitNamespace__(kitName) {
            if (typeof kitName !== 'string' || kitName.length === 0) {
              return '';
            }
            const lowerName = kitName.toLowerCase();
            return lowerName.length <= 3 ? lowerName : lowerName.slice(0, -3);
          }
          function __thingBuildTySources__(nativeKits, existingTy) {
            const rootCandidates = [];
            const namespaceTargets = {};
            function pushRoot(candidate) {
              if (candidate === undefined || candidate === null) {
                return;
              }
              if (typeof candidate !== 'object' && typeof candidate !== 'function') {
                return;
              }
              if (rootCandidates.indexOf(candidate) === -1) {
                rootCandidates.push(candidate);
              }
            }
            pushRoot(existingTy);
            if (nativeKits && typeof nativeKits === 'object') {
              Object.keys(nativeKits).forEach(function(key) {
                const target = nativeKits[key];
                const namespace = __thingNormalizeKitNamespace__(key);
                if (!target || (typeof target !== 'object' && typeof target !== 'function')) {
                  return;
                }
                if (__thingBaseNamespaceFlags__[namespace]) {
                  pushRoot(target);
                  return;
                }
                if (namespace && !Object.prototype.hasOwnProperty.call(namespaceTargets, namespace)) {
                  namespaceTargets[namespace] = target;
                }
              });
            }
            return {
              rootCandidates: rootCandidates,
              namespaceTargets: namespaceTargets
            };
          }
          function __thingShouldDebugTyProperty__(property) {
            return property === 'device'
              || property === 'home'
              || property === 'getDeviceInfo'
              || property === 'getDpsInfos'
              || property === 'apiRequestByAtop';
          }
          function __thingPreviewTyValue__(value) {
            if (value === undefined) {
              return 'undefined';
            }
            if (value === null) {
              return 'null';
            }
            if (typeof value === 'function') {
              return 'function';
            }
            if (typeof value === 'object') {
              try {
                return Object.keys(value).slice(0, 8);
              } catch (_) {
                return 'object';
              }
            }
            return String(value);
          }
          function __thingDebugTyResolution__(nativeKits, existingTy, property, resolved) {
            try {
              if (!__thingShouldDebugTyProperty__(property)) {
                return;
              }
              if (!resolved) {
                console.log(__thingTyDebugPrefix, 'resolve', String(property), 'owner=missing');
                return;
              }
              console.log(
                __thingTyDebugPrefix,
                'resolve',
                String(property),
                JSON.stringify({
                  owner: __thingDescribeTyOwner__(nativeKits, existingTy, resolved.owner),
                  valueType: typeof resolved.value,
                  preview: __thingPreviewTyValue__(resolved.value)
                })
              );
            } catch (_) {
            }
          }
          function __thingResolvePropertyFromCandidates__(candidates, property) {
            for (let i = 0; i < candidates.length; i += 1) {
              const candidate = candidates[i];
              if (!candidate) {
                continue;
              }
              try {
                if (property in candidate && candidate[property] !== undefined) {
                  return {
                    owner: candidate,
                    value: candidate[property],
                  };
                }
              } catch (_) {
                // ignore getter/proxy access errors and continue searching
              }
            }
            return null;
          }
          function __thingResolveTyProperty__(sources, property) {
            return __thingResolvePropertyFromCandidates__(sources.rootCandidates, property);
          }
          function __thingWrapSyncAsAsync__(owner, syncMethod) {
            return function() {
              const originalArgs = Array.prototype.slice.call(arguments);
              const firstArg = originalArgs.length > 0 ? originalArgs[0] : null;
              const hasCallbacks = firstArg && typeof firstArg === 'object' && !Array.isArray(firstArg)
                && (typeof firstArg.success === 'function'
                  || typeof firstArg.fail === 'function'
                  || typeof firstArg.complete === 'function');
              const normalizedArgs = originalArgs.slice();
              if (hasCallbacks) {
                const callbackOptions = firstArg;
                const pureOptions = {};
                Object.keys(callbackOptions).forEach(function(key) {
                  if (key !== 'success' && key !== 'fail' && key !== 'complete') {
                    pureOptions[key] = callbackOptions[key];
                  }
                });
                normalizedArgs[0] = pureOptions;
              }
              try {
                const result = syncMethod.apply(owner, normalizedArgs);
                if (hasCallbacks) {
                  if (typeof firstArg.success === 'function') {
                    firstArg.success(result);
                  }
                  if (typeof firstArg.complete === 'function') {
                    firstArg.complete(result);
                  }
                }
                return Promise.resolve(result);
              } catch (error) {
                const failure = error && typeof error === 'object'
                  ? error
                  : { errorCode: -1, errorMsg: String(error) };
                if (hasCallbacks) {
                  if (typeof firstArg.fail === 'function') {
                    firstArg.fail(failure);
                  }
                  if (typeof firstArg.complete === 'function') {
                    firstArg.complete(failure);
                  }
                }
                return Promise.reject(failure);
              }
            };
          }
          function __thingResolveTyFunction__(sources, property) {
            const direct = __thingResolveTyProperty__(sources, property);
            if (direct && typeof direct.value === 'function') {
              return direct;
            }
            if (typeof property !== 'string' || property.endsWith('Sync')) {
              return null;
            }
            const syncResolved = __thingResolveTyProperty__(sources, property + 'Sync');
            if (syncResolved && typeof syncResolved.value === 'function') {
              return {
                owner: syncResolved.owner,
                value: __thingWrapSyncAsAsync__(syncResolved.owner, syncResolved.value),
              };
            }
            return null;
          }
          function __thingResolveNamespaceProperty__(target, property) {
            return __thingResolvePropertyFromCandidates__([target], property);
          }
          function __thingResolveNamespaceFunction__(target, property) {
            const direct = __thingResolveNamespaceProperty__(target, property);
            if (direct && typeof direct.value === 'function') {
              return direct;
            }
            if (typeof property !== 'string' || property.endsWith('Sync')) {
              return null;
            }
            const syncResolved = __thingResolveNamespaceProperty__(target, property + 'Sync');
            if (syncResolved && typeof syncResolved.value === 'function') {
              return {
                owner: syncResolved.owner,
                value: __thingWrapSyncAsAsync__(syncResolved.owner, syncResolved.value),
              };
            }
            return null;
          }
          function __thingListCandidateKeys__(candidates) {
            const keys = [];
            candidates.forEach(function(candidate) {
              try {
                Object.keys(candidate).forEach(function(key) {
                  if (keys.indexOf(key) === -1) {
                    keys.push(key);
                  }
                  if (typeof key === 'string' && key.endsWith('Sync')) {
                    const asyncKey = key.substring(0, key.length - 4);
                    if (asyncKey && keys.indexOf(asyncKey) === -1) {
                      keys.push(asyncKey);
                    }
                  }
                });
              } catch (_) {
                // ignore non-enumerable or proxy enumeration errors
              }
            });
            return keys;
          }
          function __thingListTyKeys__(sources) {
            const keys = __thingListCandidateKeys__(sources.rootCandidates);
            Object.keys(sources.namespaceTargets).forEach(function(namespace) {
              if (keys.indexOf(namespace) === -1) {
                keys.push(namespace);
              }
            });
            return keys;
          }
          function __thingCreateTyNamespaceProxy__(nativeKits, existingTy, namespace, target) {
            if (!target || (typeof target !== 'object' && typeof target !== 'function')) {
              return target;
            }
            if (typeof Proxy !== 'function') {
              const fallback = {};
              __thingListCandidateKeys__([target]).forEach(function(key) {
                const resolved = __thingResolveNamespaceFunction__(target, key)
                  || __thingResolveNamespaceProperty__(target, key);
                if (!resolved) {
                  return;
                }
                fallback[key] = typeof resolved.value === 'function'
                  ? resolved.value.bind(resolved.owner)
                  : resolved.value;
              });
              return fallback;
            }
            return new Proxy({}, {
              get: function(_, nestedProperty) {
                if (nestedProperty === Symbol.toStringTag) {
                  return 'ThingTyNamespaceProxy';
                }
                const resolved = __thingResolveNamespaceFunction__(target, nestedProperty)
                  || __thingResolveNamespaceProperty__(target, nestedProperty);
                try {
                  console.log(
                    __thingTyDebugPrefix,
                    'namespace',
                    String(namespace) + '.' + String(nestedProperty),
                    JSON.stringify({
                      owner: resolved ? __thingDescribeTyOwner__(nativeKits, existingTy, resolved.owner) : 'missing',
                      valueType: resolved ? typeof resolved.value : 'undefined',
                      preview: resolved ? __thingPreviewTyValue__(resolved.value) : 'undefined'
                    })
                  );
                } catch (_) {
                }
                if (!resolved) {
                  return undefined;
                }
                return typeof resolved.value === 'function'
                  ? resolved.value.bind(resolved.owner)
                  : resolved.value;
              },
              has: function(_, nestedProperty) {
                return (__thingResolveNamespaceFunction__(target, nestedProperty)
                  || __thingResolveNamespaceProperty__(target, nestedProperty)) !== null;
              },
              ownKeys: function() {
                return __thingListCandidateKeys__([target]);
              },
              getOwnPropertyDescriptor: function(_, nestedProperty) {
                if ((__thingResolveNamespaceFunction__(target, nestedProperty)
                  || __thingResolveNamespaceProperty__(target, nestedProperty)) === null) {
                  return undefined;
                }
                return {
                  configurable: true,
                  enumerable: true,
                };
              }
            });
          }
          function __thingCreateTyFacade__(nativeKits, existingTy) {
            const sources = __thingBuildTySources__(nativeKits, existingTy);
            if (typeof Proxy !== 'function') {
              const fallback = {};
              __thingListTyKeys__(sources).forEach(function(key) {
                if (Object.prototype.hasOwnProperty.call(sources.namespaceTargets, key)) {
                  fallback[key] = __thingCreateTyNamespaceProxy__(nativeKits, existingTy, key, sources.namespaceTargets[key]);
                  return;
                }
                const resolved = __thingResolveTyFunction__(sources, key)
                  || __thingResolveTyProperty__(sources, key);
                if (!resolved) {
                  return;
                }
                fallback[key] = typeof resolved.value === 'function'
                  ? resolved.value.bind(resolved.owner)
                  : resolved.value;
              });
              return fallback;
            }
            return new Proxy({}, {
              get: function(_, property) {
                if (property === Symbol.toStringTag) {
                  return 'ThingTyProxy';
                }
                if (property === '__nativeKits__') {
                  return nativeKits;
                }
                if (typeof property === 'string' && Object.prototype.hasOwnProperty.call(sources.namespaceTargets, property)) {
                  const namespaceProxy = __thingCreateTyNamespaceProxy__(nativeKits, existingTy, property, sources.namespaceTargets[property]);
                  __thingDebugTyResolution__(
                    nativeKits,
                    existingTy,
                    property,
                    { owner: sources.namespaceTargets[property], value: namespaceProxy }
                  );
                  return namespaceProxy;
                }
                const resolved = __thingResolveTyFunction__(sources, property)
                  || __thingResolveTyProperty__(sources, property);
                __thingDebugTyResolution__(nativeKits, existingTy, property, resolved);
                if (!resolved) {
                  return undefined;
                }
                return typeof resolved.value === 'function'
                  ? resolved.value.bind(resolved.owner)
                  : resolved.value;
              },
              has: function(_, property) {
                if (typeof property === 'string' && Object.prototype.hasOwnProperty.call(sources.namespaceTargets, property)) {
                  return true;
                }
                return (__thingResolveTyFunction__(sources, property)
                  || __thingResolveTyProperty__(sources, property)) !== null;
              },
              ownKeys: function() {
                return __thingListTyKeys__(sources);
              },
              getOwnPropertyDescriptor: function(_, property) {
                if (typeof property === 'string' && Object.prototype.hasOwnProperty.call(sources.namespaceTargets, property)) {
                  return {
                    configurable: true,
                    enumerable: true,
                  };
                }
                if ((__thingResolveTyFunction__(sources, property)
                  || __thingResolveTyProperty__(sources, property)) === null) {
                  return undefined;
                }
                return {
                  configurable: true,
                  enumerable: true,
                };
              },
            });
          }
          const nativeKits = typeof getNativeKits === 'function' ? getNativeKits() : null;
          const __thingSourcesPreview = __thingBuildTySources__(nativeKits, __thingExistingTy);
          try {
            console.log(
              __thingTyDebugPrefix,
              'activate',
              JSON.stringify({
                existingTyType: typeof __thingExistingTy,
                nativeKitKeys: nativeKits && typeof nativeKits === 'object'
                  ? Object.keys(nativeKits).slice(0, 20)
                  : [],
                namespaceKeys: Object.keys(__thingSourcesPreview.namespaceTargets),
                rootCandidateCount: __thingSourcesPreview.rootCandidates.length
              })
            );
          } catch (_) {
          }
          const tyFacade = __thingCreateTyFacade__(nativeKits, __thingExistingTy);
          window.ty = tyFacade;
          globalThis.ty = tyFacade;
        })();
    """.trimIndent()

    /**
     * Calls one method of one native kit by name, bypassing the ty facade. The kit is
     * getNativeKits()[kitName] and the method is read from it directly, so no 'Sync' fallback and
     * no namespace normalization apply here. A missing getNativeKits, kit or method reports
     * errorCode -7 with a message naming kitName.methodName and stops without calling anything.
     * The method runs with the kit as this and receives the parsed params, or {} when paramsJson
     * evaluates to null or another falsy value. Its outcome is reported to native through
     * onRunResult under the given runId.
     */
    fun invokeKitMethod(runId: String, kitName: String, methodName: String, paramsJson: String): String {
        // Return values and rejections are normalized alike at first: anything already owning an
        // errorCode property is forwarded unchanged, so {errorCode: 3, errorMsg: 'x'} passes
        // through as is. Otherwise a fulfilled value 5 becomes {errorCode: 0, data: 5}, undefined
        // becomes {errorCode: 0, data: null}, and a rejection with Error('boom') becomes
        // {errorCode: -7, errorMsg: 'boom'}, while a rejected plain string uses String(error) as
        // the message. Calling it inside a Promise executor lets synchronous return values and
        // returned promises share this same reporting path.
        return """
            (function() {
              const __thingRunId = ${quote(runId)};
              const __thingKitName = ${quote(kitName)};
              const __thingMethodName = ${quote(methodName)};
              const __thingParams = ${paramsJson};
              const __thingNativeKits = typeof getNativeKits === 'function' ? getNativeKits() : null;
              const __thingKit = __thingNativeKits && __thingNativeKits[__thingKitName];
              const __thingMethod = __thingKit && __thingKit[__thingMethodName];
              if (typeof __thingMethod !== 'function') {
                gzlServiceNativeBridge.onRunResult(__thingRunId, JSON.stringify({
                  errorCode: -7,
                  errorMsg: 'kit method not found: ' + __thingKitName + '.' + __thingMethodName
                }));
                return;
              }
              new Promise(function(resolve) { resolve(__thingMethod.call(__thingKit, __thingParams || {})); })
                .then(function(result) {
                  const normalizedResult = result && typeof result === 'object'
                    && Object.prototype.hasOwnProperty.call(result, 'errorCode')
                    ? result
                    : {
                        errorCode: 0,
                        data: result === undefined ? null : result
                      };
                  gzlServiceNativeBridge.onRunResult(__thingRunId, JSON.stringify(normalizedResult));
                })
                .catch(function(error) {
                  const normalizedError = error && typeof error === 'object'
                    && Object.prototype.hasOwnProperty.call(error, 'errorCode')
                    ? error
                    : {
                        errorCode: -7,
                        errorMsg: error && error.message ? error.message : String(error)
                      };
                  gzlServiceNativeBridge.onRunResult(__thingRunId, JSON.stringify(normalizedError));
                });
            })();
        """.trimIndent()
    }

    /**
     * Emits one registrar call per map entry, in the map's iteration order, so each alias becomes
     * a window global whose method calls are forwarded through callRNApiReturnPromise. The alias
     * is sent as plugin and the map value as extra.className. The generated code calls
     * window.__THING_SCRIPT_REGISTER_RN_MODULE__, so it only works when evaluated after
     * bridgeBootstrap has defined that function. Registering an alias that already names a window
     * property, including one set by an earlier registration, replaces that property with the new
     * proxy.
     */
    fun registerRNModules(modules: Map<String, String>): String {
        // Collects one statement per module; each call ends with a semicolon and a newline, so the
        // output can be placed before or after other generated snippets without statements running
        // together. The builder starts empty, so an empty map returns an empty string that
        // evaluates to nothing and registers no module.
        val builder = StringBuilder()
        // Alias and plugin name both go through quote so that any quotes or backslashes stay
        // inside the JavaScript literals. The entry ('Device', 'DevicePlugin') becomes
        // window.__THING_SCRIPT_REGISTER_RN_MODULE__("Device", "DevicePlugin"); and a later call
        // Device.getInfo(1, cb) then sends plugin 'Device', methodName 'getInfo' and params [1],
        // and calls cb with the resolved result.
        modules.forEach { (alias, pluginName) ->
            builder.append("window.__THING_SCRIPT_REGISTER_RN_MODULE__(")
                .append(quote(alias))
                .append(", ")
                .append(quote(pluginName))
                .append(");\n")
        }
        // Unlike the other builders, the statements are not wrapped in an immediately invoked
        // function; they run at the top level of the evaluation, and each registrar call assigns
        // window[alias] directly, so the proxies are visible to every later script sharing that
        // window. Evaluating the output twice simply replaces each proxy with a fresh one.
        return builder.toString()
    }

    /**
     * Starts a script whose source was already evaluated and left global functions main and,
     * optionally, dispose. Both are captured into locals before being deleted from globalThis, so
     * this run keeps them even after the globals are removed. The disposer, or null when dispose
     * is absent, is stored under runId in globalThis.__THING_SCRIPT_DISPOSERS__ before main is
     * checked, and disposeScript later finds it by the same id. Without main, errorCode -2 with
     * 'main is required' is reported and nothing else runs. main receives the parsed params and
     * env, in that order.
     */
    fun runScript(runId: String, paramsJson: String, envJson: String): String {
        // Fulfilment is normalized as in invokeKitMethod: a value with its own errorCode passes
        // through, 'ok' becomes {errorCode: 0, data: 'ok'} and undefined becomes data null.
        // Rejection differs: every error, even one carrying its own errorCode, is reported as
        // errorCode -1 with error.message or String(error), so rejecting with {errorCode: 5} gives
        // {errorCode: -1, errorMsg: '[object Object]'}. Since main is called inside
        // a Promise executor, async main functions and plain return values both reach onRunResult
        // through the same chain.
        return """
            (function() {
              const __thingRunId = ${quote(runId)};
              const __thingParams = ${paramsJson};
              const __thingEnv = ${envJson};
              const __thingMain = typeof main === 'function' ? main : null;
              const __thingDispose = typeof dispose === 'function' ? dispose : null;
              delete globalThis.main;
              delete globalThis.dispose;
              if (!globalThis.__THING_SCRIPT_DISPOSERS__) {
                globalThis.__THING_SCRIPT_DISPOSERS__ = {};
              }
              globalThis.__THING_SCRIPT_DISPOSERS__[__thingRunId] = __thingDispose;
              if (!__thingMain) {
                gzlServiceNativeBridge.onRunResult(__thingRunId, JSON.stringify({
                  errorCode: -2,
                  errorMsg: 'main is required'
                }));
                return;
              }
              new Promise(function(resolve) { resolve(__thingMain(__thingParams, __thingEnv)); })
                .then(function(result) {
                  const normalizedResult = result && typeof result === 'object'
                    && Object.prototype.hasOwnProperty.call(result, 'errorCode')
                    ? result
                    : {
                        errorCode: 0,
                        data: result === undefined ? null : result
                      };
                  gzlServiceNativeBridge.onRunResult(__thingRunId, JSON.stringify(normalizedResult));
                })
                .catch(function(error) {
                  gzlServiceNativeBridge.onRunResult(__thingRunId, JSON.stringify({
                    errorCode: -1,
                    errorMsg: error && error.message ? error.message : String(error)
                  }));
                });
            })();
        """.trimIndent()
    }

    /**
     * Runs the dispose callback that runScript stored for runId, passing status as a quoted string
     * and errorJson and envJson as raw expressions, in that order. When no run stored a callback
     * under that id, or the stored value is null, the snippet returns without any native call. The
     * entry is deleted before the callback runs, so a second disposeScript for the same id finds
     * nothing and the disposer executes at most once.
     */
    fun disposeScript(runId: String, status: String, errorJson: String, envJson: String): String {
        // Unlike runScript, nothing is reported back through onRunResult: a rejected promise from
        // an async disposer is swallowed by the empty catch, and its fulfilled value is discarded.
        // A synchronous throw from the disposer happens before the promise chain exists, so it
        // surfaces from the evaluation itself instead.
        return """
            (function() {
              const disposer = globalThis.__THING_SCRIPT_DISPOSERS__ && globalThis.__THING_SCRIPT_DISPOSERS__[${quote(runId)}];
              if (!disposer) {
                return;
              }
              delete globalThis.__THING_SCRIPT_DISPOSERS__[${quote(runId)}];
              Promise.resolve(disposer(${quote(status)}, $errorJson, $envJson)).catch(function() {});
            })();
        """.trimIndent()
    }
}
