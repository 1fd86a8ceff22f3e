/*
 * A room of the current home (a sub-relation of the space), as the pairing pages offer it.
 */
package com.tuya.smart.activator_skt_api.bean

import java.io.Serializable

data class TyActivatorSubRelationBean(val id: Long, val name: String?) : Serializable
