/*
 * Gson base class for server responses; it holds the resp_common header, whose ret code decides
 * success.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器接口返回的公共部分，其中resp_common为公共参数。
 *
 */
public class BaseResponse {

    @SerializedName("resp_common")
    private CommonHeader respCommon;

    public CommonHeader getRespCommon() {
        return respCommon;
    }

    public boolean isSuccess() {
        // respCommon must be present; ret 0 means success and any other value means failure.
        return respCommon.ret == 0;
    }

    public static class CommonHeader {
        @SerializedName("ret")
        private int ret;

        public int getRet() {
            return ret;
        }
    }
}
