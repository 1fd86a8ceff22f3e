/*
 * Stand-in for the Lynx engine's service modules (not in this build; see README "Stand-ins"): the HTTP
 * service the engine fetches with; pages here fetch their templates through the page's own
 * template fetcher, so it holds nothing.
 */
package com.zenlafen.service.http

import com.zenlafen.tasm.service.IServiceProvider

object LynxHttpService : IServiceProvider
