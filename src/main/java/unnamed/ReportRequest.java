/*
 * Mutable report fields that ReportMapper turns into the RPC request LogUploaderImpl sends.
 */
package unnamed;

import java.util.Map;

public class ReportRequest {
    public String appKey;
    public String sceneId;
    public String reportToken;
    public String requestTime;
    public String sourceTag;
    public String deviceId;
    public String category;
    public String userId;
    public String content;
    public Map<String, String> extras;
}
