package com.calverex.smart.space.container.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts a load in this scope (EditViewModel's edits in its viewModelScope). */
fun CoroutineScope.launchDataLoad(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)
