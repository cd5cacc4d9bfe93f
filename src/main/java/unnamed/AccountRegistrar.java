/*
 * Registers a game account: register copies the user name, password, real name and ID card number
 * into a GameAccountRegisterRequest, serializes it to JSON with fastjson and posts it through the
 * inherited requestJson to ApiUrls.registerUrl, reporting the outcome to the given listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.obraren.antiaddictionsdk.net.decode.GameAccountRegisterRequest;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.ResponseListener;

public class AccountRegistrar extends DecodingJsonRequest<Object> {

    public void register(String userName, String password,
                         String realName, String idcard,
                         ResponseListener<Object> listener) {
        GameAccountRegisterRequest request = new GameAccountRegisterRequest();
        request.setIdcard(idcard);
        request.setPassword(password);
        request.setRealname(realName);
        request.setUserName(userName);
        String postData = JSON.toJSONString(request);
        requestJson(SceneAdSdk.getApplication(),
                ApiUrls.registerUrl,
                postData,
                listener);
    }

}
