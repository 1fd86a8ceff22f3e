package com.calverex.smart.family.bean

/**
 * A join by invitation code: whether the account joined, and the cloud's message to show when the
 * code expired or is unknown (null otherwise).
 */
class JoinFamilyResultBean(val msg: String?, val success: Boolean)
