package com.zenlanex.smart.gzlminiapp.ide.constants;

/**
 * Constants of the IDE debugging link (hot reload, remote console).
 */
public class IDEConstants {
    /** Log tag of the IDE link. */
    public static final String TAG_IDE = "GZL_IDE";
}
