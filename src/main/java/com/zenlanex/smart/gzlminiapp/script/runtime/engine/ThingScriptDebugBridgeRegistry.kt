/*
 * Keeps one bridge host per interfaceId in a concurrent map. Registering the same id again
 * replaces the earlier host, and get returns null for an id never registered or already
 * unregistered.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.engine

import java.util.concurrent.ConcurrentHashMap

/**
 * 按 [interfaceId] 索引 [ThingScriptV8BridgeHost] 句柄。
 */
internal object ThingScriptDebugBridgeRegistry {

  private val hosts = ConcurrentHashMap<String, ThingScriptV8BridgeHost>()

  fun get(interfaceId: String): ThingScriptV8BridgeHost? = hosts[interfaceId]

  fun register(interfaceId: String, host: ThingScriptV8BridgeHost) {
    hosts[interfaceId] = host
  }

  fun unregister(interfaceId: String) {
    hosts.remove(interfaceId)
  }
}
