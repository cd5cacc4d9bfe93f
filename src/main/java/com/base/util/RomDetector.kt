/*
 * Identifies the device's ROM family from system properties and build fields, and caches the name
 * and version in two fields. Each isX property calls checkRom. On its first call, checkRom probes
 * the vendor properties in a fixed order; after that it only compares the cached name.
 * getRomVersion runs the probe if it has not run yet. getRomName returns null until some check has
 * run. Property values are read by running the getprop shell command.
 */
package com.base.util

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object RomDetector {
    const val MIUI_ROM = "MIUI"
    const val EMUI_ROM = "EMUI"
    const val VIVO_ROM = "VIVO"
    const val OPPO_ROM = "OPPO"
    const val FLYME_ROM = "FLYME"
    const val QIKU_ROM = "QIKU"
    const val SMARTISAN_ROM = "SMARTISAN"

    private val PROP_MIUI_VERSION = "ro.miui.ui.version.name"
    private val PROP_EMUI_VERSION = "ro.build.version.emui"
    private val PROP_OPPO_VERSION = "ro.build.version.opporom"
    private val PROP_VIVO_VERSION = "ro.vivo.os.version"
    private val PROP_SMARTISAN_VERSION = "ro.smartisan.version"

    /**
     * Both stay null until the first probe; every branch of checkRom then sets both.
     */
    private var romName: String? = null
    private var romVersion: String? = null

    val isEmui: Boolean
        get() = checkRom(EMUI_ROM)

    val isMiui: Boolean
        get() = checkRom(MIUI_ROM)

    @JvmStatic
    val isVivo: Boolean
        get() = checkRom(VIVO_ROM)

    @JvmStatic
    val isOppo: Boolean
        get() = checkRom(OPPO_ROM)

    val isFlyme: Boolean
        get() = checkRom(FLYME_ROM)

    val isQiku: Boolean
        get() = checkRom(QIKU_ROM) || checkRom("360")

    val isSmartisan: Boolean
        get() = checkRom(SMARTISAN_ROM)

    fun getRomName(): String? {
        return romName
    }

    fun getRomVersion(): String? {
        if (romVersion == null) {
            // The boolean is discarded; the call only fills romVersion and romName.
            checkRom("")
        }
        return romVersion
    }

    private fun checkRom(name: String): Boolean {
        // Once cached, every call is a plain string comparison and no process is spawned.
        if (romName != null) {
            return romName == name
        }

        // Probe order breaks ties, so a device that sets both the MIUI and EMUI properties counts
        // as MIUI. Example: MIUI property empty, EMUI property non-empty gives romName EMUI, so
        // isEmui is true and isMiui false.
        romVersion = getSystemProperty(PROP_MIUI_VERSION)

        if (!TextUtils.isEmpty(romVersion)) {
            romName = MIUI_ROM
        } else if (!TextUtils.isEmpty(getSystemProperty(PROP_EMUI_VERSION).also { romVersion = it })) {
            romName = EMUI_ROM
        } else if (!TextUtils.isEmpty(getSystemProperty(PROP_OPPO_VERSION).also { romVersion = it })) {
            romName = OPPO_ROM
        } else if (!TextUtils.isEmpty(getSystemProperty(PROP_VIVO_VERSION).also { romVersion = it })) {
            romName = VIVO_ROM
        } else if (!TextUtils.isEmpty(getSystemProperty(PROP_SMARTISAN_VERSION).also { romVersion = it })) {
            romName = SMARTISAN_ROM
        } else {
            // With no vendor property set, Build.DISPLAY is checked for FLYME, ignoring case, and
            // is kept as the version if it matches.
            romVersion = Build.DISPLAY
            if (romVersion!!.uppercase(Locale.getDefault()).contains(FLYME_ROM)) {
                romName = FLYME_ROM
            } else {
                // Otherwise the name is the uppercased manufacturer, e.g. "samsung" gives
                // "SAMSUNG".
                romVersion = "unknown"
                romName = Build.MANUFACTURER.uppercase(Locale.getDefault())
            }
        }

        return romName == name

    }

    /**
     * read system's property via getprop
     */
    private fun getSystemProperty(propName: String): String {
        val line: String
        var input: BufferedReader? = null
        var process: Process? = null
        try {
            // Runs getprop as a child process and keeps only the first line of its output.
            process = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(process.inputStream), 1024)
            line = input.readLine()
            input.close()
        } catch (ex: IOException) {
            // An IOException returns an empty string, which the callers' isEmpty tests treat as an
            // unset property.
            return ""
        } finally {
            // A failed read still closes the reader and ends getprop.
            try {
                input?.close()
            } catch (ex: IOException) {
            }
            // Destroying the process ends getprop even when its output was not fully read.
            process?.destroy()
        }

        return line
    }
}
