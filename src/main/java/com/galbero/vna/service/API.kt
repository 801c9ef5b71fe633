/*
 * Keeps one process-wide registry that maps an increasing id to a surface and its five integers.
 * The instance lock guards the registry, and getInstance creates that instance once.
 */
package com.galbero.vna.service

import android.view.Surface

// Stand-in for the front of the VNA engine, a device that is not built here.
class API private constructor(val launchDefault: Int) {
    class Shown(var surface: Surface?, val shows: IntArray)

    val surfaces = HashMap<Int, Shown>()
    private var lastId = 0

    @Synchronized
    fun UI_AddSurface(surface: Surface?, type: Int, srcA: Int, srcB: Int, srcC: Int, service: Int): Int {
        // Pre-increment makes ids start at 1, and removed ids are never reused.
        surfaces[++lastId] = Shown(surface, intArrayOf(type, srcA, srcB, srcC, service))
        return lastId
    }

    @Synchronized
    fun UI_DelSurface(id: Int) {
        surfaces.remove(id)
    }

    @Synchronized
    fun UI_SetSurface(id: Int, surface: Surface?) {
        surfaces[id]?.surface = surface
    }

    companion object {
        @Volatile var instance: API? = null
            private set

        /**
         * Only the first call's launchDefault counts; later arguments are ignored.
         */
        @Synchronized
        fun getInstance(launchDefault: Int = 0) = instance ?: API(launchDefault).also { instance = it }
    }
}
