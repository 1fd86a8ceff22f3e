/*
 * Wraps one string and an int selector so the same object can act as a JS provider, a DNS-entry
 * predicate, a picker label formatter or a Writer consumer. The type field picks a branch in
 * providerJS and format, while test and accept always use value. Each method casts its Object
 * argument to the type it expects, so other types throw ClassCastException.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine;

import android.text.TextUtils;

import com.annimon.stream.function.Predicate;
import com.zenlanex.smart.gzlminiapp.core.api.IJSProvider;
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientMainEventDeal;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.calverex.smart.message.base.activity.remind.dialog.RemindTimeDialogFragment;
import com.calverex.smart.widget.ThingPicker;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.output.FilterCollectionWriter;

public final class StringValueAdapter implements IJSProvider, Predicate, ThingPicker.Formatter, IOConsumer {
    /**
     * Used as a selector: providerJS checks for 0 and format checks for 2.
     */
    public final int type;
    public final String value;

    public StringValueAdapter(String str, int i) {
        this.type = i;
        this.value = str;
    }

    @Override // com.zenlanex.smart.gzlminiapp.core.api.IJSProvider
    public final String providerJS() {
        // Type 0 builds provider JS from the value; any other type, such as 1 or 2, wraps it as an
        // event script.
        switch (this.type) {
            case 0:
                return BaseJSEngine.buildProviderJS(this.value);
            default:
                return ClientMainEventDeal.wrapEventScript(this.value);
        }
    }

    @Override // com.annimon.stream.function.Predicate
    public final boolean test(Object obj) {
        // TextUtils.equals treats two nulls as equal, so a DNS entry whose a field is null matches
        // when value is also null.
        return TextUtils.equals(((IpListResponse.DNS) obj).a, this.value);
    }

    @Override // com.calverex.smart.widget.ThingPicker.Formatter
    public final String format(int i) {
        // For example, type 2 with i = 5 yields formatPickerLabel(5, value); every other type
        // yields formatPickerValue.
        switch (this.type) {
            case 2:
                return RemindTimeDialogFragment.formatPickerLabel(i, this.value);
            default:
                return RemindTimeDialogFragment.formatPickerValue(i, this.value);
        }
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) throws IOException {
        // The value is written to the given Writer, and any IOException from the write passes
        // straight to the caller.
        Writer writer = (Writer) obj;
        int i = FilterCollectionWriter.g;
        writer.write(this.value);
    }
}
