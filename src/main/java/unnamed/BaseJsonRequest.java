/*
 * Base for POST requests with JSON bodies. requestJson wraps the encoded JSON string as a single
 * "code" field and sends it with RequestBuilder. On a reply it decodes the body, turns it into a T
 * and passes it to the callback through CallbackHelper. Subclasses supply the encoder and
 * decryptor, and either may be null to skip that step. They must also fix T in their extends
 * clause so that getBeanClass can find it.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.CallbackHelper;
import com.obraren.sceneadsdk.base.net.RequestBuilder;
import com.obraren.sceneadsdk.base.net.RequestCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonRequest<T> {

    void requestJson(
            Context context,
            String url,
            String json,
            RequestCallback<T> callback) {
        AntiLogger.logInfo("anti_addiction", "json : " + json);
        JSONObject data = buildRequestBody(json);
        RequestBuilder.create(context)
                .url(url)
                .method(Request.Method.POST)
                .json(data)
                .success(response -> onResponse(callback, response))
                .fail(error -> onError(callback, error))
                .build()
                .request();
    }

    /**
     * A null callback skips parsing altogether.
     */
    private void onResponse(RequestCallback<T> callback, JSONObject body) {
        AntiLogger.logInfo("anti_addiction", "response : " + body);
        if (callback != null) {
            T bean = parseBean(body);
            AntiLogger.logInfo("anti_addiction", "response bean: " + (bean == null ? "null" : bean));
            // A reply that could not be read is a failure, not a success with no bean.
            if (bean == null) {
                CallbackHelper.notifyFail(callback, "数据解析失败");
                return;
            }
            CallbackHelper.notifySuccess(callback, bean);
        }
    }

    private static void onError(RequestCallback<?> callback, VolleyError error) {
        AntiLogger.logInfo("anti_addiction", "error : " + error.getMessage());
        if (callback != null) {
            CallbackHelper.notifyFail(callback, error.getMessage());
        }
    }

    protected abstract Decoder getEncoder();

    protected abstract Decoder getDecryptor();

    private JSONObject buildRequestBody(String json) {
        String content = json;
        Decoder encoder = getEncoder();
        if (encoder != null) {
            content = encoder.decode(json);
        }

        // For example, an encoded string s is sent as {"code": s}; with a null encoder, s is the
        // raw JSON.
        JSONObject realParam = new JSONObject();
        try {
            realParam.put("code", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return realParam;
    }

    /**
     * Returns null when the body is null or the decoded text does not parse as a JSON object;
     * onResponse reports that as a parse failure.
     */
    private JSONObject decodeBody(JSONObject body) {
        if (body == null) {
            return null;
        }

        String json = body.toString();
        Decoder decoder = getDecryptor();
        if (decoder != null) {
            json = decoder.decode(json);
        }

        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private T parseBean(JSONObject body) {
        JSONObject content = decodeBody(body);
        Class<T> clazz = getBeanClass();
        if (content == null) {
            return null;
        }

        if (clazz != null) {
            return JSON.parseObject(content.toString(), clazz);
        }
        return null;
    }

    private Class<T> getBeanClass() {
        // Reads T from the subclass's extends clause; for AccountApi that is
        // GameAccountLoginResponse. If the argument is not a plain class, the cast fails and null
        // is returned.
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        if (parameterizedType != null) {
            Type[] typeArguments = parameterizedType.getActualTypeArguments();
            try {
                return (Class<T>) (typeArguments[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
