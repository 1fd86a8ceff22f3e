/*
 * Builds small call chains from recording interceptors to see which of them run, then drives an
 * invoker on its own handler thread. Each interceptor and the final API step append a name to a
 * shared list, so the order of names is the order of execution. The chain hands its result through
 * a Deferred, and here each result is an immediate value, so it is read back at once.
 */
package com.calverex.android.universal.apimanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;

import com.calverex.android.universal.apimanager.intercept.ApiInterceptor;
import com.calverex.android.universal.apimanager.intercept.Deferred;
import com.calverex.android.universal.apimanager.intercept.InvokeChain;
import com.calverex.android.universal.apimanager.intercept.InvokeContext;
import com.calverex.android.universal.apimanager.intercept.InvokeParams;
import com.calverex.android.universal.apimanager.intercept.InvokeResult;
import com.calverex.android.universal.apimanager.intercept.Payload;
import com.calverex.android.universal.apimanager2.ApiErrorProvider;
import com.calverex.android.universal.apimanager2.ApiInvoker;
import com.calverex.android.universal.base.TUNIContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The API manager's call chain and invoker: a synchronous chain passes over asynchronous
 * interceptors and ends in its own result, an interceptor may answer early; the invoker runs an
 * action on its API thread, answers an action that threw with its error result, and runs nothing
 * once destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiInvokeTest {
    /**
     * The least call context a chain needs: fixed module and method names, no inner context or
     * params, and a fresh empty attribute map on each call.
     */
    private static final class Call extends InvokeContext<Object> {
        public TUNIContext getInnerContext() {
            return null;
        }

        public String getModule() {
            return "module";
        }

        public String getMethod() {
            return "method";
        }

        public InvokeParams<Object> getParams() {
            return null;
        }

        public Map<String, Object> getAttributes() {
            return new HashMap<>();
        }
    }

    private final List<String> steps = new ArrayList<>();

    /**
     * Makes an interceptor that records its name; with answers set it returns a failed result
     * itself and never calls proceed, so nothing after it runs.
     */
    private ApiInterceptor<Call, Object> step(String name, boolean async, boolean answers) {
        return new ApiInterceptor<Call, Object>(async) {
            @Override
            public Deferred<InvokeResult<Object>> intercept(Call context, InvokeChain<Call, Object> chain) {
                steps.add(name);
                return answers ? Deferred.Companion.value(new InvokeResult<>(Payload.getINVALID_PAYLOAD(), false)) : chain.proceed(context);
            }
        };
    }

    /**
     * Runs one chain over the interceptors in list order and returns its result; answer.get(0)
     * works only because each Deferred here is a ready value that evaluate hands over before
     * returning.
     */
    private InvokeResult<Object> run(boolean async, List<ApiInterceptor<Call, Object>> interceptors) {
        List<InvokeResult<Object>> answer = new ArrayList<>();
        new InvokeChain<Call, Object>(async, interceptors.iterator()) {
            @Override
            public Deferred<InvokeResult<Object>> provideResult(Call context) {
                // "api" marks that the chain got past every interceptor to the result itself,
                // which is a success.
                steps.add("api");
                return Deferred.Companion.value(new InvokeResult<>(Payload.getINVALID_PAYLOAD(), true));
            }
        }.proceed(new Call()).evaluate(answer::add);
        return answer.get(0);
    }

    @Test
    public void aChainRunsItsInterceptorsInOrderUntilOneAnswers() {
        // A synchronous chain skips the interceptor flagged async, so "permission" is missing from
        // the steps while the other two interceptors and the API step run.
        assertTrue(run(false, List.of(step("whitelist", false, false), step("permission", true, false), step("path", false, false))).getSuccess());
        assertEquals(List.of("whitelist", "path", "api"), steps);

        steps.clear();
        assertTrue(run(true, List.of(step("whitelist", false, false), step("permission", true, false))).getSuccess());
        assertEquals(List.of("whitelist", "permission", "api"), steps);

        steps.clear();
        // The first interceptor answers with a failure, so the second one and the API step never
        // record themselves.
        assertFalse(run(true, List.of(step("whitelist", false, true), step("permission", true, false))).getSuccess());
        assertEquals(List.of("whitelist"), steps);
    }

    @Test
    public void theInvokerRunsOnItsThreadAndAnswersErrors() throws Exception {
        HandlerThread thread = new HandlerThread("api");
        thread.start();
        ApiInvoker<String> invoker = new ApiInvoker<>(new ApiErrorProvider<String>() {
            @Override
            public String provideErrorResult(Throwable cause) {
                return "error: " + cause.getMessage();
            }

            @Override
            public String provideTimeoutResult() {
                return "timeout";
            }
        }, thread);

        // The action returns the name of the thread it ran on, which is the HandlerThread's name,
        // "api".
        assertEquals("api", invoker.invokeBlocking(() -> Thread.currentThread().getName()));
        assertEquals("error: no such device", invoker.invokeBlocking(() -> {
            throw new IllegalStateException("no such device");
        }));

        List<String> ran = new ArrayList<>();
        // destroy is called from inside an action on the API thread; the next non-blocking action
        // must then be dropped.
        invoker.invokeBlocking(() -> {
            invoker.destroy();
            return "";
        });
        invoker.invokeNonBlocking(() -> {
            ran.add("after destroy");
            return null;
        });
        // The handler runs its posts in order, so once this latch counts down, anything queued
        // before it has had its turn; an empty list then shows the action sent after destroy never
        // ran.
        CountDownLatch drained = new CountDownLatch(1);
        invoker.getApiHandler().post(drained::countDown);
        assertTrue(drained.await(30, TimeUnit.SECONDS));
        assertEquals(List.of(), ran);
    }
}
