/*
 * Wraps a sub-relation bean together with whether the user has selected it.
 */
package com.tuya.smart.activator.search.result.util

import com.tuya.smart.activator_skt_api.bean.TyActivatorSubRelationBean

data class RelationBean(
    val bean: TyActivatorSubRelationBean,
    var isChoose: Boolean = false
)
