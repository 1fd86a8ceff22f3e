/*
 * Builds the shared Retrofit instance: subclasses supply the base URL and how each request is
 * rebuilt, and init wires optional request and response interceptors before creating it. The
 * OkHttp client runs caller-added interceptors first, then the network-error and token
 * interceptors. After them comes a step that rebuilds each request by HTTP method, and in debug
 * mode a body-level logger runs last. Because retrofit and the timeouts are static, every instance
 * shares them and the last createRetrofit call wins.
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

/**
 * 网络请求库的抽象
 **/
public abstract class CiotAbstractRequest {
   /**
    * Timeouts are in seconds and are read only when createRetrofit runs, so changes must come
    * before init.
    */
   public static int readTimeout = 20;
   public static int connectTimeout = 15;
   public static int writeTimeout = 20;
   /**
    * These are copied into the client only when createRetrofit runs; entries added afterwards are
    * not part of the built client.
    */
   public List<Interceptor> interceptors = new ArrayList<>();
   public static Retrofit retrofit;
   public RequestInterceptor requestInterceptor;
   public HttpResponseInterceptor responseInterceptor;

   public abstract String getBaseUrl();

   public abstract Request.Builder createRequestBuilder(Request oldRequest);

   public void init(RequestInterceptor requestInterceptor, HttpResponseInterceptor responseInterceptor) {
      this.requestInterceptor = requestInterceptor;
      this.responseInterceptor = responseInterceptor;
      // Interceptors are stored first because createRetrofit reads them for the base URL, the
      // converter and request rebuilding.
      retrofit = createRetrofit();
   }

   public Retrofit createRetrofit() {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
      //设置打印数据的级别
      logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
      // 按请求方法重建请求的拦截器
       Interceptor tokenInterceptor = chain -> rewriteRequest(chain);
      // 网络请求错误的拦截器
      NetworkErrorInterceptor netInterceptor = new NetworkErrorInterceptor();
      TokenInterceptor tokenInterceptor1 = new TokenInterceptor();
      // OkHttp runs application interceptors in the order added, so these see the request before
      // the built-in ones.
      for (int i = 0; i < interceptors.size(); i++) {
         builder.addInterceptor(interceptors.get(i));
      }
      builder.addInterceptor(netInterceptor).addInterceptor(tokenInterceptor1)
              .addInterceptor(tokenInterceptor).connectTimeout(connectTimeout, TimeUnit.SECONDS)
              .readTimeout(readTimeout, TimeUnit.SECONDS).writeTimeout(writeTimeout, TimeUnit.SECONDS)
              .retryOnConnectionFailure(true);
      // Added last, so the logger sees the request after every rewrite.
      if (BaseApplication.getInstance().isDebugMode()) {
         // debug 模式下添加日志拦截器
         builder.addInterceptor(logInterceptor);
      }
      OkHttpClient client = builder.build();
      RequestInterceptor requestInterceptor = this.requestInterceptor;
      Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
      // A request interceptor, when present, overrides the subclass's base URL.
      retrofitBuilder.baseUrl(requestInterceptor == null ? getBaseUrl() :
              this.requestInterceptor.getBaseUrl());
      // Retrofit asks converter factories in the order added, so this one gets first chance, then
      // the factory built with the response interceptor, then scalars for plain strings.
      retrofitBuilder.addConverterFactory(new NullOnEmptyConverterFactory());
      ConverterFactory converterFactory = ConverterFactory.createWithDefaultGson(this.responseInterceptor);
      retrofitBuilder.addConverterFactory(converterFactory);
      retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
      // Callbacks on the main thread, as Retrofit's Android platform delivers them.
      retrofitBuilder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
      retrofitBuilder.client(client);
      return retrofit = retrofitBuilder.build();
   }

   /**
    * 按请求方法重建请求，并把额外参数加到表单或查询参数中
    */
   private Response rewriteRequest(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      Request newRequest;
      Map<String, String> headers = new HashMap<>();
      // POST form bodies are copied field by field with their already-encoded names and values, so
      // nothing is encoded twice. Extra entries are then appended, and the result is posted
      // through the request interceptor's builder or, without one, the subclass's.
      if ("POST".equals(request.method())) {
         RequestBody requestBody = request.body();
         if (requestBody instanceof FormBody) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            FormBody formbody = (FormBody) requestBody;
            for (int i = 0; i < formbody.size(); i++) {
               bodyBuilder.addEncoded(formbody.encodedName(i), formbody.encodedValue(i));
            }
            for (String key : headers.keySet()) {
               bodyBuilder.addEncoded(key, headers.get(key));
            }
            formbody = bodyBuilder.build();
            Request.Builder builder = requestInterceptor == null ? createRequestBuilder(request) : requestInterceptor.buildRequest(request);
            newRequest = builder.post(formbody).build();
         } else if (request.body() instanceof MultipartBody) {
            Request.Builder builder = requestInterceptor == null ? createRequestBuilder(request) : requestInterceptor.buildRequest(request);
            newRequest = builder.post(requestBody).build();
         } else {
            //json 等类型走这里
            if (request.body() instanceof RequestBody) {
               newRequest = createRequestBuilder(request).post(requestBody).build();
            } else {
               newRequest = request.newBuilder().build();
            }
         }
      } else if ("PUT".equals(request.method())) {
         RequestBody requestBody = request.body();
         if (requestBody instanceof FormBody) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            FormBody formbody = (FormBody) requestBody;
            for (int i = 0; i < formbody.size(); i++) {
               bodyBuilder.addEncoded(formbody.encodedName(i), formbody.encodedValue(i));
            }
            for (String key : headers.keySet()) {
               bodyBuilder.addEncoded(key, headers.get(key));
            }
            formbody = bodyBuilder.build();
            // PUT always uses the subclass's builder, with or without a request interceptor.
            newRequest = createRequestBuilder(request).put(formbody).build();
         } else {
            //json 等类型走这里
            if (request.body() instanceof RequestBody) {
               newRequest = createRequestBuilder(request).put(requestBody).build();
            } else {
               newRequest = request.newBuilder().build();
            }
         }
      } else if ("GET".equals(request.method()) || "DELETE".equals(request.method())) {
         // GET and DELETE carry extra values as query parameters on the URL rather than in a body.
         HttpUrl.Builder httpBuilder = request.url().newBuilder();
         for (String key : headers.keySet()) {
            httpBuilder.addQueryParameter(key, headers.get(key));
         }
         HttpUrl httpUrl = httpBuilder.build();
         Request.Builder builder = createRequestBuilder(request);
         if ("DELETE".equals(request.method())) {
            newRequest = builder.url(httpUrl).delete().build();
         } else {
            newRequest = builder.url(httpUrl).get().build();
         }
      } else {
         // Other methods, such as PATCH or HEAD, go out as an unchanged copy.
         newRequest = request.newBuilder().build();
      }
      return chain.proceed(newRequest);
   }
}
