package standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.offline.bean.OffLineStatusBean;
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;
import com.calverex.smart.device.offlinereminder.data.repository.OfflineReminderRepository;
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudServer;

/** Requests through Business reach the cloud stand-in, which keeps what they send; failures reach onFailure. */
@RunWith(RobolectricTestRunner.class)
public class CloudBusinessTest {
    private final List<String> answers = new ArrayList<>();

    private <T> Business.ResultListener<T> listener(String name) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
                answers.add(name + " failed " + bizResponse.getErrorCode());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
                Object value = bizResult;
                if (bizResult instanceof ArrayList && !((ArrayList<?>) bizResult).isEmpty()) {
                    OffLineStatusBean status = (OffLineStatusBean) ((ArrayList<?>) bizResult).get(0);
                    value = status.getDevId() + " warn=" + status.isWarn();
                }
                answers.add(name + " " + value);
            }
        };
    }

    private void awaitAnswers(int count) throws InterruptedException {
        for (int i = 0; i < 1500 && answers.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void offlineReminderStateIsKeptByTheCloud() throws InterruptedException {
        CloudServer.startOnce();
        OfflineReminderRepository repository = new OfflineReminderRepository(new OfflineBusiness());
        repository.uploadOffLineWarnStatus("dev1", true, listener("upload"));
        awaitAnswers(1);
        repository.getOffLineWarnStatus("dev1", listener("status"));
        awaitAnswers(2);
        assertEquals("upload true", answers.get(0));
        assertEquals("status dev1 warn=true", answers.get(1));
    }

    @Test
    public void failedRequestsReachOnFailure() throws InterruptedException {
        CloudServer.startOnce();
        // Nothing has stored a warning text, so the cloud answers NOT_FOUND.
        new OfflineBusiness().getOffLineWarnText(this.<OffLineWarnText>listener("text"));
        awaitAnswers(1);
        new Business().asyncRequestBoolean(new com.calverex.smart.android.base.ApiParams("thing.m.no.such.api", "1.0"), listener("unknown"));
        awaitAnswers(2);
        assertEquals("text failed NOT_FOUND", answers.get(0));
        assertEquals("unknown failed API_NOT_FOUND", answers.get(1));
    }
}
