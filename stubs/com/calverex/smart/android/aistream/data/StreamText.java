/*
 * Stand-in for the AI stream SDK's text piece (data): the text a session received.
 */
package com.calverex.smart.android.aistream.data;

public class StreamText extends StreamData {
    public String text;
}
