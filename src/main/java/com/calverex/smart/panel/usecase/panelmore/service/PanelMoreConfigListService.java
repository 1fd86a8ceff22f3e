package com.calverex.smart.panel.usecase.panelmore.service;

import com.calverex.smart.api.service.MicroService;

/** Names the app's asset that lists the "more" page's rows, in place of configList.json. */
public abstract class PanelMoreConfigListService extends MicroService {
    public abstract String getConfigListJson();
}
