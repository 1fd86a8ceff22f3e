package com.zenlanex.smart.gzlminiapp.core.resource.manage

/**
 * One holder of a shared resource job (in no file; written from its callers): its callbacks and its
 * cancel are keyed by the token, compared by identity.
 */
class JobToken
