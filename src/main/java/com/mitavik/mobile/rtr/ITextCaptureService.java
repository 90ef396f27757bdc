/*
 * Declares the text capture service, which adds recognition languages and a translation dictionary
 * to the frame cycle of IRecognitionService. It reports each processed frame as text lines with
 * per-character colours. Its extended settings switch recognition, frame merging and vertical CJK
 * text, and pass any other option as a named property.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Point;

/**
 * Finds and recognizes the text lines on a stream of video frames, optionally translating them.
 */
public interface ITextCaptureService extends IRecognitionService {

	interface Callback extends IRecognitionService.Callback {
		/**
		 * resultStatus tells how stable the lines are over the frames seen so far, and warning may
		 * flag text that is too small.
		 */
		void onFrameProcessed(TextLine[] lines, ResultStabilityStatus resultStatus, Warning warning);
	}

	/** The colours of a character (ARGB) and, when known, its quadrangle. */
	final class CharInfo {
		public final int Color;
		public final int BackgroundColor;
		public final Point[] Quadrangle;

		public CharInfo(int color, int backgroundColor, Point[] quadrangle) {
			Color = color;
			BackgroundColor = backgroundColor;
			Quadrangle = quadrangle;
		}
	}

	final class TextLine {
		public final String Text;
		public final Point[] Quadrangle;
		public final CharInfo[] CharInfo;

		public TextLine(String text, Point[] quadrangle, CharInfo[] charInfo) {
			Text = text;
			Quadrangle = quadrangle;
			CharInfo = charInfo;
		}
	}

	interface ExtendedSettings {
		boolean isRecognitionEnabled();

		void setRecognitionEnabled(boolean isEnabled);

		boolean isFrameMergingEnabled();

		void setFrameMergingEnabled(boolean isEnabled);

		boolean isCJKVerticalTextEnabled();

		void setCJKVerticalTextEnabled(boolean isEnabled);

		void setNamedProperty(String name, Object value);
	}

	void setRecognitionLanguage(Language... languages);

	void setTranslationDictionary(String translationDictionaryName);

	ExtendedSettings getExtendedSettings();
}
