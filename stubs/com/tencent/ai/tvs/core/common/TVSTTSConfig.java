/* Stand-in for the vendor speech SDK's text-to-speech settings: speed and volume. */
package com.tencent.ai.tvs.core.common;

public class TVSTTSConfig {
    public int speed;
    public int volume;
}
