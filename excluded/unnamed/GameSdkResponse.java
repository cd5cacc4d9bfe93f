/*
 * Gson-mapped response carrying the game list under "data", plus the common header from
 * BaseResponse.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmGameSdkInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 游戏列表实体
 *
 */
public class GameSdkResponse extends BaseResponse {
    @SerializedName("data")
    private CmGameSdkInfo data;

    public CmGameSdkInfo getData() {
        return data;
    }
}
