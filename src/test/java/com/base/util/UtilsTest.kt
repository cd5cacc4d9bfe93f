/*
 * Checks the com.base.util helpers and the report, log-record and error-log classes under
 * Robolectric, one group of related helpers per test. Several helpers keep static caches
 * (debugFlag, abGroupCache, eightGroupCache, romName), so the tests reset those fields by
 * reflection before reading them. debugFlag is also restored afterwards, because static state can
 * outlast a single test in the same sandbox. The test that depends on screen size pins the display
 * with a resource qualifier, so its pixel numbers stay fixed.
 */
package com.base.util

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import com.base.R
import com.blankj.utilcode.util.NetworkUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import unnamed.AppUrls
import unnamed.ErrorLogger
import unnamed.LogRecordFormatter
import unnamed.ReportResult
import java.io.File

/** The store and debug mode, display, device and app, string and URL helpers, and the report helpers. */
@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    /**
     * The Robolectric application, used as the Context for every helper call below.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun storeKeepsValuesAndDebugModeHonoursReleaseOverride() {
        MmkvStore.putString("s", "v")
        MmkvStore.putLong("l", 7L)
        MmkvStore.putParcelable("p", Point(3, 4))
        assertEquals("v", MmkvStore.getString("s"))
        assertEquals(7L, MmkvStore.getLong("l"))
        assertEquals(Point(3, 4), MmkvStore.getParcelable("p", Point::class.java))
        MmkvStore.remove("s")
        // A removed key reads back as an empty string rather than null.
        assertEquals("", MmkvStore.getString("s"))
        assertTrue(MmkvStore.hasInitSensorUser())

        assertFalse(DebugMode.isDebuggable())
        // debugFlag is private and static, so reflection is the only way to turn it on. With it
        // set, isDebugEnabled is true until setEnvironmentOverride(true) forces it off, so the
        // override wins over the flag.
        ReflectionHelpers.setStaticField(DebugMode::class.java, "debugFlag", true)
        try {
            assertTrue(DebugMode.isDebugEnabled())
            DebugMode.setEnvironmentOverride(true)
            assertFalse(DebugMode.isDebugEnabled())
        } finally {
            // Restored in finally so a failed assertion cannot leave debug mode on for later
            // tests.
            ReflectionHelpers.setStaticField(DebugMode::class.java, "debugFlag", false)
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun displayHelpersFollowDensity() {
        // The qualifier gives a 360dp width at xxhdpi, a density of 3: 10dp is 30px, and 29px is
        // 9.67dp, which pxToDpInt rounds up to 10 rather than truncating to 9.
        assertEquals(30f, DimenUtils.dpToPx(dp = 10f), 0f)
        assertEquals(10, DimenUtils.pxToDpInt(px = 29f))
        // The screen width is 360dp × 3 = 1080px, 55dp is 165px, and xxhdpi is 480 dpi.
        assertEquals(1080f, DimenUtils.getScreenWidth(), 0f)
        assertEquals(165, DimensionHelper.dp2px(app, 55))
        assertEquals(30, DimensionHelper.toScreenPixels(app, 10))
        assertEquals(480, DimensionHelper.getScreenDensityDpi(app))
        assertTrue(DimensionHelper.getStatusBarHeight(app) > 0)
    }

    @Test
    fun dimenNullContextValuesAndRatios() {
        // Without a Context, pxToDp, dpToPx and getScreenHeight return -1, spToPx returns its
        // input unchanged, and pxToDpInt returns 0.
        assertEquals(-1f, DimenUtils.pxToDp(null, 5f), 0f)
        assertEquals(-1f, DimenUtils.dpToPx(null, 5f), 0f)
        assertEquals(3f, DimenUtils.spToPx(null, 3f), 0f)
        assertEquals(0, DimenUtils.pxToDpInt(null, 5f))
        assertEquals(-1f, DimenUtils.getScreenHeight(null), 0f)
        // scaleByRatio maps 50 from a base of 100 onto 360, giving 50 × 360 / 100 = 180;
        // scaleInverseRatio undoes it, giving 180 × 100 / 360 = 50.
        assertEquals(180, DimenUtils.scaleByRatio(50, 100, 360))
        assertEquals(50, DimenUtils.scaleInverseRatio(180, 100, 360))
    }

    @Test
    fun deviceAndAppHelpers() {
        // Robolectric's secure settings are writable, so the test can fix ANDROID_ID and expect
        // getAndroidId to return it verbatim.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "abc7")
        assertEquals("abc7", DeviceUtil.getAndroidId(app))
        val metrics = app.resources.displayMetrics
        assertEquals("${metrics.widthPixels}*${metrics.heightPixels}", DeviceUtil.getPhoneResolution(app))
        // The version name comes from the test manifest's package info.
        assertEquals("1.0", AppUtils.getVersionName(app))
        assertTrue(AppUtils.isPackageInstalled(app, app.packageName))
        assertFalse(AppUtils.isPackageInstalled(app, "no.such.app"))
        // Robolectric knows no launcher activity until one is registered with a MAIN/LAUNCHER
        // filter. With it registered, launchAppWithMessage resolves the package's launch intent,
        // returns true and posts exactly one notification.
        val launcher = ComponentName(app, "com.common.game.Launcher")
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(
            launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        assertTrue(AppUtils.launchAppWithMessage(app, app.packageName))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, shadowOf(manager).allNotifications.size)
        // Installing starts an activity whose data URI uses the fvfileProvider authority, which
        // differs from the UtilCore.FileProvider authority that getFileUri uses further down.
        AppUtils.installApkFromPath(File(app.filesDir, "a.apk").path, app)
        val install = shadowOf(app).nextStartedActivity
        assertEquals("com.common.game.fvfileProvider", install.data!!.authority)
        assertTrue(ProcessUtils.isMainProcess(app))
        // getValidIpAddress may answer empty before its cache is filled. The fallback then runs
        // the main looper for up to five seconds until ipAddress is set. Either way the value must
        // equal the IPv4 address that NetworkUtils reports.
        assertEquals(NetworkUtils.getIPAddress(true), IpAddressCache.getValidIpAddress().ifEmpty {
            val end = System.currentTimeMillis() + 5000
            while (IpAddressCache.ipAddress.isEmpty() && System.currentTimeMillis() < end) shadowOf(app.mainLooper).idle()
            IpAddressCache.ipAddress
        })
    }

    @Test
    fun userGroupsFromAndroidIdsLastCharacter() {
        // Each call clears both static caches first, so the groups are computed from the new
        // ANDROID_ID instead of an earlier answer.
        fun groups(id: String): Pair<String, Int> {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)
            ReflectionHelpers.setStaticField(UserGroupHelper::class.java, "abGroupCache", "")
            ReflectionHelpers.setStaticField(UserGroupHelper::class.java, "eightGroupCache", -1)
            return UserGroupHelper.getAbUserType(app) to UserGroupHelper.getEightUserType(app)
        }
        // Expected pairs: an id ending in 7 gives A and 7, one ending in f gives B and 7, and one
        // ending in Z gives B and 3.
        assertEquals("A" to 7, groups("abc7"))
        assertEquals("B" to 7, groups("ab1f"))
        assertEquals("B" to 3, groups("x9Z"))
        // The caches are not cleared here, so after switching the id to abc8 the answer is B, the
        // value cached for x9Z.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "abc8")
        assertEquals("B", UserGroupHelper.getAbUserType(app))
    }

    @Test
    fun romDetectorFallsBackToDisplayThenManufacturer() {
        // Sets Build.DISPLAY and Build.MANUFACTURER and clears the cached romName, so the next
        // query runs detection again against the new values.
        fun detect(display: String, maker: String) {
            ReflectionHelpers.setStaticField(Build::class.java, "DISPLAY", display)
            ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", maker)
            ReflectionHelpers.setStaticField(RomDetector::class.java, "romName", null)
        }
        detect("Flyme 8.1", "meizu")
        // No other test uses the detector: asked first, the version still comes from detection.
        assertEquals("Flyme 8.1", RomDetector.getRomVersion())
        assertTrue(RomDetector.isFlyme)
        assertEquals("Flyme 8.1", RomDetector.getRomVersion())
        // With display QKR1 and manufacturer 360, the detector reports Qiku and not MIUI, and
        // getRomVersion returns unknown instead of the display string.
        detect("QKR1", "360")
        assertTrue(RomDetector.isQiku)
        assertFalse(RomDetector.isMiui)
        assertEquals("unknown", RomDetector.getRomVersion())
    }

    @Test
    fun resourceStringAndUrlHelpers() {
        assertEquals("Game", StringUtils.getStringById(R.string.app_name))
        // An id with no string resource yields an empty string without throwing.
        assertEquals("", StringUtils.getStringById(0x7f7f7f7f))
        assertNotNull(ResourceUtils.getDrawable(R.mipmap.ic_launcher))
        ResourceUtils.copyToClipboard(app, "copied")
        assertEquals("copied", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text)
        // Resource URIs use the android.resource scheme, with the package name as host and the
        // given path appended unchanged.
        assertEquals("android.resource://com.common.game/drawable/x", UriHelper.getResourceUri("drawable/x").toString())
        assertEquals("com.common.game.UtilCore.FileProvider", UriHelper.getFileUri(File(app.filesDir, "f")).authority)
        // Only http-style schemes count; ftp is rejected.
        assertTrue(UriHelper.isHttpUrl("https://a") && !UriHelper.isHttpUrl("ftp://a"))
        assertTrue(AppUrls.getIdiomHomeUrl().startsWith("https://"))
    }

    @Test
    fun stringReverseAndFullWidth() {
        assertEquals("edcba", StringUtils.reverse("abcde"))
        assertEquals("", StringUtils.reverse(null))
        // Full-width conversion shifts printable ASCII by 0xFEE0 ('A' 0x41 becomes U+FF21, 'b'
        // becomes U+FF42) and maps a space to the ideographic space U+3000. A null input gives an
        // empty string.
        assertEquals("\uFF21\u3000\uFF42", StringUtils.toFullWidth("A b"))
        assertEquals("", StringUtils.toFullWidth(null))
        // Whitespace-only input counts as blank, while text with surrounding spaces is not empty
        // after trimming.
        assertTrue(StringUtils.isBlank("\t\n") && !StringUtils.isEmptyAfterTrim(" x "))
    }

    @Test
    fun urlParameterRules() {
        // Callback injection fills the empty parentheses. A String is wrapped in single quotes, a
        // number is inserted as it is, and a name without () is returned unchanged.
        assertEquals("cb('ok')", UrlUtils.injectCallbackParams("cb()", "ok"))
        assertEquals("cb(1.0)", UrlUtils.injectCallbackParams("cb()", 1.0))
        assertEquals("cb", UrlUtils.injectCallbackParams("cb", "ok"))
        // The key must match a whole parameter name, so akey=1 is skipped and key=ok is found. A
        // missing key, or a URL with no query, gives an empty string.
        assertEquals("ok", UrlUtils.getUrlParam("xx?akey=1&key=ok", "key"))
        assertEquals("", UrlUtils.getUrlParam("xx?akey=1", "key"))
        assertEquals("", UrlUtils.getUrlParam("xx", "key"))
    }

    @Test
    fun reportCodesRecordFormatAndErrorLog() {
        val result = ReportResult()
        result.success = true
        result.reportToken = "t"
        // CODE_OK needs both success and a non-empty reportToken. Success with an empty token maps
        // to CODE_NETWORK_ERROR, and a failure whose message is APPKEY_ERROR maps to
        // CODE_APPKEY_ERROR.
        assertEquals(ReportResult.CODE_OK, result.statusCode)
        result.reportToken = ""
        assertEquals(ReportResult.CODE_NETWORK_ERROR, result.statusCode)
        result.success = false
        result.message = "APPKEY_ERROR"
        assertEquals(ReportResult.CODE_APPKEY_ERROR, result.statusCode)
        assertEquals("0", result.getErrorCode())

        // The record is comma-joined: a 17-character first field, then the seven constructor
        // arguments in order. The 25-character message is cut to 20, null is written as null, and
        // the empty last argument stays as an empty trailing field, which Kotlin's split keeps.
        val fields = LogRecordFormatter("I", "tag", "1", "2", "m".repeat(25), null, "").toString().split(",")
        assertEquals(17, fields[0].length)
        assertEquals(listOf("I", "tag", "1", "2", "m".repeat(20), "null", ""), fields.drop(1))

        val dir = File(app.filesDir, "logs")
        // With an empty file name, logMessage writes no err.log. Once configured with a name, it
        // writes the tag, a comma and a space, the message and a newline.
        ErrorLogger.configure(dir.path, "", "T")
        ErrorLogger.logMessage("lost")
        assertFalse(File(dir, "err.log").exists())
        ErrorLogger.configure(dir.path, "err.log", "T")
        ErrorLogger.logMessage("m1")
        assertEquals("T, m1\n", File(dir, "err.log").readText())
    }
}
