/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): a fetched template's bytes.
 */
package com.zenlafen.tasm.resourceprovider.template;

public class TemplateProviderResult {
    private final byte[] binary;

    private TemplateProviderResult(byte[] binary) {
        this.binary = binary;
    }

    public static TemplateProviderResult fromBinary(byte[] binary) {
        return new TemplateProviderResult(binary);
    }

    public byte[] getTemplateBinary() {
        return binary;
    }
}
