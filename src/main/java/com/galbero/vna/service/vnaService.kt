/*
 * Runs as a foreground service whose binder forwards Surface add, remove and modify calls to the
 * API singleton, returning the add call's integer result to the client. Each start reads the
 * launch_default extra and passes it to API.getInstance on a new thread, so onStartCommand returns
 * without waiting.
 */
package com.galbero.vna.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import android.view.Surface
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.LogUtils
import com.galbero.vna.R
import com.galbero.vna.ISurfaceAidlInterface
import kotlin.concurrent.thread

class vnaService : Service() {
    private val CHANNEL_ID = "1"
    private val NOTIFICATION_ID = 2

    /**
     * onCreate builds this once and posts it with NOTIFICATION_ID through startForeground.
     */
    private val builder: NotificationCompat.Builder =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.logo)
            .setContentTitle("前台服务通知")
            .setContentText("服务正在运行中...")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
    private val TAG = javaClass.simpleName
    /**
     * Each method logs the call, then passes its arguments unchanged to API.
     */
    private val mInterface = object : ISurfaceAidlInterface.Stub() {
        override fun addSurface(
            surface: Surface?,
            type: Int,
            srcA: Int,
            srcB: Int,
            srcC: Int,
            service: Int,
        ): Int {
            Log.d(TAG, "addSurface: $surface")
            return API.getInstance().UI_AddSurface(surface, type, srcA, srcB, srcC, service)
        }

        override fun removeSurface(id: Int) {
            Log.d(TAG, "removeSurface: $id")
            API.getInstance().UI_DelSurface(id)
        }

        override fun modifySurface(id: Int, surface: Surface?) {
            Log.d(TAG, "modifySurface: $id, $surface")
            API.getInstance().UI_SetSurface(id, surface)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return mInterface
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.d("ScopeService start...")
        // A null intent or a missing extra both give 0.
        val launchDefault: Int = intent?.getIntExtra("launch_default", 0) ?: 0
        thread {
            API.getInstance(launchDefault)
        }
        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return START_NOT_STICKY
    }

    override fun onCreate() {
        super.onCreate()
        val notification = builder.build()
        startForeground(NOTIFICATION_ID, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the notification posted in onCreate.
        stopForeground(true)
    }
}
