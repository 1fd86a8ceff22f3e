/* Stand-in for the utilities SDK's app region: the app serves China or the international region (ThingAppConfig.getRegionType). */
package com.calverex.utilscore.config;

public enum ThingRegionEnum {
    CHINA,
    INTERNATION
}
