/*
 * Uploads a log string or sends a report, returning its result.
 */
package unnamed;

public interface LogUploader {

    boolean uploadLog(String logData);

    ReportResult report(ReportRequest request) throws InterruptedException;

}
