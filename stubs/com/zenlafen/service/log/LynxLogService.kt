/*
 * Stand-in for the Lynx engine's service modules (not in this build; see README "Stand-ins"): the
 * log service the engine writes its log through; the stand-in engine writes none.
 */
package com.zenlafen.service.log

import com.zenlafen.tasm.service.IServiceProvider

object LynxLogService : IServiceProvider
