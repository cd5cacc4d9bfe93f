/*
 * Formats one log record as a comma-separated line. It starts with a timestamp taken when toString
 * runs, then gives level, tag, pid, threadId, message, extra and stack. Values are concatenated as
 * given, so null prints as "null" and a comma inside a value is not escaped.
 */
package unnamed;

import com.base.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class LogRecordFormatter {

    /**
     * Each field is stored as passed to the constructor and read only by toString.
     */
    private String level;

    private String tag;

    private String pid;

    private String threadId;

    private String message;

    private String extra;

    private String stack;

    public LogRecordFormatter(String level, String tag, String pid, String threadId,
                          String message, String extra, String stack) {
        this.level = level;
        this.tag = tag;
        this.pid = pid;
        this.threadId = threadId;
        this.message = message;
        this.extra = extra;
        this.stack = stack;
    }

    @Override
    public final String toString() {
        String str;
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads; the pattern yields 17 digits down to milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        StringBuffer append = new StringBuffer(simpleDateFormat.format(Calendar.getInstance().getTime()))
                .append("," + this.level)
                .append("," + this.tag)
                .append("," + this.pid)
                .append("," + this.threadId);
        // The last three values are cut to at most 20 characters
        if (StringUtils.isEmpty(this.message) || this.message.length() < 20) {
            // A value that is null, empty or shorter than 20 characters is kept whole; a
            // 25-character message keeps its first 20.
            str = "," + this.message;
        } else {
            str = "," + this.message.substring(0, 20);
        }
        append.append(str);
        if (StringUtils.isEmpty(this.extra) || this.extra.length() < 20) {
            str = "," + this.extra;
        } else {
            str = "," + this.extra.substring(0, 20);
        }
        append.append(str);
        if (StringUtils.isEmpty(this.stack) || this.stack.length() < 20) {
            str = "," + this.stack;
        } else {
            str = "," + this.stack.substring(0, 20);
        }
        return append.append(str).toString();
    }
}
