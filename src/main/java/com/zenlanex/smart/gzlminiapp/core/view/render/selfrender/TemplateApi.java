/*
 * Declares Retrofit HTTP calls that each take a full URL per call: a plain GET, a GET with
 * headers, a POST with a raw body and a POST with a field map. Each returns an unexecuted Call of
 * the raw ResponseBody, leaving execution and parsing to the caller.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface TemplateApi {

    @GET
    public Call<ResponseBody> get(
            @Url String url,
            @HeaderMap Map<String, String> headers
    );

    @GET
    public Call<ResponseBody> getTemplate(@Url String url);

    @POST
    public Call<ResponseBody> postData(
            @Url String url,
            @Body RequestBody data,
            @HeaderMap Map<String, String> headers
    );

    @FormUrlEncoded
    @POST
    public Call<ResponseBody> postForm(
            @Url String url,
            @FieldMap Map<String, String> params,
            @HeaderMap Map<String, String> headers
    );

}
