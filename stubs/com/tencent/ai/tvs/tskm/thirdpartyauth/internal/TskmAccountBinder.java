/* Stand-in for the vendor speech SDK's account binder of a speaker: the binding of AbstractTskmBinder, through the TskmApi stand-in. */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import com.tencent.ai.tvs.tskm.internal.AbstractTskmBinder;

class TskmAccountBinder extends AbstractTskmBinder {
    TskmAccountBinder(String productId, String dsn) {
        super(productId, dsn);
    }
}
