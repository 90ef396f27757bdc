package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Extracts the fields of a data capture profile from a single image.
 */
public interface IDataCaptureCoreAPI {

	enum Warning {
		ProbablyLowQualityImage,
		ProbablyWrongLanguage,
		RecognitionIsSlow,
		TextTooSmall,
		WrongLanguage
	}

	interface Callback {
		/**
		 * Reports the progress in percent; returning true stops the extraction.
		 */
		boolean onProgress(int percentage, Warning warning);

		/** The rotation of the text in degrees clockwise: 0, 90, 180 or 270. */
		void onTextOrientationDetected(int angle);

		void onError(Exception e);
	}

	/** A recognized character: its rectangle, its quadrangle and its attribute flags. */
	final class CharInfo {
		public final Rect Rect;
		public final Point[] Quadrangle;
		public final int Attributes;

		public CharInfo(Rect rect, Point[] quadrangle, int attributes) {
			Rect = rect;
			Quadrangle = quadrangle;
			Attributes = attributes;
		}
	}

	/** A recognized field with its text, where it stands, its characters and its parts. */
	final class DataField {
		public final String Id;
		public final String Name;
		public final String Text;
		public final Point[] Quadrangle;
		public final CharInfo[] CharInfo;
		public final DataField[] Components;

		public DataField(String id, String name, String text, Point[] quadrangle, CharInfo[] charInfo, DataField[] components) {
			Id = id;
			Name = name;
			Text = text;
			Quadrangle = quadrangle;
			CharInfo = charInfo;
			Components = components;
		}
	}

	interface ProcessingSettings {
		int getProcessingThreadsCount();

		void setProcessingThreadsCount(int threadsCount);
	}

	interface ExtendedSettings {
		void setNamedProperty(String name, Object value);
	}

	interface DataCaptureSettings {
		void setProfile(String profile);

		void setRecognitionLanguage(Language... languages);

		void setTextOrientationDetectionEnabled(Boolean enabled);
	}

	DataField[] extractDataFromImage(Bitmap image, Callback callback);

	ProcessingSettings getProcessingSettings();

	ExtendedSettings getExtendedSettings();

	DataCaptureSettings getDataCaptureSettings();

	void close();
}
