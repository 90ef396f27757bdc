/*
 * Stand-in for com.github.barteksc.pdfviewer (AndroidPdfViewer; not served by any registry here,
 * and a PDF renderer is not rebuilt): a plain view that takes the document from a file or a
 * stream, reads it off the main thread, keeps its bytes and draws a blank page in their place.
 */
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.View
import java.io.File
import java.io.IOException
import java.io.InputStream

class PDFView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /** The bytes of the last document loaded; null until one has been read. */
    var document: ByteArray? = null
        private set

    private val pagePaint = Paint().apply { color = Color.WHITE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.density
    }

    init {
        setBackgroundColor(Color.LTGRAY)
    }

    fun fromFile(file: File) = Configurator { file.readBytes() }

    fun fromStream(stream: InputStream?) = Configurator { stream?.use { it.readBytes() } }

    inner class Configurator internal constructor(private val source: () -> ByteArray?) {
        /** Reads the document on a thread of its own, then shows it. */
        fun load() {
            Thread {
                val bytes = try {
                    source()
                } catch (e: IOException) {
                    Log.e("PDFView", "cannot read the document", e)
                    null
                }
                Handler(Looper.getMainLooper()).post {
                    document = bytes
                    invalidate()
                }
            }.start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bytes = document ?: return
        val margin = width / 12f
        val pageHeight = minOf(height - 2 * margin, (width - 2 * margin) * 1.414f)
        canvas.drawRect(margin, margin, width - margin, margin + pageHeight, pagePaint)
        canvas.drawText("PDF, ${bytes.size} bytes", width / 2f, margin + pageHeight / 2, textPaint)
    }
}
