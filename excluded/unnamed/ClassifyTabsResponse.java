/*
 * Gson-mapped response whose "data" object holds the classify-tabs info, next to the common header
 * inherited from BaseResponse.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.CmGameClassifyTabsInfo;
import com.google.gson.annotations.SerializedName;

public class ClassifyTabsResponse extends BaseResponse {
    @SerializedName("data")
    private CmGameClassifyTabsInfo data;

    public CmGameClassifyTabsInfo getData() {
        return data;
    }
}
