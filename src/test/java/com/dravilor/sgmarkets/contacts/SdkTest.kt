/*
 * Exercises the scanning SDK's parts outside its own screens: licence loading, the crop view with
 * a custom shape, the camera buttons, the tip and progress views, the multi-page pager, the
 * boundary view's draw thread, the boundary scaler and the auto-fit camera view. `Quad` is the
 * crop shape handed to the crop view; it records the matrix it was drawn with, so a test can check
 * where it was drawn. `host` puts views into a plain activity at 400×300 and draws them once.
 * `touch` and `drag` then send a down, move and up gesture and report whether the view took the
 * down event.
 */
package com.dravilor.sgmarkets.contacts

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.Size
import android.util.SizeF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.dravilor.sgmarkets.AppTest
import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.rtr.License
import com.mitavik.mobile.uicomponents.internal.ui.CameraCheckableButton
import com.mitavik.mobile.uicomponents.internal.ui.CameraControlTextButton
import com.mitavik.mobile.uicomponents.internal.ui.boundary.Boundary
import com.mitavik.mobile.uicomponents.internal.ui.boundary.BoundaryData
import com.mitavik.mobile.uicomponents.internal.ui.boundary.BoundaryScaler
import com.mitavik.mobile.uicomponents.internal.ui.boundary.BoundaryView
import com.mitavik.mobile.uicomponents.internal.ui.camera.view.AutoFitTexturePosition
import com.mitavik.mobile.uicomponents.internal.ui.camera.view.AutoFitTextureView
import com.mitavik.mobile.uicomponents.internal.ui.cropview.CropEdges
import com.mitavik.mobile.uicomponents.internal.ui.cropview.CropImageView
import com.mitavik.mobile.uicomponents.internal.ui.cropview.Edge
import com.mitavik.mobile.uicomponents.internal.ui.cropview.Vertex
import com.mitavik.mobile.uicomponents.internal.ui.multipage.MultiPageViewPager
import com.mitavik.mobile.uicomponents.internal.ui.tipview.ThreeDotsProgressView
import com.mitavik.mobile.uicomponents.internal.ui.tipview.TipTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.IOException
import java.util.concurrent.TimeUnit

/** A crop shape of four corners (a document's page), in image coordinates. */
class Quad(private val width: Float, private val height: Float, vararg corners: PointF) : CropEdges() {
    /**
     * The corners are expected in the order top-left, top-right, bottom-right, bottom-left.
     * `setFullImageVertices` and the closing side in `draw` both rely on exactly four of them.
     */
    private val vertices = corners.map { vertex(it) }
    var drawnWith: Matrix? = null

    override fun draw(canvas: Canvas, cropMatrix: Matrix, paint: Paint) {
        // A copy is kept, so later changes to the caller's matrix do not alter what the test
        // reads.
        drawnWith = Matrix(cropMatrix)
        // The corners are flattened to x0, y0, x1, y1 and so on, then mapped in place from image
        // to view coordinates.
        val points = vertices.flatMap { listOf(it.x(), it.y()) }.toFloatArray().also { cropMatrix.mapPoints(it) }
        // Draws the four sides and closes the shape: for i = 3 the end indices are 8 % 8 and 9 %
        // 8, that is 0 and 1, which is the first corner again.
        for (i in 0 until 4) canvas.drawLine(points[2 * i], points[2 * i + 1], points[(2 * i + 2) % 8], points[(2 * i + 3) % 8], paint)
    }

    /**
     * A touch counts when it is within touchSlop of a corner or anywhere inside the shape's box.
     */
    override fun contains(x: Float, y: Float, touchSlop: Int) =
        vertices.any { it.contains(x, y, touchSlop) } || inside(x, y)

    override fun getVertices() = vertices
    /**
     * Tests the bounding box of the corners, not the quadrilateral itself; for a rectangle the two
     * agree.
     */
    override fun inside(x: Float, y: Float) =
        x in vertices.minOf { it.x() }..vertices.maxOf { it.x() } && y in vertices.minOf { it.y() }..vertices.maxOf { it.y() }
    /**
     * No edge can be grabbed, so only corners are dragged, and `normalize` leaves the corners as
     * they are.
     */
    override fun findEdge(x: Float, y: Float, touchSlop: Int): Edge? = null
    override fun findVertex(x: Float, y: Float, touchSlop: Int) = vertices.firstOrNull { it.contains(x, y, touchSlop) }
    override fun normalize() = Unit
    override fun translate(xOffset: Float, yOffset: Float) = vertices.forEach { it.translate(xOffset, yOffset) }
    /**
     * Coordinates are truncated: a corner at (140.7, 110.2) reports Point(140, 110).
     */
    override fun getPoints() = vertices.map { Point(it.x().toInt(), it.y().toInt()) }
    override fun getSize() = SizeF(width, height)
    /**
     * Moves the corners onto the image's own corners, clockwise from the top-left.
     */
    override fun setFullImageVertices() {
        listOf(0f to 0f, width to 0f, width to height, 0f to height).forEachIndexed { i, (x, y) -> vertices[i].moveTo(x, y) }
    }

    private companion object {
        /** Vertex's appearance (its radius) is the SDK's package-private type. */
        fun vertex(point: PointF): Vertex {
            // The appearance type's constructor and its vertexRadius field are opened by
            // reflection, and the radius is set to 8 before the vertex is built.
            val type = Class.forName("com.mitavik.mobile.uicomponents.internal.ui.cropview.Vertex\$Appearance")
            val appearance = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            type.getField("vertexRadius").apply { isAccessible = true }.setInt(appearance, 8)
            return Vertex::class.java.getConstructor(PointF::class.java, type).newInstance(point, appearance)
        }
    }
}

class SdkTest : AppTest() {
    /**
     * Every view is added at 400×300, one on top of another. The root is then measured, laid out
     * and drawn once, so each view has a size and has drawn before any touch reaches it.
     */
    private fun host(vararg views: View): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity)
        views.forEach { root.addView(it, FrameLayout.LayoutParams(400, 300)) }
        activity.setContentView(root)
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 400, 300)
        root.draw(Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)))
        return activity
    }

    private fun touch(view: View, action: Int, x: Float, y: Float, downTime: Long): Boolean {
        // The gesture's events share one downTime and carry the current time as their event time,
        // with no meta state.
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
        // The event is recycled after dispatch, and the result is whether the view handled it.
        return view.dispatchTouchEvent(event).also { event.recycle() }
    }

    /**
     * Sends the down at the first point, moves to each later point 20 ms apart so every move has a
     * later event time, and ends with the up at the last point. Only the down event's result is
     * returned.
     */
    private fun drag(view: View, vararg points: Pair<Float, Float>): Boolean {
        val downTime = SystemClock.uptimeMillis()
        val handled = touch(view, MotionEvent.ACTION_DOWN, points[0].first, points[0].second, downTime)
        points.drop(1).forEach { (x, y) ->
            SystemClock.sleep(20)
            touch(view, MotionEvent.ACTION_MOVE, x, y, downTime)
        }
        touch(view, MotionEvent.ACTION_UP, points.last().first, points.last().second, downTime)
        return handled
    }

    /** The SDK can't load without its licence file (none ships), and nothing is loaded after a failed try. */
    @Test
    fun sdkDoesNotLoadWithoutLicence() {
        // A second load fails the same way, and the licence still reports as not loaded.
        assertThrows(IOException::class.java) { Engine.load(app, "License") }
        assertThrows(IOException::class.java) { Engine.load(app, "License") }
        assertFalse(License.isLoaded())
        // Data that isn't a licence (here one of the platform's pictures) is refused with the SDK's licence error
        assertThrows(Engine.LicenseException::class.java) { Engine.load(app, "images/clock_font.png") }
        assertFalse(License.isLoaded())
    }

    /** Draws the view once and lets the next frames pass: whether it asked to be drawn again. */
    private fun redrawsItself(view: View): Boolean {
        // Idling first lets invalidations that are already pending run, so only the ones that
        // follow this draw are counted.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        shadowOf(view).clearWasInvalidated()
        view.draw(Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)))
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        return shadowOf(view).wasInvalidated()
    }

    /** The SDK's controls, laid out and drawn in a host activity, answer touches and settings. */
    @Test
    fun sdkControlsDrawAndAnswerTouches() {
        val crop = CropImageView(app, null)
        // The blank image has the host's 400×300 size, which is why the crop matrix is expected to
        // be the identity.
        crop.setImageDrawable(BitmapDrawable(app.resources, Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)))
        val quad = Quad(400f, 300f, PointF(100f, 100f), PointF(300f, 100f), PointF(300f, 250f), PointF(100f, 250f))
        crop.setCropEdges(quad)
        var changed: List<Point>? = null
        crop.setOnCropEdgesChangeListener { changed = it }
        val checkable = CameraCheckableButton(app)
        val textButton = CameraControlTextButton(app)
        val tip = TipTextView(app)
        val dots = ThreeDotsProgressView(app)
        host(crop, checkable, textButton, tip, dots)

        // The shape is drawn over the image; dragging a corner moves it
        assertTrue(quad.drawnWith!!.isIdentity)
        // The top-left corner is dragged from (100,100) through (120,100) to (140,110). It ends at
        // Point(140, 110), and the listener receives the new corner list.
        assertTrue(drag(crop, 100f to 100f, 120f to 100f, 140f to 110f))
        assertEquals(Point(140, 110), quad.points[0])
        assertEquals(quad.points, changed)
        // ...while dragging is off, touches pass through
        crop.setDragEnabled(false)
        // With dragging off the down event is refused, and the corner stays where the previous
        // drag left it.
        assertFalse(drag(crop, 140f to 110f, 170f to 110f, 190f to 120f))
        assertEquals(Point(140, 110), quad.points[0])

        // The checked state's colour: the fill at half alpha, the stroke opaque
        checkable.setCheckedColor(android.R.color.holo_blue_dark)
        val blue = app.getColor(android.R.color.holo_blue_dark)
        // The colour is passed as a resource id and read back from the first child's
        // GradientDrawable fill. The fill's alpha is 127, half of 255 rounded down, with the
        // colour's own red, green and blue.
        val checked = (checkable.getChildAt(0).background as GradientDrawable).color!!.defaultColor
        assertEquals(Color.argb(127, Color.red(blue), Color.green(blue), Color.blue(blue)), checked)

        textButton.setText("Auto")
        // Exactly one TextView child must carry the text.
        assertEquals("Auto", (0 until textButton.childCount).map { textButton.getChildAt(it) }.filterIsInstance<TextView>().single().text)

        // The tip starts hidden and keeps its colours
        assertEquals(0f, tip.alpha)
        tip.setTextColor(Color.RED)
        // The text colour is applied to the tip's first child.
        assertEquals(Color.RED, (tip.getChildAt(0) as TextView).currentTextColor)

        // The progress dots keep animating only while enabled
        dots.setAnimationEnabled(true)
        // While animating, the dots ask to be drawn again after a draw; once disabled they do not.
        assertTrue(redrawsItself(dots))
        dots.setAnimationEnabled(false)
        assertFalse(redrawsItself(dots))
    }

    /** The multi-page pager pages on a swipe unless paging is off; the boundary view's draw queue ends with it. */
    @Test
    fun sdkPagerAndBoundaryView() {
        val pager = MultiPageViewPager(app, Robolectric.buildAttributeSet().build())
        // A three-page adapter, so a swipe from page 0 has somewhere to go.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int) = TextView(app).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        val boundary = BoundaryView(app, Robolectric.buildAttributeSet().build())
        val activity = host(pager, boundary)

        pager.setPagingEnabled(false)
        // A leftward swipe from x = 350 to x = 20 across the 400-wide pager. With paging off, the
        // down is refused and the page stays 0; with paging on, the same swipe moves to page 1.
        assertFalse(drag(pager, 350f to 150f, 250f to 150f, 100f to 150f, 20f to 150f))
        assertEquals(0, pager.currentItem)
        pager.setPagingEnabled(true)
        assertTrue(drag(pager, 350f to 150f, 250f to 150f, 100f to 150f, 20f to 150f))
        assertEquals(1, pager.currentItem)

        // Reporting a new 400×300 texture size through the view's listener starts a thread named
        // AsyncDrawQueue.
        boundary.surfaceTextureListener!!.onSurfaceTextureSizeChanged(android.graphics.SurfaceTexture(0), 400, 300)
        waitUntil { Thread.getAllStackTraces().keys.any { it.name == "AsyncDrawQueue" } }
        (boundary.parent as ViewGroup).removeView(boundary)
        // Removing the boundary view from its parent must end that thread; the test waits until no
        // live thread of that name remains.
        waitUntil { Thread.getAllStackTraces().keys.none { it.name == "AsyncDrawQueue" && it.isAlive } }
        activity.finish()
    }

    /** A boundary found in a camera frame is scaled onto the canvas; the camera view tells its listener where its texture lies. */
    @Test
    fun sdkBoundaryScalingAndCameraPosition() {
        val found = Boundary(Point(10, 10), Point(390, 10), Point(10, 290), Point(390, 290))
        // Frame 400×300 onto canvas 800×600 is a factor of 2, and the offset (5, −20) is added
        // after scaling without being scaled. For example, (10,10) becomes (20+5, 20−20) = (25,
        // 0), and (390,290) becomes (780+5, 580−20) = (785, 560).
        val scaled = BoundaryScaler.scaleBoundary(BoundaryData(found, Size(400, 300), Point(5, -20)), Size(800, 600))
        assertEquals(Boundary(Point(25, 0), Point(785, 0), Point(25, 560), Point(785, 560)), scaled)

        // A square view shows the middle of a 4:3 texture
        var position: AutoFitTexturePosition? = null
        val camera = AutoFitTextureView(app, Robolectric.buildAttributeSet().build())
        camera.setPositionListener { position = it }
        // In a 300×300 view the 4:3 texture keeps the view's height of 300, so it is 400 wide.
        // Centred, its left edge is (300 − 400) / 2 = −50. The listener is told this during
        // layout.
        camera.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        camera.layout(0, 0, 300, 300)
        assertEquals(Size(300, 300), position!!.viewGroupSize)
        assertEquals(Size(400, 300), position!!.textureViewSize)
        assertEquals(Point(-50, 0), position!!.textureViewTopLeftPosition)
    }
}
