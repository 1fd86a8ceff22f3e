/*
 * Picks a panel tab implementation by creating each listed class through reflection and asking it
 * which panel type it serves for the given ui id.
 */
package com.calverex.smart.paneltab.factory;

import com.calverex.smart.paneltab.api.IHybirdContainerTabFragment;
import com.calverex.smart.paneltab.api.IPanelTabFragment;

import java.util.Arrays;
import java.util.List;

public class ThingPanelTabFactory {
    /**
     * Order matters: ThingMiniAppPanelTab is tried before ThingRNPanelTab, and the first match
     * wins.
     */
    private static List<String> panelTabInstanceClz = Arrays.asList(
            ThingMiniAppPanelTab.class.getName(),
            ThingRNPanelTab.class.getName()
    );

    public static IHybirdContainerTabFragment getHybirdContainerTabFragmnet(String url) {
        // The url is ignored; every call returns a new ThingMiniAppTab.
        return new ThingMiniAppTab();
    }

    public static IPanelTabFragment getPanelTabFragInstance(String panelType, String uiId, long offlineUpdateTime) {
        for (String clz : panelTabInstanceClz) {
            try {
                // Each candidate is built fresh with its no-arg constructor. A failure is printed
                // and the next class is tried, and null is returned when none matches.
                IPanelTabFragment panelTabFragment = (IPanelTabFragment) Class.forName(clz).newInstance();
                if (panelType.equals(panelTabFragment.getPanelType(uiId, offlineUpdateTime))) {
                    return panelTabFragment;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
