/*
 * Contract for sending a report request and uploading a log string; DataReportClient implements
 * it.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface DataReporter {
    boolean uploadLog(String str);

    DataReportResult report(DataReportRequest dataReportRequest) throws InterruptedException;
}
