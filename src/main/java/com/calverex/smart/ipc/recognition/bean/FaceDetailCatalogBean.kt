/*
 * Holds a mutable list of face records together with a date string.
 */
package com.calverex.smart.ipc.recognition.bean

data class FaceDetailCatalogBean(
    var beanList: MutableList<FaceRecordAllBean>,
    var date:String
)
