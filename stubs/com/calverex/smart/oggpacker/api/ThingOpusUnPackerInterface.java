/* Stand-in for the Ogg packer SDK's Opus unpacker: fed Ogg pages (in pieces of any size), it answers the Opus frames of the pages completed. */
package com.calverex.smart.oggpacker.api;

public interface ThingOpusUnPackerInterface {
    int initialize();

    /** The Opus frames (a List of byte[]) of the pages that the data completes. */
    Object unPackerData(byte[] data, int length);
}
