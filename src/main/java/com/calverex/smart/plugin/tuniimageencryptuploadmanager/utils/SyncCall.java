/*
 * Turns a callback-style cloud request into a blocking call: the listener from listener() goes to
 * the request, then await() blocks the calling thread until that listener fires or a minute
 * passes.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A cloud request awaited off the main thread: its listener keeps the answer, await hands it back or throws its error. */
public class SyncCall<T> {
    /**
     * Released once by whichever callback comes first; result and error are set before the
     * countdown, so await reads them only after the latch opens.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private T result;
    private BusinessException error;

    public Business.ResultListener<T> listener() {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
                error = new BusinessException(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                done.countDown();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
                result = bizResult;
                done.countDown();
            }
        };
    }

    public T await() throws BusinessException {
        try {
            // A 60-second wait with no answer, or an interrupt, becomes a BusinessException with
            // an empty code; the thread's interrupt flag is set again before throwing.
            if (!done.await(60, TimeUnit.SECONDS)) throw new BusinessException("", "timeout");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new BusinessException("", "interrupted");
        }
        // Error is checked first; a success with a null bizResult returns null.
        if (error != null) throw error;
        return result;
    }
}
