/*
 * Adapts a single setMenuItem callback to one of four static collectors on PanelMoreCloudSource,
 * chosen by the integer type fixed at construction. Each call passes the shared menuItems list,
 * the source and the received bean to that collector.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source;

import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.calverex.smart.panel.usecase.panelmore.service.IMenuItemCallback;

import java.util.ArrayList;

public final class CloudMenuItemCallback implements IMenuItemCallback {

    public final int type;
    public final ArrayList menuItems;
    public final PanelMoreCloudSource cloudSource;

	public CloudMenuItemCallback(ArrayList menuItems, PanelMoreCloudSource cloudSource, int type) {
		this.type = type;
		this.menuItems = menuItems;
		this.cloudSource = cloudSource;
	}

	@Override
    public final void setMenuItem(IMenuBean bean) {
        // Dispatches to the handler selected by the type passed at construction
        switch (type) {
            case 0:
                PanelMoreCloudSource.collectFirstMenuItem(menuItems, cloudSource, bean);
                break;
            case 1:
                PanelMoreCloudSource.collectSecondMenuItem(menuItems, cloudSource, bean);
                break;
            case 2:
                PanelMoreCloudSource.collectThirdMenuItem(menuItems, cloudSource, bean);
                break;
            // Any type other than 0, 1 or 2, including a negative value, goes to the default
            // collector.
            default:
                PanelMoreCloudSource.collectDefaultMenuItem(menuItems, cloudSource, bean);
                break;
        }
    }
}
