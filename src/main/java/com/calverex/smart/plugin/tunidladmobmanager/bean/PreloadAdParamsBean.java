/* The params of preloadAd: the ad positions to load. */
package com.calverex.smart.plugin.tunidladmobmanager.bean;

import java.util.List;

public class PreloadAdParamsBean {
    public List<String> posCodes;
}
