/*
 * Uploads a note naming the newest finished log file, then deletes older files from one directory.
 * Name order decides age, and today's file is recognized only under the name yyyyMMdd.log.
 * startTrimAsync runs the work on a new thread through LogRotatorTask. trimOldLogs is
 * synchronized, so runs on one rotator do not overlap.
 */
package unnamed;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public final class LogRotator {
    private File logDir = null;
    private LogUploader reporter = null;

    public LogRotator(String directory, LogUploader reporter) {
        this.logDir = new File(directory);
        this.reporter = reporter;
    }

    /**
     * Builds {"type":"id","error":path}; if building the JSON fails, the result is an empty
     * string, which is still passed to uploadLog.
     */
    private static String buildErrorJson(String error) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "id");
            json.put("error", error);
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    final synchronized void trimOldLogs() {
        if (this.logDir == null) {
            return;
        }
        // A missing directory, a path that is not a directory, or an empty directory leaves
        // nothing to do.
        if (!this.logDir.exists() ||
                !this.logDir.isDirectory() ||
                this.logDir.list().length == 0) {
            return;
        }

        List<String> files = new ArrayList<String>();
        for (String name : this.logDir.list()) {
            files.add(name);
        }
        // Sorting by name puts the newest day last, so lastFile starts as the newest file.
        Collections.sort(files);
        int startIndex = 0;
        int endIndex = files.size();
        String lastFile = files.get(files.size() - 1);
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String todayFile = sdf.format(date) + ".log";
        // Today's log is still being written, so it is neither uploaded nor deleted
        if (lastFile.equals(todayFile)) {
            // With only today's file present, there is no finished file to handle.
            if (files.size() < 2) {
                return;
            }
            startIndex = 0;
            endIndex = files.size() - 1;
            lastFile = files.get(files.size() - 2);
        }

        // Only the file's absolute path is sent, not its contents.
        String json = buildErrorJson(PathUtils.joinPath(this.logDir.getAbsolutePath(), lastFile));
        // Keep the newest finished log when its upload failed
        if (!this.reporter.uploadLog(json)) {
            endIndex--;
        }
        // Example with sorted files A, B and today's T: endIndex becomes 2 and lastFile becomes B.
        // A successful upload deletes A and B; a failed one lowers endIndex to 1 and deletes only
        // A. Without T, a successful upload deletes every file.
        for (int i = startIndex; i < endIndex; i++) {
            String filename = files.get(i);
            new File(this.logDir, filename).delete();
        }
    }

    public final void startTrimAsync() {
        // Each call starts a new thread; runs that overlap in time wait on the rotator's lock.
        new Thread(new LogRotatorTask(this)).start();
    }
}
