/*
 * Builds the shared Retrofit client and rewrites every outgoing call before it is sent. configure
 * stores the optional request and response hooks and then calls createRetrofit. That method wires
 * caller-supplied interceptors, the network-error and token interceptors, and a lambda that sends
 * each request through rewriteRequest. For each HTTP method, rewriteRequest uses the
 * RequestInterceptor when one is set and the subclass's abstract builders otherwise; the same
 * choice picks the base URL. The built Retrofit lives in a static field, so the last configured
 * subclass replaces it for every instance.
 */
package com.solvivik.smart.base;

import com.solvivik.smart.api.RequestInterceptor;
import com.solvivik.smart.http.ConverterFactory;
import com.solvivik.smart.http.HttpResponseInterceptor;
import com.solvivik.smart.interceptor.NullOnEmptyConverterFactory;
import com.solvivik.smart.interceptor.TokenInterceptor;
import com.solvivik.smart.network.NetworkErrorInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class AbstractRequest {
    public List<Interceptor> interceptors = new ArrayList<>();
    public static int readTimeoutSeconds = 20;
    public static int connectTimeoutSeconds = 15;
    public static int writeTimeoutSeconds = 20;
    public static Retrofit retrofit;
    public RequestInterceptor requestInterceptor;
    public HttpResponseInterceptor responseInterceptor;

    /**
     * Runs inside the OkHttp chain for every call and returns whatever chain.proceed yields from
     * the rest of the chain, without inspecting it. Each branch builds a fresh request, and the
     * only difference between branches is how the body and the URL are carried over.
     */
    private Response rewriteRequest(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        // Entries in this map are appended as form fields to POST and PUT form bodies and as query
        // parameters to GET and DELETE URLs.
        Map<String, String> params = new HashMap<>();
        Request request;
        if ("POST".equals(original.method())) {
            RequestBody body;
            if (requestInterceptor == null) {
                body = buildRequestBody(original);
            } else {
                body = requestInterceptor.buildRequestBody(original);
            }
            // The type test looks at the replacement body, while the two tests below look at the
            // original request's body.
            if (body instanceof FormBody) {
                FormBody.Builder builder = new FormBody.Builder();
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    // addEncoded keeps the names and values in their already-encoded form, so they
                    // are not percent-encoded a second time while the form is copied into the new
                    // builder.
                    builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                for (String key : params.keySet()) {
                    builder.addEncoded(key, params.get(key));
                }
                body = builder.build();
                if (requestInterceptor == null) {
                    request = buildRequestBuilder(original)
                            .post(body)
                            .build();
                } else {
                    request = requestInterceptor.buildRequest(original)
                            .post(body)
                            .build();
                }
            } else if (original.body() instanceof MultipartBody) {
                if (requestInterceptor == null) {
                    request = buildRequestBuilder(original)
                            .post(body)
                            .build();
                } else {
                    request = requestInterceptor.buildRequest(original)
                            .post(body)
                            .build();
                }
            } else if (original.body() instanceof RequestBody) {
                if (requestInterceptor == null) {
                    request = buildRequestBuilder(original)
                            .post(body)
                            .build();
                } else {
                    request = requestInterceptor.buildRequest(original)
                            .post(body)
                            .build();
                }
            } else {
                // Reached only when the original POST has no body, because every non-null body is
                // a RequestBody; the request is then copied with neither hook applied.
                request = original.newBuilder().build();
            }
        } else if ("PUT".equals(original.method())) {
            // PUT write operation
            RequestBody body;
            if (requestInterceptor == null) {
                body = buildRequestBody(original);
            } else {
                body = requestInterceptor.buildRequestBody(original);
            }
            // PUT follows the POST rules without a separate multipart branch: form bodies are
            // copied field by field, other bodies are sent as built, and a PUT without a body is
            // copied unchanged.
            if (body instanceof FormBody) {
                FormBody.Builder builder = new FormBody.Builder();
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    builder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                for (String key : params.keySet()) {
                    builder.addEncoded(key, params.get(key));
                }
                body = builder.build();
                if (requestInterceptor == null) {
                    request = buildRequestBuilder(original)
                            .put(body)
                            .build();
                } else {
                    request = requestInterceptor.buildRequest(original)
                            .put(body)
                            .build();
                }
            } else if (original.body() instanceof RequestBody) {
                if (requestInterceptor == null) {
                    request = buildRequestBuilder(original)
                            .put(body)
                            .build();
                } else {
                    request = requestInterceptor.buildRequest(original)
                            .put(body)
                            .build();
                }
            } else {
                request = original.newBuilder().build();
            }
        } else if ("GET".equals(original.method()) || "DELETE".equals(original.method())) {
            HttpUrl.Builder builder = original.url().newBuilder();
            for (String key : params.keySet()) {
                builder.addQueryParameter(key, params.get(key));
            }
            HttpUrl url = builder.build();
            Request.Builder requestBuilder;
            if (requestInterceptor == null) {
                requestBuilder = buildRequestBuilder(original);
            } else {
                requestBuilder = requestInterceptor.buildRequest(original);
            }
            if ("DELETE".equals(original.method())) {
                request = requestBuilder.url(url)
                        .delete()
                        .build();
            } else {
                request = requestBuilder.url(url)
                        .get()
                        .build();
            }
        } else {
            // Any other method, for example HEAD or PATCH, is forwarded as an unmodified copy and
            // bypasses both hooks.
            request = original.newBuilder().build();
        }
        Response response = chain.proceed(request);
        return response;
    }

    /**
     * Reads the static timeout fields when it runs, so changing them later has no effect until
     * createRetrofit is called again.
     */
    public Retrofit createRetrofit() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        Interceptor requestInceptor = chain -> rewriteRequest(chain);
        NetworkErrorInterceptor netErrorInceptor = new NetworkErrorInterceptor();
        TokenInterceptor tokenInceptor = new TokenInterceptor();
        // OkHttp runs application interceptors in the order they are added. Caller interceptors
        // therefore see the request first, then the network-error and token interceptors, then the
        // rewrite step, and the debug logger last, so the logger records the rewritten request.
        for (int i = 0; i < interceptors.size(); i++) {
            okHttpBuilder.addInterceptor(interceptors.get(i));
        }
        okHttpBuilder.addInterceptor(netErrorInceptor)
                .addInterceptor(tokenInceptor)
                .addInterceptor(requestInceptor)
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        // Full request and response bodies are logged only while BaseApplication reports debug
        // mode.
        if (BaseApplication.getInstance().isDebugMode()) {
            okHttpBuilder.addInterceptor(logging);
        }
        OkHttpClient client = okHttpBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit tries converter factories in the order they are added.
        // NullOnEmptyConverterFactory is asked first, then the Gson converter built with
        // responseInterceptor, and the scalars converter only for types the earlier ones decline.
        retrofitBuilder.baseUrl(requestInterceptor == null ? this.getBaseUrl() : requestInterceptor.getBaseUrl())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(ConverterFactory.createWithDefaultGson(responseInterceptor))
                .addConverterFactory(ScalarsConverterFactory.create())
                // Callbacks on the main thread, as Retrofit's Android platform gives them.
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .client(client);
        // Stored statically as well as returned, so every subclass shares the most recently built
        // instance.
        retrofit = retrofitBuilder.build();
        return retrofit;
    }

    /**
     * Either hook may be null, and each null one falls back to the subclass's own methods. The
     * static retrofit stays null until this method or createRetrofit runs.
     */
    public void configure(RequestInterceptor requestInterceptor, HttpResponseInterceptor responseInterceptor) {
        this.requestInterceptor = requestInterceptor;
        this.responseInterceptor = responseInterceptor;
        retrofit = createRetrofit();
    }

    /**
     * Used as the Retrofit base URL only when no RequestInterceptor is configured.
     */
    public abstract String getBaseUrl();

    /**
     * The builder's method is always overwritten afterwards by post, put, get or delete in
     * rewriteRequest, so only its URL, headers and tag matter.
     */
    public abstract Request.Builder buildRequestBuilder(Request original);

    /**
     * Called only for POST and PUT. A FormBody result gets params merged in; any other non-null
     * result is sent exactly as returned.
     */
    public abstract RequestBody buildRequestBody(Request original);

}
