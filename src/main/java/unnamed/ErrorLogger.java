/*
 * Appends single-line error records to a size-capped file whose directory, name and line prefix
 * are set by configure. logMessage and logException wrap their text in a list and pass it to
 * writeLogLines. That method writes the prefix, then each item after ", ", then a newline. Every
 * method locks the ErrorLogger class. Until configure sets a non-empty file name and prefix,
 * nothing is written.
 */
package unnamed;

import com.base.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ErrorLogger {

    private static String logDir = "";

    private static String logTag = "";

    private static String logFileName = "";

    public static synchronized void logMessage(String msg) {
        ArrayList<String> messages = new ArrayList<>();
        messages.add(msg);
        writeLogLines(messages);
    }

    public static synchronized void configure(String directory, String fileName, String tag) {
        logDir = directory;
        logFileName = fileName;
        logTag = tag;
    }

    public static synchronized void logException(Throwable e) {
        List<String> messages = new ArrayList<>();
        String trace;
        if (e != null) {
            StringWriter stringWriter = new StringWriter();
            // The full stack trace, with its own line breaks, becomes the single list item; a null
            // Throwable logs an empty item.
            e.printStackTrace(new PrintWriter(stringWriter));
            trace = stringWriter.toString();
        } else {
            trace = "";
        }
        messages.add(trace);
        writeLogLines(messages);
    }

    private static synchronized void writeLogLines(List<String> messages) {
        if (!StringUtils.isEmpty(logFileName) && !StringUtils.isEmpty(logTag)) {
            StringBuffer logBuffer = new StringBuffer();
            logBuffer.append(logTag);
            Iterator<String> iterator = messages.iterator();
            while (iterator.hasNext()) {
                logBuffer.append(", " + iterator.next());
            }
            logBuffer.append("\n");
            // Any I/O failure, including failure to create the directory or the file, is ignored
            // and the record is lost.
            try {
                File dir = new File(logDir);
                if (!dir.exists()) {
                    // The directory and the file are created, if missing, before the size check.
                    dir.mkdirs();
                }
                File logFile = new File(logDir, logFileName);
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                // Example: a 51,000-byte file plus a 300-character record exceeds 51,200, so the
                // file is overwritten with just this record.
                FileWriter writer;
                // Append while the file stays within 50 KB, otherwise start it over
                if (logFile.length() + logBuffer.length() <= 50 * 1024) {
                    writer = new FileWriter(logFile, true);
                } else {
                    writer = new FileWriter(logFile);
                }
                try {
                    writer.write(logBuffer.toString());
                    writer.flush();
                } finally {
                    writer.close();
                }
            } catch (Exception e) {

            }
        }
    }
}
