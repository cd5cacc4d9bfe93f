/*
 * Launches MainActivity from the package's launch intent and runs the main looper so posted
 * startup work completes. It then prints the visible view tree, followed by the latest dialog when
 * one is still showing. print walks the hierarchy depth-first and writes only views that carry a
 * resource entry name or non-empty text.
 */
package com.common.game

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.game.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app in its host (README: `mvn -B -q test -Dtest=FirstScreen`): Robolectric creates the
 * manifest's Application and launcher activity; this prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class FirstScreen {
    @Test
    fun show() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // Idling runs the work posted during startup, so the printed tree shows its result.
        shadowOf(Looper.getMainLooper()).idle()
        println("${app.javaClass.name} started ${activity.javaClass.name}; its first screen shows:")
        print(activity.window.decorView, "  ")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { println("  and a dialog:"); print(it.window!!.decorView, "    ") }
    }

    private fun print(view: View, indent: String) {
        // A hidden view ends the walk for its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Only ids above 0x7f000000 are looked up by name; lower ids, including View.NO_ID, are
        // treated as unnamed.
        val id = if (view.id > 0x7f000000) view.resources.getResourceEntryName(view.id) else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        if (id != null || text != null) println("$indent${view.javaClass.simpleName} ${id ?: ""} ${text ?: ""}".trimEnd())
        // Children gain two spaces of indent only under a printed view, so unnamed wrapper layouts
        // add no depth.
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), if (id != null || text != null) "$indent  " else indent) }
    }
}
