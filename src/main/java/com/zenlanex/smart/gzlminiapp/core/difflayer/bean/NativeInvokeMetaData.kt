package com.zenlanex.smart.gzlminiapp.core.difflayer.bean

/**
 * A page's call to a same-layer native view (in no file; written from DiffLayerBasicEventHandler):
 * the page it comes from, the event (insert, update, remove, invoke ...) and the call's data, whose
 * "data" entry names the view's id and type.
 */
class NativeInvokeMetaData(
    var pageId: String = "",
    var eventName: String? = null,
    var nativeApi: Map<String, Any?> = emptyMap()
)
