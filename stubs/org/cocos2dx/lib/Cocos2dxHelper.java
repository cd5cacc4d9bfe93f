// Stand-in for the Cocos engine's helper (org.cocos2dx, not served): there is no GL thread here,
// so a task for it runs at once on the caller's thread.
package org.cocos2dx.lib;

public final class Cocos2dxHelper {
    private Cocos2dxHelper() {
    }

    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
