package app.network.interceptor;

import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * OkHttp interceptor whose Response comes entirely from UserAgreeScenarioType.intercept with the same
 * chain.
 */
public final class UserAgreeInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        return UserAgreeScenarioType.intercept(chain);
    }
}
