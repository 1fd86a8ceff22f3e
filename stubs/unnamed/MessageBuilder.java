/*
 * Stand-in for one of the shrinker's "outline" helpers under a made-up name: it ends a string
 * builder with the given parts, joins parts, or looks a device up in the device SDK's data.
 */
package unnamed;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendTwo(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendThree(StringBuilder builder, Object first, Object second, Object third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static DeviceBean getDeviceBean(String devId) {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
