/*
 * Serves one small PNG from a local MockWebServer and checks ImageLoader against two activities. A
 * live activity's ImageView must get a drawable and its request must reach the server. For a
 * destroyed activity nothing may load and no request may be made. The server is shut down in
 * finally, even when an assertion fails.
 */
package com.base.util

import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView
import com.base.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/** Image loading through Glide, from a local server. */
@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    @Test
    fun loadsTheUrlIntoTheViewUnlessTheActivityIsDestroyed() {
        val server = MockWebServer()
        // Encodes a 4 by 4 bitmap as PNG bytes, so the server returns a real image body.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        server.enqueue(MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png.toByteArray())))
        server.start()
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            // Laid out at 40 by 40, so Glide has a target size to load into.
            val view = ImageView(activity).apply { layout(0, 0, 40, 40) }
            ImageLoader.loadCenterCrop(activity, server.url("/a.png").toString(), view, R.mipmap.ic_launcher)
            assertNotNull(view.drawable)
            // Waits up to 10 seconds for the fetch to arrive at the server.
            assertEquals("/a.png", server.takeRequest(10, TimeUnit.SECONDS)?.path)

            val gone = Robolectric.buildActivity(Activity::class.java).setup().destroy().get()
            val idle = ImageView(gone).apply { layout(0, 0, 40, 40) }
            ImageLoader.loadFitCenter(gone, server.url("/b.png").toString(), idle, R.mipmap.ic_launcher)
            // Runs pending main-thread work, so a load queued for the destroyed activity would
            // have had its chance to run.
            shadowOf(gone.mainLooper).idle()
            assertNull(idle.drawable)
            // Seeing no request within 300 ms shows that the destroyed activity's load never
            // reached the network.
            assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))
        } finally {
            server.shutdown()
        }
    }
}
