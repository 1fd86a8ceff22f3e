/*
 * Stand-in for the audio engine SDK's start step (its shrunk bdpdqbp(), DeferredInitTask's default
 * step). The native audio engine is not here (see ThingAudioEngineManager): it does nothing.
 */
package com.calverex.smart.audioengine;

public final class qpppdqb {
    private qpppdqb() {
    }

    public static void bdpdqbp() {
    }
}
