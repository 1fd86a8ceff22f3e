/* Stand-in for the Ogg packer SDK's Opus packer: set up for a sample rate, channels and bit rate (0 when taken), it gives the stream's head pages, a page for each Opus frame and the last page. */
package com.calverex.smart.oggpacker.api;

public interface ThingOpusPackerInterface {
    int initialize(int sampleRate, int channels, int bitRate);

    byte[] getStartPage();

    byte[] packageFrame(byte[] frame, int length);

    byte[] getEndPage();
}
