/*
 * Runs vnaService under Robolectric from create to destroy. It checks the foreground notification,
 * checks that starting builds the API instance with the intent's launch value, and checks that
 * binder calls change the API surface map.
 */
package com.galbero.vna.service

import android.content.Intent
import android.view.Surface
import com.galbero.vna.ISurfaceAidlInterface
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class vnaServiceTest {
    @Test
    fun servesSurfacesInTheForeground() {
        val intent = Intent().putExtra("launch_default", 7)
        val controller = Robolectric.buildService(vnaService::class.java, intent).create()
        val service = controller.get()
        // The small icon's resource id is turned back into its entry name so it can be compared by
        // name.
        val icon = shadowOf(service).lastForegroundNotification.smallIcon.resId
        assertEquals("logo", service.resources.getResourceEntryName(icon))

        controller.startCommand(0, 1)
        // Polls up to 500 times at 10 ms each, about five seconds, and skips the sleeps once the
        // instance exists.
        repeat(500) { if (API.instance == null) Thread.sleep(10) }
        assertEquals(7, API.instance!!.launchDefault)

        val binder = ISurfaceAidlInterface.Stub.asInterface(service.onBind(intent))
        val swapped = Surface()
        val a = binder.addSurface(Surface(), 1, 2, 3, 4, 5)
        val b = binder.addSurface(Surface(), 1, 2, 3, 4, 5)
        binder.modifySurface(a, swapped)
        binder.removeSurface(b)
        val surfaces = API.getInstance().surfaces
        // Expects only a to remain once b is removed, and a must hold the swapped surface.
        assertEquals(setOf(a), surfaces.keys)
        assertSame(swapped, surfaces[a]!!.surface)

        controller.destroy()
        assertTrue(shadowOf(service).isForegroundStopped)
    }
}
