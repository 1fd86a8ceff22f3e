/*
 * Sends requests through Business and OfflineBusiness, and through the offline reminder use case
 * that Hilt supplies, to CloudServer, then checks their answers. listener writes each outcome to
 * the shared answers list as "name result" or "name failed CODE", and awaitAnswers runs the main
 * looper until enough entries arrive. await calls a Kotlin suspend function from Java: it passes
 * its own Continuation and returns either the direct result or the value later handed to
 * resumeWith.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;
import com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint.UsecaseEntryPoint;
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText;

import dagger.hilt.EntryPoints;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import standin.cloud.CloudServer;

/** Requests through Business reach the cloud stand-in, which keeps what they send; failures reach onFailure. */
@RunWith(RobolectricTestRunner.class)
public class CloudBusinessTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();

    private <T> Business.ResultListener<T> listener(String name) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
                answers.add(name + " failed " + bizResponse.getErrorCode());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
                answers.add(name + " " + bizResult);
            }
        };
    }

    /**
     * Returns after 1500 rounds even if fewer answers have arrived, and the index reads that
     * follow then fail.
     */
    private void awaitAnswers(int count) throws InterruptedException {
        for (int i = 0; i < 1500 && answers.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A suspend call of the use case from Java: its answer, once the main looper has handed it on. */
    private static Object await(java.util.function.Function<Continuation<Object>, Object> call) throws InterruptedException {
        // A one-element array, so the anonymous Continuation can store the result.
        Object[] answer = {null};
        Object direct = call.apply(new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                answer[0] = result;
            }
        });
        // A suspend function compiled for Java returns its value directly or returns
        // COROUTINE_SUSPENDED. Only the second case waits for resumeWith.
        if (direct != IntrinsicsKt.getCOROUTINE_SUSPENDED()) return direct;
        // A null answer cannot be told apart from no answer, so a null resume waits the full 1500
        // rounds.
        for (int i = 0; i < 1500 && answer[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    /** The offline reminder's use case, as the app's Hilt root hands it out: the state it sets is the state it reads. */
    @Test
    public void offlineReminderStateIsKeptByTheCloud() throws InterruptedException {
        CloudServer.startOnce();
        IDevOfflineReminderUsecase usecase = EntryPoints.get(RuntimeEnvironment.getApplication(), UsecaseEntryPoint.class)
                .offlineReminderEntryPoint();
        // The nanoTime suffix makes a devId that no other stored row is likely to share.
        String dev = "dev-" + System.nanoTime();
        CloudServer.store().add("offlineWarnSupport", new com.alibaba.fastjson.JSONObject().fluentPut("devId", dev).fluentPut("isSupport", true));
        assertEquals("Success(data=true)", String.valueOf(await(c -> usecase.isDeviceSupportOfflineReminder(dev, c))));
        // Before the toggle, the stored state reads false; after it, the same read gives true.
        assertEquals("Success(data=false)", String.valueOf(await(c -> usecase.getDeviceOfflineReminderState(dev, c))));
        assertEquals("Success(data=true)", String.valueOf(await(c -> usecase.toggleDeviceOfflineReminder(dev, true, c))));
        assertEquals("Success(data=true)", String.valueOf(await(c -> usecase.getDeviceOfflineReminderState(dev, c))));
    }

    @Test
    public void failedRequestsReachOnFailure() throws InterruptedException {
        CloudServer.startOnce();
        // Nothing has stored a warning text, so the cloud answers NOT_FOUND.
        new OfflineBusiness().getOffLineWarnText(this.<OffLineWarnText>listener("text"));
        awaitAnswers(1);
        // An API name the cloud does not know gets API_NOT_FOUND, not a success.
        new Business().asyncRequestBoolean(new com.calverex.smart.android.base.ApiParams("thing.m.no.such.api", "1.0"), listener("unknown"));
        awaitAnswers(2);
        assertEquals("text failed NOT_FOUND", answers.get(0));
        assertEquals("unknown failed API_NOT_FOUND", answers.get(1));
    }
}
