package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Loads images and runs operations on them: document boundary detection, crop, rotation, quality
 * assessment and export. The operations' settings are public fields, set before apply.
 */
public interface IImagingCoreAPI {

	/** An image held by the engine; close releases it. */
	interface Image {
		Bitmap toBitmap();

		Size getSize();

		void close();
	}

	abstract class DetectDocumentBoundaryOperation {
		public enum DetectionMode {
			Default,
			Fast
		}

		public DetectionMode Mode;
		/** Where to look in Fast mode; null means the whole image. */
		public Rect AreaOfInterest;
		/** The four corners found by apply, or null when no document was found. */
		public Point[] DocumentBoundary;

		public abstract void apply(Image image);
	}

	abstract class CropOperation {
		public Point[] DocumentBoundary;
		/** The size of the cropped document; zero lets the engine choose. */
		public float DocumentWidth;
		public float DocumentHeight;
		/** The resolution of the result, set by apply. */
		public int Resolution;

		public abstract void apply(Image image);
	}

	abstract class RotateOperation {
		/** The angle in degrees clockwise. */
		public int Angle;

		public abstract void apply(Image image);
	}

	abstract class QualityAssessmentForOcrOperation {
		/** A part of the image and how well it suits recognition. */
		public static final class QualityAssessmentForOcrBlock {
			public enum BlockType {
				Unknown,
				Text,
				Picture
			}

			public final BlockType Type;
			public final Rect Rect;
			/** From 0 (unsuitable) to 100. */
			public final int Quality;

			public QualityAssessmentForOcrBlock(BlockType type, Rect rect, int quality) {
				this.Type = type;
				this.Rect = rect;
				this.Quality = quality;
			}
		}

		/** The document to assess; null means the whole image. */
		public Point[] DocumentBoundary;
		/** The blocks found by apply. */
		public QualityAssessmentForOcrBlock[] QualityAssessmentForOcrBlocks;

		public abstract void apply(Image image);
	}

	abstract class ExportOperation {
		public enum Compression {
			Low,
			Normal,
			High,
			ExtraHigh
		}

		public abstract void addPage(Bitmap bitmap) throws IOException;

		public abstract void close();
	}

	abstract class ExportToPngOperation extends ExportOperation {
	}

	abstract class ExportToJpgOperation extends ExportOperation {
		public Compression Compression;
	}

	abstract class ExportToWebPOperation extends ExportOperation {
		public Compression Compression;
	}

	abstract class ExportToPdfOperation extends ExportOperation {
		public enum CompressionType {
			Jpg
		}

		public CompressionType CompressionType;
		public Compression Compression;
		/** The page size; zero for both uses the bitmap's own size. */
		public int PageWidth;
		public int PageHeight;
		public String PdfInfoTitle;
		public String PdfInfoAuthor;
		public String PdfInfoCompany;
		public String PdfInfoCreator;
		public String PdfInfoProducer;
		public String PdfInfoSubject;
		public String PdfInfoKeywords;
	}

	interface ExtendedSettings {
		void setNamedProperty(String name, Object value);
	}

	Image loadImage(ByteBuffer buffer, int width, int height, int stride);

	Image loadImage(Bitmap bitmap);

	DetectDocumentBoundaryOperation createDetectDocumentBoundaryOperation();

	CropOperation createCropOperation();

	RotateOperation createRotateOperation();

	QualityAssessmentForOcrOperation createQualityAssessmentForOcrOperation();

	ExportToPngOperation createExportToPngOperation(OutputStream outputStream);

	ExportToJpgOperation createExportToJpgOperation(OutputStream outputStream);

	ExportToWebPOperation createExportToWebPOperation(OutputStream outputStream);

	ExportToPdfOperation createExportToPdfOperation(OutputStream outputStream);

	ExtendedSettings getExtendedSettings();

	void close();
}
