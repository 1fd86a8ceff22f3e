package com.calverex.smart.home.proxy.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The default split type follows whether the device supports embedding. */
public class SplitConstantTest {

    @Test
    public void aDeviceWithoutEmbeddingGetsTheForbiddenType() {
        assertEquals(SplitConstant.SPLIT_BY_EMBED_ACTIVITY, SplitConstant.Companion.getDefaultSplitType(true));
        assertEquals(SplitConstant.SPLIT_FORBIDDEN, SplitConstant.Companion.getDefaultSplitType(false));
    }
}
