/* How a mini app was opened (the launch's "scene"): by default, or by mapping an H5 URL to it. */
package com.zenlanex.smart.gzlminiapp.smart_api.bean;

public enum MiniAppScene {
    DEFAULT(0),
    URL_MAPPING(1);

    private final int scene;

    MiniAppScene(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }
}
