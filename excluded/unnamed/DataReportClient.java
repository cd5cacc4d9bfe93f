package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared singleton that runs reports and log uploads over RPC services built from the app key.
 */
public class DataReportClient implements DataReporter {

    private com.alipay.android.phone.mrpc.core.w rpcFactory = null;

    private BugTrackMessageService bugTrackService = null;

    DataReportService dataReportService = null;

    static volatile DataReportResult lastResult = null;

    private static DataReportClient instance;

    private DataReportClient(Context context, String appKey) {
        com.alipay.android.phone.mrpc.core.aa rpcContext = new com.alipay.android.phone.mrpc.core.aa();
        rpcContext.a(appKey);

        this.rpcFactory = new com.alipay.android.phone.mrpc.core.h(context);
        this.bugTrackService = this.rpcFactory.a(BugTrackMessageService.class, rpcContext);
        this.dataReportService = this.rpcFactory.a(DataReportService.class, rpcContext);
    }

    /**
     * Only the first call's context and key are used. Later arguments are ignored.
     */
    public static synchronized DataReportClient getInstance(Context context, String str) {
        if (instance == null) {
            instance = new DataReportClient(context, str);
        }
        return instance;
    }

    @Override
    public synchronized DataReportResult report(DataReportRequest request) throws InterruptedException {
        if (request == null) {
            // A null request returns null without starting a thread.
            return null;
        }
        if (this.dataReportService != null) {
            // lastResult is static and shared by all calls, so calls run one at a time; it is
            // volatile so the polling below sees the worker's write. It is cleared before the
            // worker starts; a worker that finishes after its call timed out can still set it.
            lastResult = null;
            new Thread(new DataReportTask(this, request)).start();
            // Poll every 50 ms until the worker thread publishes a result or the timeout runs out
            for (int timeout = ReportConstants.TIMEOUT_MS; lastResult == null && timeout >= 0; timeout -= 50) {
                Thread.sleep(50);
            }
        }
        return lastResult;
    }

    @Override
    public boolean uploadLog(String logData) {
        if (StringUtils.isEmpty(logData)) {
            return false;
        }
        if (this.bugTrackService != null) {
            String result = null;
            try {
                // A failing call leaves result null, which yields false.
                result = this.bugTrackService.logCollect(StringUtils.toParam(logData));
            } catch (Throwable th) {

            }
            if (!StringUtils.isEmpty(result)) {
                try {
                    // "success" must be a JSON boolean. A malformed response or a missing key
                    // becomes an IllegalStateException.
                    return ((Boolean) new JSONObject(result).get("success")).booleanValue();
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return false;
    }
}
