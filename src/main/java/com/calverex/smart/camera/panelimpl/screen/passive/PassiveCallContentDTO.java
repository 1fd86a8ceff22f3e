/*
 * The cloud's answer to m.ipc.passive.call.content.get: the card's title and text, the carousel's
 * files and the key that decrypts them, and the virtual image.
 */
package com.calverex.smart.camera.panelimpl.screen.passive;

import java.util.List;

public class PassiveCallContentDTO {
    public String title;
    public String content;
    public List<String> files;
    public String secretKey;
    public String virtualImageUrl;
}
