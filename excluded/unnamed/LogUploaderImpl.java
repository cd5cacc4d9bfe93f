/*
 * Adapts the DataReporter to the LogUploader interface by converting requests and results through
 * ReportMapper. One instance and its DataReporter are kept in static fields, created on the first
 * getInstance call with a non-null context.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public class LogUploaderImpl implements LogUploader {

    private static LogUploader instance = null;

    private static DataReporter dataReporter = null;

    public static LogUploader getInstance(Context context, String str) {
        if (context == null) {
            return null;
        }
        // The key string is used only on first creation; later calls return the same instance
        // whatever str is.
        if (instance == null) {
            dataReporter = ReporterFactory.createDataReporter(context, str);
            instance = new LogUploaderImpl();
        }
        return instance;
    }

    @Override
    public ReportResult report(ReportRequest reportRequest) throws InterruptedException {
        DataReportRequest request = ReportMapper.toDataReportRequest(reportRequest);
        // Waits as long as dataReporter.report does, and passes on its InterruptedException.
        DataReportResult result = dataReporter.report(request);
        ReportResult reportResult = ReportMapper.toReportResult(result);
        return reportResult;
    }

    @Override
    public boolean uploadLog(String logData) {
        return dataReporter.uploadLog(logData);
    }
}
