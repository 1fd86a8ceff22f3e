/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the part of a page view that
 * loads its template and keeps its data. It renders nothing: a template that is there counts as
 * loaded and shown, and the page's clients hear so, in the engine's order (page start, load
 * success, runtime ready, first screen); a missing template is a failed load. Data updates merge
 * into the page's data, and an update that changes nothing is reported as such.
 */
package com.zenlafen.tasm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LynxTemplateRender {
    public static final int ERROR_TEMPLATE_EMPTY = 100;

    private final Handler main = new Handler(Looper.getMainLooper());
    final List<LynxViewClient> clients = new ArrayList<>();
    final List<LynxViewClientV2> clientsV2 = new ArrayList<>();
    private final LynxViewBuilder builder;
    private final TemplateData data = TemplateData.empty();
    private TemplateData globalProps = TemplateData.empty();
    private String url;
    private byte[] template;
    private LynxLoadMode loadMode = LynxLoadMode.NORMAL;
    private boolean destroyed;

    LynxTemplateRender(LynxViewBuilder builder) {
        this.builder = builder;
    }

    public void loadTemplate(LynxLoadMeta meta) {
        load(meta.getBinaryData(), meta.getInitialData(), meta.getUrl(), meta.getLoadMode());
    }

    public void renderTemplateWithBaseUrl(byte[] template, TemplateData initialData, String baseUrl) {
        load(template, initialData, baseUrl, LynxLoadMode.NORMAL);
    }

    private void load(byte[] bytes, TemplateData initialData, String url, LynxLoadMode mode) {
        this.url = url;
        this.loadMode = mode;
        data.updateWithTemplateData(initialData);
        main.post(() -> {
            if (destroyed) {
                return;
            }
            for (LynxViewClient client : new ArrayList<>(clients)) {
                client.onPageStart(url);
            }
            if (bytes == null || bytes.length == 0) {
                LynxError error = new LynxError(ERROR_TEMPLATE_EMPTY, "template of " + url + " is empty",
                        LynxError.LEVEL_ERROR);
                for (LynxViewClient client : new ArrayList<>(clients)) {
                    client.onReceivedError(error);
                    client.onLoadFailed(error.getMsg());
                }
                return;
            }
            template = bytes;
            for (LynxViewClient client : new ArrayList<>(clients)) {
                client.onLoadSuccess();
                client.onRuntimeReady();
                client.onFirstScreen();
            }
        });
    }

    public void updateData(TemplateData update, boolean processorNeeded) {
        boolean changed = data.updateWithTemplateData(update);
        if (!changed) {
            main.post(() -> {
                for (LynxViewClient client : new ArrayList<>(clients)) {
                    client.onUpdateDataWithoutChange();
                }
            });
        }
    }

    public void updateGlobalProps(TemplateData props) {
        globalProps = props == null ? TemplateData.empty() : props;
    }

    public void destroy() {
        destroyed = true;
        clients.clear();
        clientsV2.clear();
        if (builder != null && builder.backgroundRuntime != null) {
            builder.backgroundRuntime.destroy();
        }
    }
}
