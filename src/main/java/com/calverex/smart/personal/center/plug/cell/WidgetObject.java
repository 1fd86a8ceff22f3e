/*
 * Holds a widget list, a config of entry codes and an optional maximum count, and isEmpty decides
 * from these whether there is anything to show.
 */
package com.calverex.smart.personal.center.plug.cell;

import androidx.annotation.Keep;

import com.calverex.sdk.blelib.utils.ListUtils;

import java.util.List;

@Keep
public class WidgetObject {
    private List<Widget> widgets = null;
    private WidgetConfig config;
    private Integer maxCount = null;

    public WidgetConfig getConfig() {
        return config;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public List<Widget> getWidgets() {
        return widgets;
    }

    public boolean isEmpty() {
        // A maximum count of zero or less makes the object empty even when widgets are present. A
        // null count skips this check, and then only the list decides.
        if(maxCount != null && maxCount.intValue() < 1) {
            return true;
        }
        return ListUtils.isEmpty(widgets);
    }

    public void setConfig(WidgetConfig config) {
        this.config = config;
    }

    public void setMaxCount(Integer count) {
        this.maxCount = count;
    }

    public void setWidgets(List<Widget> widgets) {
        this.widgets = widgets;
    }

    @Keep
    public static class WidgetConfig {
        private List<String> entryCodes;

        public List<String> getEntryCodes() {
            return entryCodes;
        }

        public void setEntryCodes(List<String> entryCodes) {
            this.entryCodes = entryCodes;
        }
    }

    @Keep
    public static class Widget {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
