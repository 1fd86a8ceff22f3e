package com.calverex.smart.camera.panelimpl;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.OnCameraPanelOpenListener;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The camera panel service (module table): panel entries, exits and pre-connects reach its listeners, the panel caller's pre-connects too. */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelServiceTest {
    private final List<String> heard = new ArrayList<>();
    private final OnCameraPanelOpenListener listener = new OnCameraPanelOpenListener() {
        @Override
        public void onEnterPanel(String devId, Bundle bundle) {
            heard.add("enter " + devId + " " + bundle.getString("from"));
        }

        @Override
        public void onLeavePanel(String devId, boolean shouldDisconnect) {
            heard.add("leave " + devId + " " + shouldDisconnect);
        }

        @Override
        public void onPreConnectBeforePanel(String devId) {
            heard.add("pre-connect " + devId);
        }
    };

    @Test
    public void panelEventsReachTheRegisteredListenersUntilTheyUnregister() {
        AbsCameraPanelService service = MicroContext.findServiceByInterface(AbsCameraPanelService.class.getName());
        AbsPanelCallerService caller = MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        service.registerPanelOpenListener(listener);
        Bundle data = new Bundle();
        data.putString("from", "home");
        service.enterPanel("cam1", data);
        caller.notifyPreConnectBeforePanel("cam2");
        service.leavePanel("cam1", true);
        assertEquals("[enter cam1 home, pre-connect cam2, leave cam1 true]", heard.toString());

        service.unregisterPanelOpenListener(listener);
        service.enterPanel("cam1", data);
        caller.notifyPreConnectBeforePanel("cam2");
        assertEquals(3, heard.size());
    }
}
