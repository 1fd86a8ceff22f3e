/*
 * Checks two filters. DeviceFilterImpl first drops devices with capability 8192 and those behind a
 * Matter bridge, then applies its custom filters in turn to what remains. AiThirdBudsFilter drops
 * devices whose meta holds "hideOnHomePage". HomeUIItemFilterImpl shows an id only when every
 * custom filter returns true, and shows everything when it has none.
 */
package com.calverex.smart.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.device.list.filter.AiThirdBudsFilter;
import com.calverex.smart.device.list.filter.DeviceFilterImpl;
import com.calverex.smart.device.list.filter.HomeUIItemFilterImpl;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the home device list leaves out of a home's devices, and the items other modules hide. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListFilterTest {
    private static DeviceBean device(String devId, int capability, boolean behindMatterBridge) {
        DeviceBean bean = new DeviceBean();
        bean.devId = devId;
        ProductBean product = new ProductBean();
        product.capability = capability;
        bean.setProductBean(product);
        bean.matterBridgeSubDevice = behindMatterBridge;
        return bean;
    }

    private static List<String> ids(List<DeviceBean> devices) {
        List<String> ids = new ArrayList<>();
        for (DeviceBean device : devices) ids.add(device.devId);
        return ids;
    }

    @Test
    public void infraredAndMatterBridgeSubDevicesAreLeftOutThenTheCustomFilters() {
        DeviceFilterImpl filter = new DeviceFilterImpl(new com.calverex.smart.device.list.api.IRelationManager() {
            @Override public long relationId() { return 7L; }
            @Override public boolean isAdmin() { return true; }
        });
        List<DeviceBean> home = Arrays.asList(device("lamp", 0, false), device("remote-tv", 8192, false),
                device("bridged-plug", 0, true), device("fan", 0, false));
        // lamp and fan remain: remote-tv is dropped for its capability and bridged-plug for its
        // flag.
        assertEquals(Arrays.asList("lamp", "fan"), ids(filter.filter(home)));

        // This custom filter drops the first element it receives. It gets the already filtered
        // [lamp, fan], so only fan is left, which shows that custom filters run after the built-in
        // rules.
        filter.addCustomFilter(from -> new ArrayList<>(from.subList(1, from.size())));
        assertEquals(Arrays.asList("fan"), ids(filter.filter(home)));

        // The AI earbuds filter, as a custom one, leaves out what the SDK keeps off the home page.
        DeviceBean buds = device("buds", 0, false);
        // The flag is written into the bean's own meta map, which the filter then reads.
        buds.getMeta().put("hideOnHomePage", true);
        assertEquals(Arrays.asList("lamp", "fan"), ids(new AiThirdBudsFilter().filter(Arrays.asList(device("lamp", 0, false), buds, device("fan", 0, false)))));
    }

    @Test
    public void anItemShowsWhenEveryCustomFilterLetsItShow() {
        HomeUIItemFilterImpl filter = new HomeUIItemFilterImpl();
        // With no custom filters every id shows.
        assertTrue(filter.isShowUIItem("lamp"));
        filter.addCustomFilter(id -> !id.startsWith("hidden"));
        filter.addCustomFilter(id -> !id.equals("fan"));
        assertTrue(filter.isShowUIItem("lamp"));
        // "fan" fails only the second filter, and one false is enough to hide it.
        assertFalse(filter.isShowUIItem("fan"));
        assertFalse(filter.isShowUIItem("hidden-lamp"));
    }
}
