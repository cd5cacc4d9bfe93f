/*
 * Report outcome that reduces success, message and reportToken to one of three status codes, and
 * supplies defaults for the error code and the collection flag.
 */
package unnamed;

import com.base.util.StringUtils;

public class ReportResult extends BaseResult {
    public static final int CODE_OK = 1;
    public static final int CODE_NETWORK_ERROR = 2;
    public static final int CODE_APPKEY_ERROR = 3;
    public static final String APPKEY_ERROR_STATUS = "APPKEY_ERROR";
    public static final String STATUS_SUCCESS = "SUCCESS";
    public String bizCode;
    public String traceId;
    public String errorCode;
    public String extInfo;
    public String collectFlag;
    public String reserved;
    public String note = "";
    public String sceneId;
    public String reportToken;

    /**
     * Success with a token gives 1, success without one gives 2, failure with message
     * "APPKEY_ERROR" gives 3, and any other failure gives 2.
     */
    public int getStatusCode() {
        if (this.success) {
            return !StringUtils.isEmpty(this.reportToken) ? CODE_OK : CODE_NETWORK_ERROR;
        } else {
            return APPKEY_ERROR_STATUS.equals(this.message) ? CODE_APPKEY_ERROR : CODE_NETWORK_ERROR;
        }
    }

    public String getErrorCode() {
        // A null errorCode reads as "0".
        return this.errorCode == null ? "0" : this.errorCode;
    }

    public boolean isLogCollected() {
        // Only a collectFlag of exactly "1" counts; null gives false.
        return ReportConstants.SUCCESS_FLAG.equals(this.collectFlag);
    }
}
