package unnamed;

import java.io.File;

public final class SystemPropertyReader {
    public static String getSystemProperty(String key) {
        String value = "";
        try {
            value = System.getProperty(key);
        } catch (Throwable th) {

        }
        // Fall back to the config file when no value was obtained
        if (StringUtils.isEmpty(value)) {
            // The value then comes from ".SystemConfig/<key>".
            value = ConfigFileUtils.readConfigFile(".SystemConfig" + File.separator + key);
        }
        return value;
    }
}
