/*
 * A transparent TextureView whose boundary graphics are drawn by one background message queue
 * rather than the UI thread. Surface callbacks and detach only post messages. The queue thread
 * creates a BoundaryDrawer sized to the locked canvas, runs a self-reposting draw loop and
 * forwards show, hide and settings messages to that drawer. Requests that arrive before a canvas
 * can be locked are retried after 50 ms.
 */
package com.mitavik.mobile.uicomponents.internal.ui.boundary

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.os.Message
import android.util.AttributeSet
import android.view.TextureView

import com.mitavik.mobile.uicomponents.internal.utils.Logger

import java.util.concurrent.locks.ReentrantLock

internal class BoundaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : TextureView(context, attrs),
        TextureView.SurfaceTextureListener {

    /**
     * The queue thread holds this lock across each lock, draw and post of a canvas.
     * onSurfaceTextureDestroyed takes it on the UI thread.
     */
    private val textureLifecycleLock = ReentrantLock()
    private val asyncDrawQueue: AsyncDrawQueue

    init {
        asyncDrawQueue = AsyncDrawQueue(context.applicationContext)
        surfaceTextureListener = this
        // Non-opaque, so areas the drawer leaves clear show the views beneath.
        isOpaque = false
    }

    fun stopAnimation() {
        Logger.d(TAG, "stopAnimation")
        asyncDrawQueue.pushStopAnimationEvent()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Logger.d(TAG, "onSurfaceTextureAvailable")
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Logger.d(TAG, "onSurfaceTextureSizeChanged")
        // The drawer was built with the old canvas size, so the queue has to rebuild it.
        asyncDrawQueue.pushSurfaceSizeChangedEvent()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Logger.d(TAG, "onSurfaceTextureDestroyed")
        try {
            // Taking the lock blocks until any draw in progress on the queue thread has posted its
            // canvas. Returning true, which lets the view release the surface, therefore cannot
            // cut a draw short.
            textureLifecycleLock.lock()
            Logger.d(TAG, "onSurfaceTextureDestroyed: inside lock")
        } finally {
            textureLifecycleLock.unlock()
        }
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit

    override fun onDetachedFromWindow() {
        Logger.d(TAG, "onDetachedFromWindow")
        // Posts the finish message so the queue drops the drawer before the view leaves the
        // window.
        stopAnimation()
        super.onDetachedFromWindow()
    }

    private inner class AsyncDrawQueue(val context: Context) : AsyncQueue("AsyncDrawQueue") {
        @Volatile
        var drawer: BoundaryDrawer? = null

        @Volatile
        var settings: BoundaryViewSettings = BoundaryViewSettings()

        fun pushStopAnimationEvent() {
            post(obtainFinishMessage())
        }

        fun pushSurfaceSizeChangedEvent() {
            post(obtainSurfaceSizeChangedMessage())
        }

        // Be careful when write methods here. All methods should be run only by one thread.

        override fun doInBackground(msg: Message) {
            when (msg.what) {
                DRAW_MESSAGE -> onDrawMessage()
                SHOW_CORNERS_TIP_MESSAGE -> onShowCornersTipMessage()
                SHOW_BOUNDARY_MESSAGE -> onShowBoundaryMessage(msg)
                FINISH_MESSAGE -> onFinishMessage()
                SURFACE_SIZE_CHANGED_MESSAGE -> onSurfaceSizeChanged()
                UPDATE_SETTINGS_MESSAGE -> onUpdateSettings(msg)
                HIDE_ALL -> onHideAllMessage()
                else -> throw IllegalStateException("Unknown message type")
            }
        }

        private fun onDrawMessage() {
            Logger.d(TAG, "onDrawMessage")
            // Reposting before drawing keeps exactly one loop alive. Each DRAW message schedules
            // the next, so frames continue until the pending DRAW is removed, as
            // onSurfaceSizeChanged does.
            post(obtainDrawMessage())
            lockAndDoAction(object : ActionWithCanvas {
                override fun doAction(canvas: Canvas) {
                    drawer?.draw(canvas)
                }
            })
        }

        private fun onShowCornersTipMessage() {
            Logger.d(TAG, "onShowCornersTipMessage")
            initDrawerIfNeeded()
            drawer?.run {
                // If no drawer could be created because no canvas was available, the same request
                // is retried after 50 ms. It keeps retrying until a canvas can be locked.
                setShowCornersTip()
            } ?: postDelayed(obtainShowCornersTipMessage(), 50)
        }

        private fun onShowBoundaryMessage(msg: Message) {
            Logger.d(TAG, "onShowBoundaryMessage")
            initDrawerIfNeeded()
            val boundaryData = msg.obj as BoundaryData
            drawer?.run {
                setShowBoundary(boundaryData)
            } ?: postDelayed(obtainShowBoundaryMessage(boundaryData), 50)
        }

        private fun onHideAllMessage() {
            Logger.d(TAG, "onHideAllMessage")
            initDrawerIfNeeded()
            drawer?.run {
                setHideAll()
            } ?: postDelayed(obtainHideAllMessage(), 50)
        }

        private fun initDrawerIfNeeded() {
            // The drawer can only be created inside a locked canvas. lockCanvas returns null while
            // the surface is unavailable, which leaves drawer null for the caller's retry.
            if (drawer == null) {
                // The drawer is created with the canvas size, so it needs a locked canvas.
                lockAndDoAction(object : ActionWithCanvas {
                    override fun doAction(canvas: Canvas) {
                        drawer = BoundaryDrawer(context, canvas.width, canvas.height, settings)
                    }
                })
                if (drawer != null) {
                    // Starts the draw loop once per new drawer. When a drawer already exists, no
                    // second loop is started.
                    post(obtainDrawMessage())
                }
            }
        }

        private fun obtainDrawMessage(): Message =
                Message.obtain().apply { what = DRAW_MESSAGE }

        private fun obtainShowCornersTipMessage(): Message =
                Message.obtain().apply { what = SHOW_CORNERS_TIP_MESSAGE }

        private fun obtainShowBoundaryMessage(boundaryData: BoundaryData): Message =
                Message.obtain().apply {
                    what = SHOW_BOUNDARY_MESSAGE
                    obj = boundaryData
                }

        @SuppressLint("WrongThread", "WrongThreadInterprocedural")
        private fun lockAndDoAction(drawAction: ActionWithCanvas) {
            var canvas: Canvas? = null
            try {
                // The lock is taken before lockCanvas and released after unlockCanvasAndPost, so
                // the surface cannot be destroyed mid-draw. If the canvas is null, the action is
                // skipped.
                textureLifecycleLock.lock()
                canvas = lockCanvas()
                canvas?.let(drawAction::doAction)
            } finally {
                canvas?.let { unlockCanvasAndPost(it) }
                textureLifecycleLock.unlock()
            }
        }

        private fun obtainFinishMessage(): Message =
                Message.obtain().apply { what = FINISH_MESSAGE }

        private fun onFinishMessage() {
            finish()
        }

        private fun finish() {
            Logger.d(TAG, "finish")
            drawer = null
            shutdown()
        }

        private fun obtainSurfaceSizeChangedMessage(): Message =
                Message.obtain().apply { what = SURFACE_SIZE_CHANGED_MESSAGE }

        private fun onSurfaceSizeChanged() {
            Logger.d(TAG, "onSurfaceSizeChanged")
            // Without a drawer there is nothing sized to rebuild. The next show or hide message
            // creates one at the new size.
            if (drawer == null) return
            // Removes the pending DRAW so the old loop stops; initDrawerIfNeeded below posts a
            // fresh one for the new drawer.
            removeMessage(DRAW_MESSAGE)
            drawer = null
            initDrawerIfNeeded()
            if (drawer == null) {
                // If no canvas is available yet, a delayed hide message retries creating the
                // drawer, and the rebuilt drawer starts with nothing shown.
                postDelayed(obtainHideAllMessage(), 50)
            }
        }

        private fun onUpdateSettings(msg: Message) {
            Logger.d(TAG, "onUpdateSettings")
            // Stored settings are used by any drawer created later, and an existing drawer is
            // updated in place.
            settings = msg.obj as BoundaryViewSettings
            drawer?.updateSettings(settings)
        }

        private fun obtainHideAllMessage(): Message =
                Message.obtain().apply { what = HIDE_ALL }
    }

    private interface ActionWithCanvas {
        fun doAction(canvas: Canvas)
    }

    companion object {
        private const val DRAW_MESSAGE = 0
        private const val SHOW_CORNERS_TIP_MESSAGE = 1
        private const val SHOW_BOUNDARY_MESSAGE = 2
        private const val FINISH_MESSAGE = 3
        private const val SURFACE_SIZE_CHANGED_MESSAGE = 4
        private const val UPDATE_SETTINGS_MESSAGE = 5
        private const val HIDE_ALL = 6

        private const val TAG = "BoundaryView"
    }
}
