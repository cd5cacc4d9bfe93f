/*
 * Endpoint addresses made by joining fixed paths to the NetUrlConfig base URL, once, when the
 * class first loads.
 */
package unnamed;

import com.obraren.sceneadsdk.base.net.NetUrlConfig;

public class ApiUrls {
    private static final String baseUrl = NetUrlConfig.getBaseUrl();
    static final String loginUrl = baseUrl + "commerce_common_service/api/game/account/login";
    static final String login2Url = baseUrl + "commerce_common_service/api/game/account/login2";
    static final String registerUrl = baseUrl + "commerce_common_service/api/game/account/register";
}
