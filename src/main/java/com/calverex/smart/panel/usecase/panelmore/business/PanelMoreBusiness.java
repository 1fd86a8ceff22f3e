package com.calverex.smart.panel.usecase.panelmore.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;

import java.util.Map;

/** The "more" page's gateway requests: whether a gateway's devices can move to another one. */
public class PanelMoreBusiness extends Business {
    private static final String API_MIGRATION_STATE = "thing.m.gateway.migration.state.get";

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getMigrationDeviceState(String devId, ResultListener<Map<String, Object>> listener) {
        asyncRequest(new ApiParams(API_MIGRATION_STATE, "1.0", "devId", devId), (Class<Map<String, Object>>) (Class) Map.class, listener);
    }
}
