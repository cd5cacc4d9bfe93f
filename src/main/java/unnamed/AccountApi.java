/*
 * Sends account logins as POST requests to the login2 endpoint. Each method builds a
 * GameAccountLoginRequest, serializes it with fastjson and passes it to the inherited requestJson,
 * which hands the callback a GameAccountLoginResponse or a failure message.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.obraren.antiaddictionsdk.net.decode.GameAccountLoginRequest;
import com.obraren.antiaddictionsdk.net.decode.GameAccountLoginResponse;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.RequestCallback;

/**
 * The type argument here is what BaseJsonRequest reads back by reflection to choose the class of
 * the parsed reply.
 */
public class AccountApi extends DecodingJsonRequest<GameAccountLoginResponse> {

    public void login(String phone, String pwd, RequestCallback<GameAccountLoginResponse> callback) {
        // Password login leaves the third field null; loginByDevice fills that field and leaves
        // the password null.
        GameAccountLoginRequest request = new GameAccountLoginRequest(phone, pwd, null);
        String data = JSON.toJSONString(request);
        requestJson(SceneAdSdk.getApplication(), ApiUrls.login2Url, data, callback);
    }

    public void loginByDevice(String userId, String deviceId, RequestCallback<GameAccountLoginResponse> callback) {
        // loginSilently passes the stored token here, so the token travels in the device-ID field.
        GameAccountLoginRequest request = new GameAccountLoginRequest(userId, null, deviceId);
        String data = JSON.toJSONString(request);
        requestJson(SceneAdSdk.getApplication(), ApiUrls.login2Url, data, callback);
    }
}
