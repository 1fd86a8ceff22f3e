package com.zenlanex.smart.gzlminiapp.core.prefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenlanex.smart.gzlminiapp.core.api.prefetch.ABSGZLPreFetchService;
import com.zenlanex.smart.gzlminiapp.core.api.prefetch.GZLPreFetchEventBean;
import com.calverex.smart.api.MicroContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pre-fetch service of the module table: kept answers by key, answers awaited, and listeners of their arrival until unregistered. */
@RunWith(RobolectricTestRunner.class)
public class PreFetchServiceTest {
    @Test
    public void answersKeptAwaitedAndListenedFor() {
        ABSGZLPreFetchService service = MicroContext.findServiceByInterface(ABSGZLPreFetchService.class.getName());
        try {
            assertEquals(Arrays.asList((GZLPreFetchEventBean) null), service.getPreFetchData(Arrays.asList("devInfo"), "app1"));

            List<Object> heard = new ArrayList<>();
            List<Object> awaited = new ArrayList<>();
            service.registerPreFetchListener("app1", "devInfo", bean -> heard.add(bean.getData()));
            service.getPreFetchDataAsync("devInfo", "app1", bean -> awaited.add(bean.getData()));
            shadowOf(Looper.getMainLooper()).idle();

            // The answer arrives: the waiting caller and the listener get it, and it is kept.
            GZLPreFetchDataManager.putCacheData("devInfo", "app1", "{\"name\":\"lamp\"}");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("{\"name\":\"lamp\"}"), awaited);
            assertEquals(Arrays.asList("{\"name\":\"lamp\"}"), heard);
            List<Object> now = new ArrayList<>();
            service.getPreFetchDataAsync("devInfo", "app1", bean -> now.add(bean.getData()));
            assertEquals(Arrays.asList("{\"name\":\"lamp\"}"), now);
            assertEquals("{\"name\":\"lamp\"}", service.getPreFetchData(Arrays.asList("devInfo"), "app1").get(0).getData());

            // Once unregistered, the listener hears no more; a closed mini app's answers are dropped.
            service.unregisterPreFetchListener("app1");
            shadowOf(Looper.getMainLooper()).idle();
            GZLPreFetchDataManager.putCacheData("devInfo", "app1", "second");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, heard.size());
            GZLPreFetchDataManager.clearCache("app1");
            assertNull(service.getPreFetchData(Arrays.asList("devInfo"), "app1").get(0));
        } finally {
            GZLPreFetchDataManager.clearCache("app1");
        }
    }
}
