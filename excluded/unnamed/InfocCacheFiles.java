/*
 * Stores one report per file under infoc_sdk/<table>/ in the app's files directory, with names of
 * the form key_uuid_millis_count.ich. saveLockedFile writes a file with count 0, readFileBytes
 * reads it back, incrementFileIndex bumps the count, and shouldResend parses the time and the
 * count to decide expiry. That name format is state all of them share, and their regexes depend on
 * it.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InfocCacheFiles {
    /**
     * 保存需要上传的这次上报信息。
     *
     * @param data 需要上传的上报信息。
     * @return 写文件成功/失败
     */
    public static boolean saveLockedFile(Context context, String tableName, String cryptogramKey, byte[] data) {
        if (context == null || data == null) {
            return false;
        }
        File fileDir = new File(context.getFilesDir(), "infoc_sdk");
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }

        File tableDir = new File(fileDir, tableName);
        if (!tableDir.exists()) {
            tableDir.mkdir();
        }

        boolean result = false;
        String fileName = cryptogramKey + "_" + UUID.randomUUID().toString() + "_" + System.currentTimeMillis() + "_0.ich";

        FileOutputStream out = null;
        try {
            File file = new File(tableDir, fileName);
            out = new FileOutputStream(file);
            // tryLock returns null when another process holds the lock; in that case nothing is
            // written and false is returned.
            FileLock lock = out.getChannel().tryLock();

            if (lock != null) {
                out.write(data);
                lock.release();
                result = true;
            }

            out.close();
        } catch (IOException e) {
            SdkLog.logError(e);
        } finally {
            // A failed write still closes the stream, which also releases its lock.
            closeQuietly(out);
        }

        return result;
    }

    /**
     * 以字节为单位读取文件，文件为空时返回 null。
     */
    public static byte[] readFileBytes(File file) {
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);

            // 获得文件/流的大小，作为缓冲区长度（最多 1024 字节）
            int length = input.available();
            // The cap only sizes the buffer; the loop below keeps reading until end of file, so a
            // larger file is still read whole in 1024-byte chunks.
            if (length > 1024) {
                length = 1024;
            }

            if (length <= 0) {
                input.close();
                return null;
            }
            byte[] buffer = new byte[length];
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            int size;

            while ((size = input.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }

            input.close();
            return output.toByteArray();
        } catch (IOException e) {
            // rethrow never returns; the throw keyword only tells the compiler that this path
            // ends, and the IOException escapes unchecked.
            throw rethrow(e);
        } finally {
            closeQuietly(input);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 获取一次上报文件。
     */
    public static File getInfocFile(Context context, String infocFile) {
        // Resolves infocFile directly under infoc_sdk, so reaching a file saved by saveLockedFile
        // requires its table folder in infocFile.
        return new File(context.getFilesDir() + File.separator + "infoc_sdk" + File.separator + infocFile);
    }

    /**
     * 变更此次重发缓存文件的重发次数。
     */
    public static void incrementFileIndex(File file) {
        try {
            String oldName = file.getName();
            String newName;
            Pattern pattern = Pattern.compile(".*_(\\d+).ich");
            Matcher matcher = pattern.matcher(oldName);

            int existIndex = 0;
            if (matcher.matches()) {
                existIndex = Integer.parseInt(matcher.group(1));
            }
            // For example, k_u_5000_2.ich yields count 2 and is renamed k_u_5000_3.ich; a failed
            // rename is skipped without a log.
            newName = oldName.replaceAll("_(\\d+).ich", "_" + (existIndex + 1) + ".ich");
            File newFile = new File(file.getParent() + File.separator + newName);
            if (file.renameTo(newFile)) {
                SdkLog.log("重命名：" + oldName + "  --> " + newName);
            }
        } catch (Exception e) {
            SdkLog.logError(e);
        }
    }

    /**
     * 判断缓存文件是否已失效：文件名中没有有效的时间戳、保存天数不小于 maxSaveDay
     * 或重发次数不小于 maxResendCount 时返回 true，否则返回 false。
     */
    public static boolean shouldResend(File file, int maxSaveDay, int maxResendCount) {

        long existTime = 0;
        int resendCount = 0;
        try {
            String name = file.getName();
            Pattern pattern = Pattern.compile(".*_(\\d+)_(\\d+).ich");
            Matcher matcher = pattern.matcher(name);
            if (matcher.matches()) {
                existTime = Long.parseLong(matcher.group(1));
                resendCount = Integer.parseInt(matcher.group(2));
                matcher.reset(String.valueOf(resendCount + 1));
            }
        } catch (Exception e) {
            SdkLog.logError(e);
        }

        long nowTime = System.currentTimeMillis();
        // Integer division yields whole elapsed days, and the 0.5 is added after truncation, so
        // 1.9 days still counts as 1.
        nowTime = (long) (((nowTime - existTime) / (1000 * 60 * 60 * 24)) + 0.5);

        // A name that does not match leaves existTime at 0, and the file then counts as expired.
        if (existTime <= 0 || nowTime >= maxSaveDay || resendCount >= maxResendCount) {
            return true;
        } else {
            return false;
        }
    }

    // 不声明受检异常而直接重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so any Throwable can be thrown
        // without a throws clause.
        throw (T) thrown;
    }
}
