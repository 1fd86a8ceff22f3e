/*
 * A Runnable that runs MediaUtils.refreshVolume on its utils field.
 */
package com.raltedor.utils.image;

public class MediaUtils$1 implements Runnable {
    public MediaUtils utils;
    @Override
    public void run() {
        MediaUtils.refreshVolume(utils);
    }
}
