// Stand-in for the ad SDK's request builder (com.obraren.sceneadsdk, not served): a JSON request
// sent through Volley; an error reply's "msg" becomes the failure's message.
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class RequestBuilder {
    private static RequestQueue queue;

    private final Context context;
    private String url;
    private int method;
    private JSONObject json;
    private Response.Listener<JSONObject> success;
    private Response.ErrorListener fail;

    private RequestBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RequestBuilder create(Context context) {
        return new RequestBuilder(context);
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder method(int method) {
        this.method = method;
        return this;
    }

    public RequestBuilder json(JSONObject json) {
        this.json = json;
        return this;
    }

    public RequestBuilder success(Response.Listener<JSONObject> success) {
        this.success = success;
        return this;
    }

    public RequestBuilder fail(Response.ErrorListener fail) {
        this.fail = fail;
        return this;
    }

    public RequestBuilder build() {
        return this;
    }

    public void request() {
        synchronized (RequestBuilder.class) {
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }
        }
        queue.add(new JsonObjectRequest(method, url, json, success,
                error -> fail.onErrorResponse(withServerMessage(error))));
    }

    private static VolleyError withServerMessage(VolleyError error) {
        try {
            String body = new String(error.networkResponse.data, StandardCharsets.UTF_8);
            return new VolleyError(new JSONObject(body).getString("msg"));
        } catch (Exception e) {
            return error;
        }
    }
}
