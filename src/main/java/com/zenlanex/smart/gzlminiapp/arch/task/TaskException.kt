package com.zenlanex.smart.gzlminiapp.arch.task

/** A task's failure that has no cause of its own (cancelled, an input without value ...). */
open class TaskException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
