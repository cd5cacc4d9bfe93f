/*
 * Gathers the event-name strings used for analytics tracking in one object, so every caller sends
 * the same spelling for a given event.
 */
package unnamed

object AnalyticsEventNames {
    val loginEvent = "Login"
    val appBuyProductDialogEvent = "AppBuyProductDialog"
    val appDialogClickEvent = "AppDialogClick"
    val appPushTouchupEvent = "AppPushTouchup"
    val appPushClickEvent = "AppPushClick"
    val appPushSwitchEvent = "AppPushSwitch"
    val appExposureEvent = "AppExposure"
    val appExposureClickEvent = "AppExposureClick"
    val appSceneAdResultEvent = "AppSceneAdResult"
    val appViewScreenEvent = "AppViewScreen"
    val appBackToForegroundEvent = "AppBackToForeground"
    val residentInformEvent = "resident_inform"
    /**
     * Entries marked const are inlined at each use at compile time and can appear in annotations;
     * the plain val entries are read from the object at run time.
     */
    const val ecpmNcEvent = "ecpm_nc"
    val intoGameEvent = "Into_Game"
    val jlNewOneFunnelEvent = "JL_NewOneFunnel"
    val cdUserBehaviorEvent = "cd_user_behavior"
    const val appClickEvent = "AppClick"
    const val launcherTraceEvent = "launcher_trace"
    val aeAppExposureEvent = "AEAppExposure"
    val aeAppExposureClickEvent = "AEAppExposureClick"
    const val appShareEvent = "AppShare"
    val aeAppSceneAdResultEvent = "AEAppSceneAdResult"
    const val tanChuangZhanShiEvent = "TanChuangZhanShi"
    const val tanChuangDianJiEvent = "TanChuangDianJi"
}
