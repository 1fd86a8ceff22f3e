/*
 * Which functional app a functional page's result is of: its key (entry code or app id).
 */
package com.zenlanex.smart.gzlminiapp.core.app

class FunctionResultBean(val functionKey: String?)
