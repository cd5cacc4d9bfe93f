// Stand-in for UMeng's crash module (com.umeng, not served): keeps its settings.
package com.umeng.umcrash;

import android.os.Bundle;

public final class UMCrash {
    public static Bundle config;

    private UMCrash() {
    }

    public static void initConfig(Bundle bundle) {
        config = bundle;
    }
}
