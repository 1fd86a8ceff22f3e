package com.calverex.smart.family.main.model

/** The family main module's one-shot LiveData (JoinFamlyRepository's results): each value reaches one observer once. */
open class SingleLiveEvent<T> : com.tuya.smart.family.vmlib.SingleLiveEvent<T>()
