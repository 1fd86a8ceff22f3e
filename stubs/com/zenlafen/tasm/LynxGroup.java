/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the group of pages that share one script context.
 */
package com.zenlafen.tasm;

public class LynxGroup {
    public static final String SINGNLE_GROUP = "-1";

    private final String id;
    private final boolean enableV8;

    private LynxGroup(String id, boolean enableV8) {
        this.id = id;
        this.enableV8 = enableV8;
    }

    public String getID() {
        return id;
    }

    public boolean enableV8() {
        return enableV8;
    }

    public static class LynxGroupBuilder {
        private String id = SINGNLE_GROUP;
        private boolean enableV8;

        public LynxGroupBuilder setID(String id) {
            this.id = id;
            return this;
        }

        public LynxGroupBuilder setEnableV8(boolean enableV8) {
            this.enableV8 = enableV8;
            return this;
        }

        public LynxGroup build() {
            return new LynxGroup(id, enableV8);
        }
    }
}
