package com.calverex.smart.family.utils

/** The family pages' one-shot LiveData: each value reaches one observer once. */
class SingleLiveEvent<T> : com.tuya.smart.family.vmlib.SingleLiveEvent<T>()
