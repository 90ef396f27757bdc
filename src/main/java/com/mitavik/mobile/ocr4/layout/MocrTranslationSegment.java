package com.mitavik.mobile.ocr4.layout;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Translation segment - information about one translated text segment of a image.
 */
public final class MocrTranslationSegment {
	private static final long serialVersionUID = 1;

	/** Translation text */
	private String _translation;

	/** Four points of the translation text segment */
	private ArrayList<Point> quadrangle;

	/** Begin and end points of the base line */
	private Point baseLineBegin, baseLineEnd;

	/** Text color */
	private int _textColor;

	/** Background color */
	private int _backgroundColor;

	/** Height of small letters of src text */
	private int smallLetterHeight;

	public MocrTranslationSegment() {
		_translation = "";
		quadrangle = new ArrayList<Point>();
		// Starts with four points at (0, 0), so vertex access is valid before any vertex is set.
		for(int i = 0; i < 4; ++i) {
			quadrangle.add(new Point(0, 0));
		}
		smallLetterHeight = 0;
		baseLineBegin = new Point(0, 0);
		baseLineEnd = new Point(0, 0);

		_textColor = 0x0FFFFFFF;
		_backgroundColor = 0x0FFFFFFF;
	}

	/** Returns translation text */
	public String getTranslation() {
		return _translation;
	}

	// called from JNI layer
	private void setTranslation(String translation) {
		// Null throws NullPointerException, so getTranslation() never returns null.
		Objects.requireNonNull(translation);
		_translation = translation;
	}

	/**
	 * Returns coordinate of point in region of text translation
	 * @param index - index of text rectangle point
	 * @return Point with coordinates of corresponding region point
	 */
	public Point getQuadrangleVertex(int index) {
		// Only indexes 0 to 3 are valid.
		if(index < 0 || index >= 4) {
			throw new RuntimeException("index < 0 || index >= 4");
		}
		// Returns the stored Point; changing it changes this segment.
		return quadrangle.get(index);
	}

	public void setQuadrangleVertex(int index, int x, int y) {
		if(index < 0 || index >= 4) {
			throw new RuntimeException("index < 0 || index >= 4");
		}
		// Replaces the Point rather than updating it, so a Point obtained earlier keeps the old
		// coordinates.
		quadrangle.set(index, new Point(x, y));
	}

	/** Returns point of begin of line */
	public Point getBaseLineBegin() {
		return baseLineBegin;
	}

	/** Returns point of end line */
	public Point getBaseLineEnd() {
		return baseLineEnd;
	}

	// called from JNI layer
	private void setBaseLine(int beginX, int beginY, int endX, int endY) {
		// New Point objects: points returned earlier by the getters keep their old values.
		baseLineBegin = new Point(beginX, beginY);
		baseLineEnd = new Point(endX, endY);
	}

	/**
	 * Returns height of small letters in region of text translation
	 */
	public int getSmallLetterHeight() {
		return smallLetterHeight;
	}

	// called from JNI layer
	private void setSmallLetterHeight(int smallLetterHeight) {
		this.smallLetterHeight = smallLetterHeight;
	}

	public int getBackgroundColor() {
		return _backgroundColor;
	}

	public int getTextColor() {
		return _textColor;
	}

	// called from JNI layer
	private void setColor(int textColor, int backgroundColor) {
		this._textColor = textColor;
		this._backgroundColor = backgroundColor;
	}
}
