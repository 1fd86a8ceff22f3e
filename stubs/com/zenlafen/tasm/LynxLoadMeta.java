/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): what a page loads: its template (bytes or URL), its
 * initial data and the load mode.
 */
package com.zenlafen.tasm;

public class LynxLoadMeta {
    private final byte[] binaryData;
    private final TemplateData initialData;
    private final String url;
    private final LynxLoadMode loadMode;

    private LynxLoadMeta(Builder builder) {
        this.binaryData = builder.binaryData;
        this.initialData = builder.initialData;
        this.url = builder.url;
        this.loadMode = builder.loadMode;
    }

    public byte[] getBinaryData() {
        return binaryData;
    }

    public TemplateData getInitialData() {
        return initialData;
    }

    public String getUrl() {
        return url;
    }

    public LynxLoadMode getLoadMode() {
        return loadMode;
    }

    public static class Builder {
        private byte[] binaryData;
        private TemplateData initialData;
        private String url;
        private LynxLoadMode loadMode = LynxLoadMode.NORMAL;

        public Builder setBinaryData(byte[] binaryData) {
            this.binaryData = binaryData;
            return this;
        }

        public Builder setInitialData(TemplateData initialData) {
            this.initialData = initialData;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setLoadMode(LynxLoadMode loadMode) {
            this.loadMode = loadMode;
            return this;
        }

        public LynxLoadMeta build() {
            return new LynxLoadMeta(this);
        }
    }
}
