/*
 * Wraps a native imaging engine: images are loaded from a direct buffer or an ARGB_8888 bitmap
 * into a native handle held by ImageImpl, and the operation objects made by the factory methods
 * read their public settings fields and call the matching native method on that handle. Detection
 * writes DocumentBoundary, which callers can copy into crop or OCR-quality operations, and those
 * operations pass the four corners to native code as eight ints. Exporters encode bitmaps with
 * Bitmap.compress. PNG, JPEG and WebP write one page straight to the stream, while PDF feeds JPEG
 * bytes to a native writer that opens on the first page and is released by close. An image's
 * native handle is freed only by its close.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

class ImagingCoreAPI implements IImagingCoreAPI, IImagingCoreAPI.ExtendedSettings {

	ImagingCoreAPI(EngineImpl engine) {
		this.engine = engine;
	}

	/**
	 * Rejects null, heap-backed and zero-limit buffers before native code sees them; width, height
	 * and stride are passed through unchecked, together with the buffer's array offset.
	 */
	@Override public Image loadImage(ByteBuffer buffer, int width, int height, int stride) {
		if (buffer == null) {
			throw new IllegalArgumentException("Image buffer is null");
		}
		if (!buffer.isDirect()) {
			throw new IllegalArgumentException("Image buffer must be allocated with ByteBuffer.allocateDirect");
		}
		if (buffer.limit() == 0) {
			throw new IllegalArgumentException("Image buffer is empty");
		}
		return new ImageImpl(nativeLoadBuffer(buffer, buffer.arrayOffset(), width, height, stride));
	}

	/**
	 * Only bitmaps that are not recycled and use ARGB_8888 are accepted; any other config, for
	 * example RGB_565, throws before native code is called.
	 */
	@Override public Image loadImage(Bitmap bitmap) {
		if (bitmap == null) {
			throw new IllegalArgumentException("Bitmap is null");
		}
		if (bitmap.isRecycled()) {
			throw new IllegalArgumentException("Bitmap is recycled");
		}
		if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
			throw new IllegalArgumentException("Only ARGB_8888 bitmaps are currently supported");
		}
		return new ImageImpl(nativeLoadBitmap(bitmap));
	}

	@Override public DetectDocumentBoundaryOperation createDetectDocumentBoundaryOperation() {
		return new DetectDocumentBoundaryOperationImpl();
	}

	@Override public CropOperation createCropOperation() {
		return new CropOperationImpl();
	}

	@Override public RotateOperation createRotateOperation() {
		return new RotateOperationImpl();
	}

	@Override public QualityAssessmentForOcrOperation createQualityAssessmentForOcrOperation() {
		return new QualityAssessmentForOcrOperationImpl();
	}

	@Override public ExportToPngOperation createExportToPngOperation(OutputStream outputStream) {
		return new ExportToPngOperationImpl(outputStream);
	}

	/**
	 * Maps compression level to encoder quality in reverse order, so more compression means lower
	 * quality: Low gives 90, Normal 75, High 60 and ExtraHigh 40. JPEG export and PDF pages both
	 * use it, and a null compression makes the switch throw NullPointerException.
	 */
	static int getJpgQuality(ExportOperation.Compression compression) {
		switch (compression) {
			case Low:
				return 90;
			case Normal:
				return 75;
			case High:
				return 60;
			case ExtraHigh:
				return 40;
			default:
				throw new IllegalArgumentException();
		}
	}

	@Override public ExportToJpgOperation createExportToJpgOperation(OutputStream outputStream) {
		return new ExportToJpgOperationImpl(outputStream);
	}

	@Override public ExportToWebPOperation createExportToWebPOperation(OutputStream outputStream) {
		return new ExportToWebPOperationImpl(outputStream);
	}

	@Override public ExportToPdfOperation createExportToPdfOperation(OutputStream outputStream) {
		return new ExportToPdfOperationImpl(outputStream);
	}

	class DetectDocumentBoundaryOperationImpl extends DetectDocumentBoundaryOperation {
		DetectDocumentBoundaryOperationImpl() {
			// Default mode is preset so that apply works without the caller choosing one.
			Mode = DetectionMode.Default;
		}

		@Override public void apply(Image image) {
			ImageImpl imageImpl = (ImageImpl)image;
			// Native code fills this with four corners as x,y pairs: entries 2i and 2i+1 form
			// corner i, so boundary[6] and boundary[7] become the fourth point.
			int[] boundary = new int[8];
			// With no area of interest the whole image is used, so a 1280x720 image gives Rect(0,
			// 0, 1280, 720); only Fast mode passes the rect on, and Default ignores it.
			Rect rect = AreaOfInterest;
			if (rect == null) {
				Size size = image.getSize();
				rect = new Rect(0, 0, size.getWidth(), size.getHeight());
			}
			boolean detected;
			switch (Mode) {
				case Default:
					detected = nativeDetectDocumentBoundaryWithFullCrop(imageImpl.handle, boundary);
					break;
				case Fast:
					detected = nativeDetectDocumentBoundary(imageImpl.handle, rect.left, rect.top, rect.right, rect.bottom, 2, boundary);
					break;
				default:
					throw new IllegalArgumentException("Wrong detect document boundary mode");
			}

			// A failed detection sets DocumentBoundary to null so that a result from an earlier
			// apply is not left in place.
			if (detected) {
				Point[] points = new Point[4];
				for (int i = 0; i < 4; i++) {
					points[i] = new Point(boundary[2 * i], boundary[2 * i + 1]);
				}
				DocumentBoundary = points;
			} else {
				DocumentBoundary = null;
			}
		}
	}

	class CropOperationImpl extends CropOperation {
		@Override public void apply(Image image) {
			// Corners go to native code in array order 0 to 3, so the array must hold at least
			// four points.
			Point[] documentBoundary = DocumentBoundary;
			if (documentBoundary == null) {
				throw new IllegalArgumentException("Crop operation cannot be performed: document boundary is not set.");
			}
			// Zero width or height is allowed. Float sizes are rounded, so 210.6 by 297.4 becomes
			// 211 by 297, and Resolution takes the native return value.
			float width = DocumentWidth;
			if ((width < 0) || (DocumentHeight < 0)) {
				throw new IllegalArgumentException("Document size must be zero or positive numbers.");
			}
			ImageImpl imageImpl = (ImageImpl)image;
			Resolution = nativeCropImage(imageImpl.handle,
					documentBoundary[0].x, documentBoundary[0].y,
					documentBoundary[1].x, documentBoundary[1].y,
					documentBoundary[2].x, documentBoundary[2].y,
					documentBoundary[3].x, documentBoundary[3].y,
					Math.round(width), Math.round(DocumentHeight));
		}
	}

	class RotateOperationImpl extends RotateOperation {
		@Override public void apply(Image image) {
			ImageImpl imageImpl = (ImageImpl)image;
			// Angle is passed to native code without any range check.
			nativeRotateImage(imageImpl.handle, Angle);
		}
	}

	class QualityAssessmentForOcrOperationImpl extends QualityAssessmentForOcrOperation {
		@Override public void apply(Image image) {
			ImageImpl imageImpl = (ImageImpl)image;
			ImageCaptureService.Status status;
			Point[] documentBoundary = DocumentBoundary;
			// Without a boundary, zeros are passed for all eight corner coordinates; the Blocks of
			// the native status are then converted to the public form.
			if (documentBoundary != null) {
				status = nativeIsSuitableForOcr(imageImpl.handle,
						documentBoundary[0].x, documentBoundary[0].y,
						documentBoundary[1].x, documentBoundary[1].y,
						documentBoundary[2].x, documentBoundary[2].y,
						documentBoundary[3].x, documentBoundary[3].y);
			} else {
				status = nativeIsSuitableForOcr(imageImpl.handle, 0, 0, 0, 0, 0, 0, 0, 0);
			}
			QualityAssessmentForOcrBlocks = ImageCaptureService.toExternal(status.Blocks);
		}
	}

	class ExportToPdfOperationImpl extends ExportToPdfOperation {

		/**
		 * PDF pages default to JPEG at Normal compression, which gives quality 75 through
		 * getJpgQuality.
		 */
		ExportToPdfOperationImpl(OutputStream outputStream) {
			CompressionType = CompressionType.Jpg;
			Compression = Compression.Normal;
			this.outputStream = outputStream;
		}

		private OutputStream outputStream;
		/**
		 * Native writer handle. Zero means no writer has been opened yet or the writer was closed.
		 */
		private long handle;

		@Override public void addPage(Bitmap bitmap) throws IOException {
			// Each page side must lie in 0..32512, and the sides must be both zero or both
			// non-zero. For example, 0 by 500 fails as ambiguous, while 0 by 0 means the bitmap's
			// own pixel size is used.
			if ((PageWidth > 32512) || (PageHeight > 32512) || (PageWidth < 0) || (PageHeight < 0)) {
				throw new IllegalArgumentException("Page size is out of range. Supported page size must be zero or positive number less than 32512");
			}
			if (((PageWidth == 0) && (PageHeight != 0)) || ((PageWidth != 0) && (PageHeight == 0))) {
				throw new IllegalArgumentException("Page size is ambiguous.");
			}
			DirectByteArrayStream stream = new DirectByteArrayStream();
			// Pages are always JPEG-encoded here, with quality taken from Compression, and the
			// bytes are copied into a direct buffer for native code.
			bitmap.compress(Bitmap.CompressFormat.JPEG, getJpgQuality(Compression), stream);
			ByteBuffer buffer = stream.toDirectByteBuffer();
			// The writer opens on the first page and only after validation, so a rejected first
			// page opens nothing. Document info is set only when one of the first five fields has
			// non-blank text; subject and keywords alone do not trigger it.
			if (handle == 0) {
				handle = nativeCreateImagePdfWriter(outputStream);
				if (notEmpty(PdfInfoTitle) || notEmpty(PdfInfoAuthor) || notEmpty(PdfInfoCompany)
						|| notEmpty(PdfInfoCreator) || notEmpty(PdfInfoProducer)) {
					nativeSetPdfInfo(handle, PdfInfoTitle, PdfInfoAuthor, PdfInfoCompany,
							PdfInfoCreator, PdfInfoProducer, PdfInfoSubject, PdfInfoKeywords);
				}
			}
			int width = PageWidth;
			if (width <= 0) {
				width = bitmap.getWidth();
			}
			int height = PageHeight;
			if (height <= 0) {
				height = bitmap.getHeight();
			}
			// Passes the target page size, the bitmap's pixel size and the encoded byte count;
			// stream.size() limits native reads to the bytes actually written.
			nativeImagePdfWriterAddPage(handle, width, height, bitmap.getWidth(), bitmap.getHeight(), buffer, buffer.arrayOffset(), stream.size());
		}

		/**
		 * Releases the writer and zeroes the handle, so a second close does nothing and a later
		 * addPage opens a new writer on the same stream.
		 */
		@Override public void close() {
			if (handle != 0) {
				nativeCloseImagePdfWriter(handle);
				handle = 0;
			}
		}

		private boolean notEmpty(String s) {
			return (s != null) && (s.trim().length() > 0);
		}
	}

	/** Byte stream that copies its content into a direct buffer;
	 *  relies on Android direct buffers exposing a backing array.
	 */
	class DirectByteArrayStream extends ByteArrayOutputStream {
		/**
		 * 0xFFFF is only the starting capacity; the inherited buffer grows as compress writes
		 * more.
		 */
		public DirectByteArrayStream() {
			super(0xFFFF);
		}
		/**
		 * Copies exactly count bytes, the amount written so far, rather than the whole backing
		 * array.
		 */
		public ByteBuffer toDirectByteBuffer() {
			ByteBuffer bufferDirect = ByteBuffer.allocateDirect(count);
			System.arraycopy(buf, 0, bufferDirect.array(), 0, count);
			return bufferDirect;
		}
	}

	class ExportOperationImpl {
		private OutputStream outputStream;
		private int pageCount = 0;

		ExportOperationImpl(OutputStream outputStream) {
			this.outputStream = outputStream;
		}

		/**
		 * For single-page formats. The counter rises only after a successful compress, so a failed
		 * attempt throws IOException and still allows a retry, while a second successful page is
		 * rejected.
		 */
		void addPage(Bitmap bitmap, Bitmap.CompressFormat format, int quality) throws IOException {
			if (pageCount > 0) {
				throw new IllegalArgumentException("Format does not support multiple pages.");
			}
			if (bitmap.compress(format, quality, outputStream)) {
				pageCount++;
			} else {
				throw new IOException();
			}
		}
	}

	class ExportToPngOperationImpl extends ExportToPngOperation {

		private ExportOperationImpl impl;

		ExportToPngOperationImpl(OutputStream outputStream) {
			impl = new ExportOperationImpl(outputStream);
		}

		@Override public void addPage(Bitmap bitmap) throws IOException {
			// PNG is lossless, so the quality argument does not change the output.
			impl.addPage(bitmap, Bitmap.CompressFormat.PNG, 100);
		}

		@Override public void close() {
		}
	}

	class ExportToJpgOperationImpl extends ExportToJpgOperation {

		private ExportOperationImpl impl;

		ExportToJpgOperationImpl(OutputStream outputStream) {
			Compression = Compression.Normal;
			impl = new ExportOperationImpl(outputStream);
		}

		@Override public void addPage(Bitmap bitmap) throws IOException {
			impl.addPage(bitmap, Bitmap.CompressFormat.JPEG, getJpgQuality(Compression));
		}

		@Override public void close() {
		}
	}

	class ExportToWebPOperationImpl extends ExportToWebPOperation {

		private ExportOperationImpl impl;

		ExportToWebPOperationImpl(OutputStream outputStream) {
			Compression = Compression.Normal;
			impl = new ExportOperationImpl(outputStream);
		}

		@Override public void addPage(Bitmap bitmap) throws IOException {
			impl.addPage(bitmap, Bitmap.CompressFormat.WEBP, getWebPQuality(Compression));
		}

		/**
		 * Same mapping as getJpgQuality: Low gives 90, Normal 75, High 60 and ExtraHigh 40.
		 */
		private int getWebPQuality(Compression compression) {
			switch (compression) {
				case Low:
					return 90;
				case Normal:
					return 75;
				case High:
					return 60;
				case ExtraHigh:
					return 40;
				default:
					throw new IllegalArgumentException();
			}
		}

		@Override public void close() {
		}
	}

	/**
	 * Owns one native image handle, with zero marking it closed. Both accessors throw
	 * IllegalStateException after close, and a repeated close does nothing.
	 */
	class ImageImpl implements Image {

		private long handle;

		ImageImpl(long handle) {
			this.handle = handle;
		}

		@Override public Bitmap toBitmap() {
			if (handle == 0) {
				throw new IllegalStateException("Tried to call a method on a closed object");
			}
			return nativeGetResultAsBitmap(handle);
		}

		@Override public Size getSize() {
			if (handle == 0) {
				throw new IllegalStateException("Tried to call a method on a closed object");
			}
			return nativeGetImageSize(handle);
		}

		@Override public void close() {
			if (handle != 0) {
				nativeRelease(handle);
				handle = 0;
			}
		}
	}

	/**
	 * The switch has only a default branch, so every property name is rejected.
	 */
	@Override public void setNamedProperty(String name, Object value) {
		switch (name) {
			default:
				throw new IllegalArgumentException("Unknown property name");
		}
	}

	@Override public void close() {
	}

	/**
	 * One object serves as both the API and its extended settings.
	 */
	@Override
	public ExtendedSettings getExtendedSettings() {
		return this;
	}

	private EngineImpl engine;

	/**
	 * The load methods return the native handle that ImageImpl stores, and the other image methods
	 * take it back as imageId.
	 */
	native long nativeLoadBuffer(ByteBuffer bufferDirect, int offset, int width, int height, int stride);
	native long nativeLoadBitmap(Bitmap bitmap);
	native boolean nativeDetectDocumentBoundaryWithFullCrop(long imageId, int[] documentBoundary);
	native boolean nativeDetectDocumentBoundary(long imageId, int left, int top, int right, int bottom, int flags, int[] documentBoundary);
	native int nativeCropImage(long imageId,
			int src1x, int src1y,
			int src2x, int src2y,
			int src3x, int src3y,
			int src4x, int src4y,
			int documentWidth, int documentHeight);
	native void nativeRotateImage(long imageId, int angle);
	native ImageCaptureService.Status nativeIsSuitableForOcr(long imageId,
			int src1x, int src1y,
			int src2x, int src2y,
			int src3x, int src3y,
			int src4x, int src4y);
	native Bitmap nativeGetResultAsBitmap(long imageId);
	native Size nativeGetImageSize(long imageId);
	native void nativeRelease(long imageId);
	native long nativeCreateImagePdfWriter(OutputStream outputStream);
	native void nativeImagePdfWriterAddPage(long pdfHandle, int resultWidth, int resultHeight, int width, int height, ByteBuffer imageBufferDirect, int offset, int size);
	native void nativeCloseImagePdfWriter(long pdfHandle);
	native void nativeSetPdfInfo(long pdfHandle, String title, String author, String company, String creator, String producer, String subject, String keywords);
}
