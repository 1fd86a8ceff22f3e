/*
 * The route names a mini app may open: the router list of its auth control.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

fun getRouterList(miniApp: MiniApp?): List<String>? = miniApp?.miniAppInfo?.authControlVO?.routerList
