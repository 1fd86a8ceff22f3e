package zalrivex;

import static com.solvivik.smart.NativeScreens.await;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.zalrivex.bean.RealNameAuthBean;
import com.calverex.smart.device.zalrivex.bean.ZalriVexInfoBean;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** The IoT card manager: a card's info, a device's real-name data, and a card's real-name sync reach the cloud. */
@RunWith(RobolectricTestRunner.class)
public class ZalriVexManagerTest {
    @Test
    public void theCardCallsReachTheCloudAndAnUnknownCardFails() {
        CloudServer.startOnce();
        // Seeds one card row and one device row, keyed by the same iccid and devId the calls pass
        // below.
        CloudServer.store().add("simCard", new JSONObject().fluentPut("iccid", "8986001"));
        CloudServer.store().add("devAuthInfo", new JSONObject().fluentPut("devId", "dev-1"));
        ZalriVexManagerImpl manager = new ZalriVexManagerImpl();

        AtomicReference<Object> card = new AtomicReference<>();
        // Both callbacks write to one reference, so the class check tells a bean result from an
        // error code.
        manager.queryZalriVexInfo("8986001", "dev-1", Business.answer(card::set, (code, msg) -> card.set(code)));
        assertEquals(ZalriVexInfoBean.class, await(card::get).getClass());

        AtomicReference<Object> auth = new AtomicReference<>();
        manager.queryRealNameAuthData("dev-1", Business.answer(auth::set, (code, msg) -> auth.set(code)));
        assertEquals(RealNameAuthBean.class, await(auth::get).getClass());

        AtomicReference<Object> synced = new AtomicReference<>();
        manager.syncRealNameState("8986001", "dev-1", 2, Business.answer(synced::set, (code, msg) -> synced.set(code)));
        assertEquals(Boolean.TRUE, await(synced::get));
        // The sync is checked in the stored row: the state 2 lands as userSource and the device id
        // as deviceId.
        JSONObject row = CloudServer.store().find("simCard", "iccid", "8986001");
        assertEquals(2, row.getIntValue("userSource"));
        assertEquals("dev-1", row.getString("deviceId"));

        AtomicReference<Object> unknown = new AtomicReference<>();
        manager.queryZalriVexInfo("0000", "dev-1", Business.answer(unknown::set, (code, msg) -> unknown.set(code)));
        // An iccid with no seeded row comes back through the error callback as NOT_FOUND.
        assertEquals("NOT_FOUND", await(unknown::get));
        manager.onDestroy();
    }
}
