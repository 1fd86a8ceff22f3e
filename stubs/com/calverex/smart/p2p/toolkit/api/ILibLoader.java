/* Stand-in for the audio/video SDKs' native library loader interface: the app loads each module's library. */
package com.calverex.smart.p2p.toolkit.api;

public interface ILibLoader {
    boolean loadLibrary(String libName);
}
