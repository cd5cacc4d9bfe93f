/*
 * Shared settings for reporting.
 */
package unnamed;

public class ReportConstants {

    /**
     * 300000 ms is five minutes, which DataReportClient counts down in 50 ms steps while polling.
     */
    public static final int TIMEOUT_MS = 300000;

    public static final String SUCCESS_FLAG = "1";

}
