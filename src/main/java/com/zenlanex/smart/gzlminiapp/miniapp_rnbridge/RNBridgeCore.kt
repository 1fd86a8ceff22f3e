/*
 * Bridges calls from a mini app's JS runtime to React Native native modules. A module class is
 * loaded by name, and its instance comes from RNModuleManager or is built against a mock
 * ReactApplicationContext; the @ReactMethod matching the call's name and argument count is then
 * invoked by reflection. Each JS argument is converted to its parameter's Java type by a per-type
 * extractor, with nested arrays and maps converted recursively and JS functions wrapped as
 * Callbacks. Callback and promise answers are posted to the mini app's JS worker thread. There the
 * companion's static helpers turn Java values back into runtime values, then either call the JS
 * function or stringify them for the result callback. Event listeners go to an RNEventEmitter, and
 * construction registers a fixed set of common modules the first time a plugin context is seen.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge

import android.hardware.Sensor
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.DynamicFromObject
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewManager
import com.zenlanex.smart.gzlminiapp.core.api.bridge.RNBridgeProtocol
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.service.ResultCallbackRouter
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.PipelineDispatchTask
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread
import com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor.ArgumentExtractor
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.framework.util.AppUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Holds what one mini app's bridge needs: its runtime helper, its JS worker thread and a mock
 * React context shared by every module it builds. V is the JS value type jsHelper reads and calls;
 * arguments arrive as V, and callback functions are kept as raw objects that are cast back to V
 * when called.
 */
internal class RNBridgeCore<R, V>(internal val miniApp: MiniApp, internal val jsHelper: JSHelper<R, V?>) :
    RNBridgeProtocol<V> {

    /**
     * Key under which RNModuleManager caches module instances. When it is null, callRNApi returns
     * null before loading any class, and no module is preloaded.
     */
    private var pluginUniContext: TUNIContext? = miniApp.pluginUniContext

    /**
     * Thread on which every callback and promise answer runs. When it is null, callbacks are
     * dropped and generatePromise yields null.
     */
    internal var jsWorkerThread: JSWorkerThread? = miniApp.jsWorkerThread

    /**
     * Keeps the JS listeners added through addRNListener, keyed by the id that subscribe returns.
     */
    internal val rnEventEmitter = RNEventEmitter(miniApp, jsHelper)

    /**
     * Must stay declared after pluginUniContext. Property initializers run in order, and
     * createFakeReactAppContext reads that field, which would still be null if this line came
     * first.
     */
    private val fakeReactAppCtx = createFakeReactAppContext()

    private val ARGUMENT_EXTRACTOR_BOOLEAN: ArgumentExtractor<Boolean> =
        object : ArgumentExtractor<Boolean>() {

            override fun extractArgument(obj: Any?): Boolean? {
                // Any non-Boolean value, including a number 0 or 1, becomes null rather than being
                // coerced.
                return resolveValue(obj).let {

                    if (it is Boolean) {
                        it
                    }else null
                }
            }
        }
    private val ARGUMENT_EXTRACTOR_INTEGER: ArgumentExtractor<Int> = object :
        ArgumentExtractor<Int>() {
        override fun extractArgument(obj: Any?): Int? {
            // Parses the value's string form, so a value whose toString is "7" gives 7. A string
            // such as "7.0", or any non-numeric text, throws NumberFormatException, which
            // callRNApi's generic catch reports through onFail; a null element stays null.
            return resolveValue(obj)?.toString()?.toInt()
        }
    }
    private val ARGUMENT_EXTRACTOR_DOUBLE: ArgumentExtractor<Double> = object :
        ArgumentExtractor<Double>() {
        override fun extractArgument(obj: Any?): Double? {
            // Same string round trip: "7" gives 7.0, null stays null, and unparsable text throws
            // NumberFormatException.
            return resolveValue(obj)?.toString()?.toDouble()
        }
    }
    private val ARGUMENT_EXTRACTOR_FLOAT: ArgumentExtractor<Float> = object :
        ArgumentExtractor<Float>() {
        override fun extractArgument(obj: Any?): Float? {
            // Like the double converter but parsed as Float, so "0.1" gives the nearest float
            // rather than the nearest double.
            return resolveValue(obj)?.toString()?.toFloat()
        }
    }
    private val ARGUMENT_EXTRACTOR_DYNAMIC: ArgumentExtractor<Dynamic> = object :
        ArgumentExtractor<Dynamic>() {
        override fun extractArgument(obj: Any?): Dynamic? {
            // Wraps the raw element without conversion, so the module sees whatever Java object
            // jsHelper returned.
            return DynamicFromObject(obj)
        }
    }
    private val ARGUMENT_EXTRACTOR_STRING: ArgumentExtractor<String> = object :
        ArgumentExtractor<String>() {
        override fun extractArgument(obj: Any?): String? {
            // Non-String values, such as numbers, give null instead of their string form.
            return resolveValue(obj).let {
                if (it is String) {
                    it
                }else null
            }
        }
    }
    private val ARGUMENT_EXTRACTOR_ARRAY: ArgumentExtractor<ReadableArray> = object :
        ArgumentExtractor<ReadableArray>() {
        override fun extractArgument(obj: Any?): ReadableArray? {
            // Element order is kept. Int is tested before Number so whole values stay ints, and
            // other numbers become doubles. Nested arrays recurse into this extractor, and other
            // non-function objects go to the map extractor, which refers back here, so any depth
            // of nesting is followed. The mutual reference resolves at call time, so the
            // declaration order of the two fields does not matter. Null elements and JS functions
            // are pushed as null.
            return Arguments.createArray().apply {
                for (index in 0 until this@RNBridgeCore.jsHelper.getJSArraySize(obj)) {
                    val value = this@RNBridgeCore.jsHelper.getFromArrayWithIndex(obj, index)
                    when {
                        value is Int -> pushInt(value)
                        value is String -> pushString(value)
                        value is Boolean -> pushBoolean(value)
                        value is Number -> pushDouble(value.toDouble())
                        this@RNBridgeCore.jsHelper.isJSArray(value) -> pushArray(extractArgument(value))
                        value != null && !this@RNBridgeCore.jsHelper.isJSFunction(value) ->
                            pushMap(ARGUMENT_EXTRACTOR_MAP.extractArgument(value))
                        else -> pushNull()
                    }
                }
            }
        }
    }

    private val ARGUMENT_EXTRACTOR_PROMISE: ArgumentExtractor<Promise> = object :
        ArgumentExtractor<Promise>() {
        override fun extractArgument(obj: Any?): PromiseImpl {
            // Both the resolve and the reject callback of this PromiseImpl come from the callback
            // extractor applied to the same obj.
            val resolveCallback = ARGUMENT_EXTRACTOR_CALLBACK.extractArgument(obj)
            val rejectCallback = ARGUMENT_EXTRACTOR_CALLBACK.extractArgument(obj)
            return PromiseImpl(resolveCallback, rejectCallback)
        }
    }

    private val ARGUMENT_EXTRACTOR_MAP: ArgumentExtractor<ReadableMap> = object :
        ArgumentExtractor<ReadableMap>() {
        override fun extractArgument(obj: Any?): ReadableMap {
            return Arguments.createMap().apply {
                // Properties are listed from obj but read from its twin, and a null or empty
                // property list leaves the map empty. Each key is converted inside its own try, so
                // a key whose read or conversion throws is printed and left out while the others
                // are still added.
                val properties = this@RNBridgeCore.jsHelper.getObjectProperties(obj as V)
                val twinObj = this@RNBridgeCore.jsHelper.twin(obj)

                GZLLog.d(TAG, "properties 长度 => ${properties?.size}")
                if (null == properties || properties.isEmpty()) {
                    return@apply
                }

                properties.forEach {
                    try {
                        val value = this@RNBridgeCore.jsHelper.getValue(twinObj, it)

                        GZLLog.d(TAG, " key : $it, value => $value")
                        // Int is matched before Number so whole values keep their int type; other
                        // numbers are stored as doubles, so a value of 2.5 goes through putDouble.
                        when (value) {
                            is Int -> {
                                putInt(it, value)
                            }

                            is String -> {
                                putString(it, value)
                            }

                            is Boolean -> {
                                putBoolean(it, value)
                            }

                            is Number -> {
                                putDouble(it, value.toDouble())
                            }

                            else -> {
                                // Nested arrays and objects are read as the array and map
                                // parameters are; functions and null give null.
                                if (this@RNBridgeCore.jsHelper.isJSArray(value)) {
                                    putArray(it, ARGUMENT_EXTRACTOR_ARRAY.extractArgument(value))
                                } else if (value != null && !this@RNBridgeCore.jsHelper.isJSFunction(value)) {
                                    putMap(it, extractArgument(value))
                                } else {
                                    putNull(it)
                                }
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

            }
        }
    }
    private val ARGUMENT_EXTRACTOR_CALLBACK: ArgumentExtractor<Callback> = object :
        ArgumentExtractor<Callback>() {
        override fun extractArgument(obj: Any?): Callback {
            // Each invocation posts a PipelineDispatchTask carrying the bridge, the code 1, the
            // Java args and the JS function obj, so the module may call it from any thread and
            // returns before the JS function runs. jsWorkerThread is read when the callback fires,
            // not when it is built; if it is null at that moment, the call is dropped.
            return Callback { args ->
                // Run the JS callback on the JS worker thread
                jsWorkerThread?.execute(PipelineDispatchTask(this@RNBridgeCore, 1, args, obj))
            }
        }
    }

    /**
     * Runs after every property initializer above, so fakeReactAppCtx and pluginUniContext are
     * ready for preloadCommonNativeModule.
     */
    init {

        GZLLog.d(TAG, "I'm from => ${miniApp.miniAppId} hashCode => ${miniApp.hashCode()} extraId => ${miniApp.extraId}")
        // Preload the common native modules only once per plugin context
        val pluginUniContext = pluginUniContext
        // The local copy taken above lets the null check smart-cast, since the property is a
        // mutable var.
        if (null != pluginUniContext && !RNModuleManager.getInstance()
                .hasSameMiniAppBefore(pluginUniContext)
        ) {
            preloadCommonNativeModule()
        }
    }


    internal fun getRuntime(): Any {

        // Returns the mini app's current runtime when it has one. Otherwise it starts creating one
        // with a ResultCallbackRouter(2) and returns Unit, which callers such as settlePromise and
        // runCallbackOnRuntime then pass on as the runtime.
        return miniApp.runtime() ?: kotlin.run {
            @Suppress("UNCHECKED_CAST")
            miniApp.createJSRuntime(miniApp, ResultCallbackRouter(2) as IGZLResultCallback<Boolean>)
            Unit
        }
    }

    /**
     * Matches by exact class. Int, Boolean, Double and Float here are the primitive Java classes,
     * so a parameter declared as a boxed Integer or Boolean, or as any unlisted type, gets no
     * extractor.
     */
    private fun buildArgumentExtractors(argumentClass: Class<*>): ArgumentExtractor<*>? {
        if (argumentClass == Boolean::class.java) {
            return ARGUMENT_EXTRACTOR_BOOLEAN
        } else if (argumentClass == Int::class.java) {
            return ARGUMENT_EXTRACTOR_INTEGER
        } else if (argumentClass == Double::class.java) {
            return ARGUMENT_EXTRACTOR_DOUBLE
        } else if (argumentClass == Float::class.java) {
            return ARGUMENT_EXTRACTOR_FLOAT
        } else if (argumentClass == String::class.java) {
            return ARGUMENT_EXTRACTOR_STRING
        } else if (argumentClass == Callback::class.java) {
            return ARGUMENT_EXTRACTOR_CALLBACK
        } else if (argumentClass == Promise::class.java) {
            return ARGUMENT_EXTRACTOR_PROMISE
        } else if (argumentClass == ReadableMap::class.java) {
            return ARGUMENT_EXTRACTOR_MAP
        } else if (argumentClass == ReadableArray::class.java) {
            return ARGUMENT_EXTRACTOR_ARRAY
        } else if (argumentClass == Dynamic::class.java) {
            return ARGUMENT_EXTRACTOR_DYNAMIC
        }
        return null
    }

    private fun createFakeReactAppContext(): ReactApplicationContext {
        // Puts isPad and devId into a fresh bundle, and the same two keys into the bundle read
        // from the plugin activity's intent extras when there is one. Only the fresh bundle goes
        // to the mock context, which every module this bridge builds shares.
        val bundle = Bundle()
        mockBundle(bundle)
        pluginUniContext?.activity?.intent?.extras?.let {
            mockBundle(it)
        }
        return MockReactApplicationContext(this, bundle)
    }


    private fun generatePromise(rnApiResultCallback: IGZLResultCallback2<String>?): Promise? {
        val jsWorkerThread = this.jsWorkerThread
        // Both callbacks share the result callback and the thread and differ only in their code: 0
        // for resolve, 1 for reject. Null is returned when either the result callback or the
        // worker thread is missing, so the module method then receives a null Promise.
        return  if (null != rnApiResultCallback && null != jsWorkerThread) {
            val resolveCallback = RNBridgeCallback(jsWorkerThread, this, rnApiResultCallback, 0)
            val rejectCallback = RNBridgeCallback(jsWorkerThread, this, rnApiResultCallback, 1)

            PromiseImpl(resolveCallback, rejectCallback)
        } else null
    }

    /** A promise's answer, on the JS worker: its arguments as a JS array, stringified, to the callback. */
    private fun settlePromise(args: Array<Any?>, rnApiResultCallback: IGZLResultCallback2<String>, resolved: Boolean) {
        // Converts the Java values with the current runtime and packs them into one JS array. A
        // module calling resolve("ok") therefore yields the stringified one-element array, not the
        // bare value.
        val settleArgs = RNBridgeUtils.argsToArrayList(
            args,
            getRuntime(),
            jsHelper
        ).toTypedArray().let {
            jsHelper.toJSArray(getRuntime(), it)
        }
        val result = jsHelper.stringify(settleArgs)
        if (resolved) {
            GZLLog.d(TAG, "PromiseImpl resolve result $result")
            rnApiResultCallback.onSuccess(result)
        } else {
            GZLLog.d(TAG, "PromiseImpl reject result $settleArgs")
            rnApiResultCallback.onFail(result)
        }
    }

    private fun instanceClazz(clazzName: String, clazz: Class<*>? = null): Any? {
        // The class is loaded before the try, so a missing class throws ClassNotFoundException to
        // the caller; failures in constructor lookup or instantiation are logged and give null.
        // Only a public constructor taking a single ReactApplicationContext is used, and it
        // receives the shared mock context.
        val cClazz = clazz ?: AppUtils.getClassLoader().loadClass(clazzName)
        try {
            return cClazz.getConstructor(ReactApplicationContext::class.java).newInstance(fakeReactAppCtx)

        } catch (e: Exception) {
            e.printStackTrace()
            GZLLog.e(TAG, "Oops, invoke instanceClazz() where clazzName = $clazzName fail")
        }
        return null
    }

    private fun mockBundle(targetBundle: Bundle) {
        // isPad reflects GZLPadUtil.isPadOrSplit(). devId falls back to an empty string when
        // extraBundle is null or holds no deviceId.
        targetBundle.putBoolean("isPad", GZLPadUtil.isPadOrSplit())
        targetBundle.putString("devId", miniApp.extraBundle?.getString("deviceId", "") ?: "")
    }

    private fun preloadCommonNativeModule() {
        // HashMap iteration order is unspecified, so no preloaded module can rely on another being
        // built first. UIManager and DeviceEventManager are constructed directly and the rest
        // reflectively through instanceClazz with the map's class name. Only results that are a
        // BaseJavaModule are registered under the plugin context; a null from a failed reflective
        // build is skipped.
        PRELOAD_CLAZZ_MAP.forEach { (propName, clazz) ->
            val instance = when (propName) {
                "UIManager" -> {
                    // The resolver lists no view managers and resolves none, so this
                    // UIManagerModule knows no view types.
                    UIManagerModule(
                        fakeReactAppCtx,
                        object : UIManagerModule.ViewManagerResolver {
                            override fun getViewManagerNames(): List<String> {
                                return ArrayList()
                            }

                            override fun getViewManager(viewManagerName: String?): ViewManager<*, out ReactShadowNode<*>>? {
                                return null
                            }
                        },
                        -1
                    )
                }
                "DeviceEventManager" -> {
                    DeviceEventManagerModule(fakeReactAppCtx, null)
                }
                else -> {
                    instanceClazz(clazz)
                }
            }
            if (instance is BaseJavaModule) {
                pluginUniContext?.apply {
                    RNModuleManager.getInstance().add(
                        this,
                        instance
                    )

                }
            }

        }
    }

    /**
     * Logs its argument and returns it unchanged; the extractors call it before their type checks.
     */
    private fun <T> resolveValue(value: T): T {
        GZLLog.d(TAG, "resolveValue => $value")
        return value
    }

    @Throws(ClassNotFoundException::class)
    private fun tryInstanceSpecialClass(
        moduleName: String,
        clazzName: String,
        clazz: Class<*>?
    ): Any? {
        // Only the sensors manager class gets special construction. Any other class name returns
        // null, so callRNApi falls back to instanceClazz.
        return when (clazzName) {
            "com.calverex.smart.rnplugin.trctsensorsmanager.TRCTSensorsManager" -> {

                // One class serves several module names, each bound to an Android Sensor type:
                // TRCTGyroscopeManager, for example, passes Sensor.TYPE_GYROSCOPE. An unlisted
                // module name returns null before any class loading.
                val sensorType = when (moduleName) {
                    "TRCTAccelerometerManager" -> {
                        Sensor.TYPE_ACCELEROMETER
                    }
                    "TRCTMagnetometerManager" -> {
                        Sensor.TYPE_MAGNETIC_FIELD
                    }
                    "TRCTBarometerManager" -> {
                        Sensor.TYPE_PRESSURE
                    }
                    "TRCTGyroscopeManager" -> {
                        Sensor.TYPE_GYROSCOPE
                    }
                    "TRCTGravityManager" -> {
                        Sensor.TYPE_GRAVITY
                    }
                    else -> {
                        null
                    }
                }
                sensorType ?: return null
                val cClazz = clazz ?: AppUtils.getClassLoader().loadClass(clazzName)

                try {
                    // The Int::class.java parameter is the primitive int, and reflection unboxes
                    // sensorType into it. Failures are logged and give null.
                    cClazz.getConstructor(
                        ReactApplicationContext::class.java,
                        String::class.java,
                        Int::class.java
                    )
                        .newInstance(fakeReactAppCtx, moduleName, sensorType)
                } catch (e: Exception) {
                    e.printStackTrace()
                    GZLLog.e(TAG, "Oops, invoke instanceClazz() where clazzName = $clazzName fail")
                    null
                }

            }
            else -> {
                null
            }
        }

    }

    /*
    ======================= Public method begin =======================
     */

    override fun addRNListener(moduleName: String?, eventName: String, jsCallback: V): String {
        // The returned id is the one removeRNListener later takes.
        return rnEventEmitter.subscribe(moduleName, eventName, jsCallback)
    }

    override fun callRNApi(
        moduleName: String,
        methodName: String,
        clazzName: String,
        rnApiResultCallback: IGZLResultCallback2<String>,
        jsArray: V
    ): String? {
        // Returns the method's result serialized with fastjson, or null in every other case. Early
        // rejections and a method that is not found are only logged; caught failures also call
        // onFail.
        try {
            if (!jsHelper.isJSArray(jsArray)) {
                GZLLog.w(TAG, "params is not a array")
                return null
            }
            val pluginUniContext = pluginUniContext
            if (null == pluginUniContext) {
                GZLLog.w(TAG, "pluginUniContext is null")
                return null
            }
            // Loaded before the cache is consulted, so an unknown class name fails with
            // ClassNotFoundException, reported through onFail, even when a module is already
            // cached under moduleName.
            val clazz = AppUtils.getClassLoader().loadClass(clazzName)
            if (!BaseJavaModule::class.java.isAssignableFrom(clazz)) {
                GZLLog.w(
                    TAG,
                    "ReactNative Module $moduleName#$methodName isn't API module, please check in your device "
                )
                return null
            }
            // Both the argument count and each element are read from this twin of the array.
            var jsFbfTwinObj: V? = jsHelper.twin(jsArray)
            // A cached instance is reused per plugin context and module name. Otherwise a new one
            // is built, registered, and reused by later calls.
            val instance: BaseJavaModule? = if (RNModuleManager.getInstance()
                    .hasAdded(pluginUniContext, moduleName)
            ) {
                RNModuleManager.getInstance().getModule(pluginUniContext, moduleName)
            } else {// get instance for jsObjInstance by dynamic
                val specialInstance = tryInstanceSpecialClass(moduleName, clazzName, clazz)
                val newInstance = if (null != specialInstance) {
                    specialInstance
                } else {
                    instanceClazz(clazzName, clazz)
                }
                if (newInstance !is BaseJavaModule) {
                    GZLLog.w(
                        TAG,
                        "ReactNative Module $moduleName#$methodName isn't API module, please check in your device "
                    )
                    return null
                }
                //new register into RNModuleManager
                RNModuleManager.getInstance().add(pluginUniContext, newInstance)
                newInstance
            }

            // Reached only when the cache lookup itself returns null.
            if (null == instance) {
                GZLLog.w(TAG, "Get or create $moduleName instance fail. ")
                return null
            }
            var targetMethod: Method? = null
            val methods = clazz.methods
            var argsCount = jsHelper.getJSArraySize(jsFbfTwinObj)
            var argsValue: Array<Any?> = arrayOfNulls(argsCount)
            // The first public method, inherited ones included, that has this name, carries
            // @ReactMethod and takes either exactly argsCount parameters or one more wins.
            // Overloads are tried in the order Class.getMethods returns, which is unspecified. For
            // example, two JS arguments match both foo(String, Int) and foo(String, Int, Promise).
            for (method in methods) {
                val parameterCount = method.parameterTypes.size
                if (method.name == methodName && method.isAnnotationPresent(ReactMethod::class.java) && (argsCount == parameterCount || argsCount + 1 == parameterCount)) {
                    targetMethod = method
                    break
                }
            }
            if (null != targetMethod) {
                val parameterClazzArray = targetMethod!!.parameterTypes
                val lastParameterClazz =
                    if (parameterClazzArray.isNotEmpty()) parameterClazzArray.last() else null
                // A trailing Promise parameter has no JS element, so the value array grows to the
                // parameter count. In the example above it becomes three slots, with index 2
                // filled by generatePromise.
                if (lastParameterClazz == Promise::class.java) {
                    argsCount = parameterClazzArray.size
                    argsValue = arrayOfNulls(argsCount)
                }

                parameterClazzArray.forEachIndexed { index, argumentClazz ->

                    val argumentExtractor = buildArgumentExtractors(argumentClazz)
                    // Promise is recognised by class name before any element is read, so it never
                    // goes through an extractor.
                    if (argumentClazz.name == Promise::class.java.name) {
                        argsValue[index] = generatePromise(rnApiResultCallback)
                    } else {
                        // A null element aborts the call with an IllegalArgumentException, caught
                        // below and reported through onFail.
                        val argumentValue =
                            jsHelper.getFromArrayWithIndex(jsFbfTwinObj, index) ?: throw IllegalArgumentException(
                                "JSHelper invoke getObject(params,index) == null, method = $methodName index = $index"
                            )
                        // With no extractor the slot stays null. For a primitive parameter, a null
                        // value makes Method.invoke throw IllegalArgumentException, which is also
                        // reported through onFail.
                        argsValue[index] = argumentExtractor?.extractArgument(argumentValue)
                    }
                }

                // Runs synchronously on the calling thread; any callback or promise passed in may
                // settle later on the worker.
                val invokeResult: Any? = targetMethod!!.invoke(instance, *argsValue)

                GZLLog.d(TAG, "invoke callRNApi result => $invokeResult")
                return JSON.toJSONString(invokeResult)
            } else {
                // Calls no onFail here, so the caller sees only the null return.
                GZLLog.e(
                    TAG,
                    """Can't found method : $methodName in $clazzName, Please check your dependencies"""
                )
            }

        } catch (e: InvocationTargetException) {

           GZLLog.e(TAG, "Can't invoke $methodName, because ${e.cause?.toString()}")
            // A RuntimeException thrown by the module escapes callRNApi, skipping both onFail and
            // the null return; any other cause is reported through onFail.
            if (e.cause is RuntimeException) {
                throw (e.cause as RuntimeException)
            }
            rnApiResultCallback.onFail("Some error happen , ${e.cause?.localizedMessage}")
            e.printStackTrace()
        } catch (e: Exception) {

            rnApiResultCallback.onFail("Some error happen , ${e.localizedMessage}")
            e.printStackTrace()
        }
        return null
    }

    override fun removeRNListener(callbackId: String) {
        // isRemove reports whether unSubscribe found the id; it is only logged.
        var isRemove = rnEventEmitter.unSubscribe(callbackId)
        GZLLog.d(TAG, "Remove RN listener ${if (isRemove) "success" else "failed"}, where callbackId is $callbackId ")

    }

    companion object {

        private const val TAG = "RNBridgeCore"

        // The JS worker's half of a callback argument's call, which PipelineDispatchTask runs.
        @JvmStatic
        fun <R, V> runCallbackOnRuntime(core: RNBridgeCore<R, V>, obj: Any?, args: Array<Any?>?) {
            val appRuntime = core.getRuntime() ?: Any()
            // The Java args are converted into runtime values, then obj, cast to V, is called as a
            // JS function with them.
            val objects =
                RNBridgeUtils.argsToArrayList(args, appRuntime, core.jsHelper).toTypedArray()
            @Suppress("UNCHECKED_CAST")
            core.jsHelper.callFunction(appRuntime, obj as V, *objects)
        }

        // The promise callbacks' bodies, which RNBridgeCallback and RNBridgeWorkerTask run.
        @JvmStatic
        fun resolvePromiseOnThread(thread: JSWorkerThread, core: RNBridgeCore<*, *>, callback: IGZLResultCallback2<String>, args: Array<Any?>) =
            thread.execute(RNBridgeWorkerTask(args, core, callback, 0))

        /**
         * Same as resolvePromiseOnThread, but the task is posted with code 1.
         */
        @JvmStatic
        fun rejectPromiseOnThread(thread: JSWorkerThread, core: RNBridgeCore<*, *>, callback: IGZLResultCallback2<String>, args: Array<Any?>) =
            thread.execute(RNBridgeWorkerTask(args, core, callback, 1))

        /**
         * Runs on the worker for a resolved promise and settles it through onSuccess.
         */
        @JvmStatic
        fun resolvePromiseArgs(args: Array<Any?>, core: RNBridgeCore<*, *>, callback: IGZLResultCallback2<String>) =
            core.settlePromise(args, callback, true)

        /**
         * Counterpart for a rejection, settling through onFail.
         */
        @JvmStatic
        fun rejectPromiseArgs(args: Array<Any?>, core: RNBridgeCore<*, *>, callback: IGZLResultCallback2<String>) =
            core.settlePromise(args, callback, false)

        /** The logic layer's runtime made for the bridge: nothing waits on it. */
        @JvmStatic
        fun acceptRuntimeResult(created: Boolean) {
        }
        /**
         * Common modules built at preload. preloadCommonNativeModule matches the keys to build
         * UIManager and DeviceEventManager directly; for the other keys, the value is the class
         * name it loads.
         */
        private val PRELOAD_CLAZZ_MAP = hashMapOf<String, String>(
            "UIManager" to "com.facebook.react.uimanager.UIManagerModule",
            "WebSocketModule" to "com.facebook.react.modules.websocket.WebSocketModule",
            "RNGestureHandlerModule" to "com.swmansion.gesturehandler.react.RNGestureHandlerModule",
            "DeviceEventManager" to "com.facebook.react.modules.core.DeviceEventManagerModule",
            "DeviceInfo" to "com.facebook.react.modules.deviceinfo.DeviceInfoModule"
        )
    }
}
