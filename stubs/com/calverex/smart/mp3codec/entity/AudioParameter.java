/* Stand-in for the MP3 codec SDK's decoded audio (the stand-in decoder makes none). */
package com.calverex.smart.mp3codec.entity;

public class AudioParameter {
}
