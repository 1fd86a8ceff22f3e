/*
 * Intercepts every OkHttp response, reads a successful body as JSON and checks its "code" field.
 * When that equals Constant.unauthorizedCode, the user is warned on the main thread, AppManager
 * logs out, and the caller receives a synthetic 401 with an empty body. Otherwise the already-read
 * text is put back as a fresh body. Non-2xx responses pass through unchanged.
 */
package com.solvivik.smart.interceptor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.common.AppManager;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.utils.ToastUtil;

import java.io.IOException;

import jonathanfinerty.once.Once;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {

    public String tag = "TokenInterceptor";

    public TokenInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //这里是判断token
        Request request = chain.request();
        Response response = null;
        String data = null;
        try {
            response = chain.proceed(request);
            //根据返回的code进行不同的逻辑处理
            if (response != null && response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body == null) {
                    return response;
                }
                // string() buffers the entire body into memory. The same text is used both for the
                // JSON check and for the replacement body built below.
                data = body.string();
                JSONObject jsonObject = new JSONObject(data);
                // getString throws JSONException when the body is not a JSON object or has no
                // "code" field; that case is caught and logged below.
                String code = jsonObject.getString("code");
                if (Constant.unauthorizedCode.equals(code)) {//requestCode 未授权的返回
                    // 作用域2：本次应用会话内只提示一次
                    if (!Once.beenDone(2, "LOGOUT")) {
                        // The interceptor runs on an OkHttp thread, so the toast is posted to the
                        // main looper instead of being shown directly.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(() -> {
                            //操作 UI 的代码
                            ToastUtil.showMessageToast(BaseApplication.getInstance().getApplicationContext(), "登录信息过期，请重新登录");
                        });
                        Once.markDone("LOGOUT");
                    }
                    // Logout runs on every unauthorized response, even when the toast was already
                    // shown this session.
                    AppManager.getInstance().logout2(null);
                    // Example: an HTTP 200 whose JSON code equals unauthorizedCode becomes code
                    // 401 with message "token expire" and a zero-length body, so callers see a
                    // failure instead of the server payload.
                    return response.newBuilder().code(401).message("token expire").body(ResponseBody.create(null, "")).build();
                }
                //重新构造body后,响应流会被回收(close)掉,需要用新构造的body重新设置body
                ResponseBody mediaType = ResponseBody.create(body.contentType(), data);
                return response
                        .newBuilder()
                        .body(mediaType)
                        .build();
            }
            return response;
        } catch (JSONException e) {
            // On a parse failure the already-read text is put back as a fresh body. On a read
            // failure the method logs and falls through to the final return: the response
            // obtained so far, or a second proceed when the first one threw.
            Log.d(tag, e.getMessage());
            if (response != null && data != null) {
                return response.newBuilder().body(ResponseBody.create(response.body().contentType(), data)).build();
            }
        } catch (IOException e) {
            Log.d(tag, e.getMessage());
        }
        //response可能为null
        return response == null ? chain.proceed(request) : response;
    }
}
