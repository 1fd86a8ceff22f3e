package com.zenlanex.smart.gzlminiapp.core.check;

/**
 * What a check of the entrance chain ({@link BaseEntranceCheck}) answers: hand on to the next check,
 * wait for an asynchronous answer, or end the chain with success or failure.
 */
public enum CheckAction {
    TO_NEXT,
    WAITING,
    SUCCESS,
    FAIL
}
