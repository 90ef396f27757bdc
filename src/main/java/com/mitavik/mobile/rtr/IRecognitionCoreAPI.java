package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.IOException;

/**
 * Recognizes the text of a single image, and translates words with a translation dictionary.
 */
public interface IRecognitionCoreAPI {

	enum Warning {
		ProbablyLowQualityImage,
		ProbablyWrongLanguage,
		RecognitionIsSlow,
		TextTooSmall,
		WrongLanguage
	}

	interface TextRecognitionCallback {
		/**
		 * Reports the progress in percent; returning true stops the recognition.
		 */
		boolean onProgress(int percentage, Warning warning);

		/** The rotation of the text in degrees clockwise: 0, 90, 180 or 270. */
		void onTextOrientationDetected(int angle);

		void onError(Exception e);
	}

	/** A recognized character: its colours, its rectangle, its quadrangle and its attribute flags. */
	final class CharInfo {
		public final int Color;
		public final int BackgroundColor;
		public final Rect Rect;
		public final Point[] Quadrangle;
		public final int Attributes;

		public CharInfo(int color, int backgroundColor, Rect rect, Point[] quadrangle, int attributes) {
			Color = color;
			BackgroundColor = backgroundColor;
			Rect = rect;
			Quadrangle = quadrangle;
			Attributes = attributes;
		}
	}

	final class TextLine {
		public final String Text;
		public final Rect Rect;
		public final Point[] Quadrangle;
		public final CharInfo[] CharInfo;

		public TextLine(String text, Rect rect, Point[] quadrangle, CharInfo[] charInfo) {
			Text = text;
			Rect = rect;
			Quadrangle = quadrangle;
			CharInfo = charInfo;
		}
	}

	final class TextBlock {
		public final TextLine[] TextLines;

		public TextBlock(TextLine[] textLines) {
			TextLines = textLines;
		}
	}

	/**
	 * A translation. Mapping, when not null, gives for each character of the translation the index
	 * of the source character it came from.
	 */
	final class TranslationResult {
		public final String Translation;
		public final int[] Mapping;

		public TranslationResult(String translation, int[] mapping) {
			Translation = translation;
			Mapping = mapping;
		}
	}

	interface TextRecognitionSettings {
		void setRecognitionLanguage(Language... languages);

		void setAreaOfInterest(Rect areaOfInterest);

		void setTextOrientationDetectionEnabled(Boolean enabled);
	}

	interface ProcessingSettings {
		int getProcessingThreadsCount();

		void setProcessingThreadsCount(int threadsCount);
	}

	interface ExtendedSettings {
		void setNamedProperty(String name, Object value);
	}

	TextBlock[] recognizeText(Bitmap image, TextRecognitionCallback callback);

	TranslationResult translate(String word) throws Engine.LicenseException, IOException;

	void setTranslationDictionary(String dictionaryName);

	TextRecognitionSettings getTextRecognitionSettings();

	ProcessingSettings getProcessingSettings();

	ExtendedSettings getExtendedSettings();

	void close();
}
