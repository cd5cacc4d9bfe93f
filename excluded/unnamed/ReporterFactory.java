/*
 * Returns the shared DataReportClient or LogUploaderImpl instance for a context, or null when the
 * context is null; getDefaultAppKey always returns null.
 */
package unnamed;

import android.content.Context;

public class ReporterFactory {

    public static String getDefaultAppKey() {
        return null;
    }

    public static DataReporter createDataReporter(Context context, String str) {
        if (context == null) {
            return null;
        }
        return DataReportClient.getInstance(context, str);
    }

    public static LogUploader createLogUploader(Context context, String str) {
        if (context == null) {
            return null;
        }
        return LogUploaderImpl.getInstance(context, str);
    }
}
