/*
 * Holds one recognized text block: its lines, the rectangles that make up its region, and an
 * attribute bit set. The block's text is built from the lines on first request and cached until
 * another line is added through addTextLine. clone makes a deep copy of lines and rectangles.
 * Custom serialization writes lines, then a rectangle count followed by four ints per rectangle,
 * then the attributes, and readObject reads them back in that same order.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Rect;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 *  A class containing an array of rectangular regions (Rect) and an array of lines (MocrTextLine).
 */
public final class MocrTextBlock implements Cloneable, Serializable {
	private static final long serialVersionUID = 2;

	/**
	 * Starts with the autodetect-inversion bit (value 4) set; the long constants below are
	 * combined into this int as bit flags.
	 */
	private int attributes = (int) FTBA_AutodetectInversion;

	public static final long FTBA_CjkVertivalBlock = 1;
	public static final long FTBA_InvertedTextBlock = 2;
	public static final long FTBA_AutodetectInversion = 4;

    /**
     * Cached result of getText; null means it must be rebuilt. It is not serialized, so it is null
     * again after deserialization.
     */
    private String _text = null;

    private ArrayList<MocrTextLine> _textLines = new ArrayList<MocrTextLine>();
    
	private ArrayList<Rect> _regionRects = new ArrayList<Rect>();
    
    MocrTextBlock() {
    }
    
    /**
     * Returns array containing MocrTextLine instances.
     */
    public Collection<MocrTextLine> getTextLines() {
    	return _textLines;
    }

	/**
	 * Returns rectangles of the text region
	 */
	public Collection<Rect> getRegionRects() {
		return _regionRects;
	}

	/**
	 * @return Text region bounding rectangle
	 */
	@Deprecated
	public Rect getRect() {
		return getBoundingRect();
	}
	/**
	 * @return Text region bounding rectangle
	 */
	public Rect getBoundingRect() {
		// At least one rectangle is required, since the union starts from the first one.
		if (_regionRects.size() == 0)
			throw new IllegalStateException("_regionRects should have at least one rectangle.");

		// The first rectangle is copied so that union does not change the stored one. For example,
		// (0,0,10,10) and (5,5,20,8) give (0,0,20,10).
		Rect result = new Rect(_regionRects.get(0));
		for (int i = 1; i < _regionRects.size(); i++)
			result.union(_regionRects.get(i));
		return result;
	}

	/**
     * Concatenates each MocrTextLine by using MocrTextLine.toString() and appends a line break after each one. 
     * @return Text of the whole block
     */
    public  String getText() {
        if (_text==null) {
            // Each line's toString is followed by "\n", so lines "ab" and "cd" give "ab\ncd\n".
            // Only addTextLine clears this cache.
            _text = TextUtils.join("", getMocrTextLinesStringListWithDelimiter());
		}
		return _text;
	}

    private List<String> getMocrTextLinesStringListWithDelimiter() {
        List<String> result = new ArrayList<String>();
        Iterator<MocrTextLine> iterator = _textLines.iterator();
        while (iterator.hasNext()) {
            result.add(iterator.next().toString());
            result.add("\n");
        }
        return result;
    }

	void addTextLine(MocrTextLine textLine) {
        _textLines.add(textLine);
        // Drops the cached text so the next getText includes the new line.
        _text=null;
    }

	void addRegionRect(Rect rect) {
		_regionRects.add(rect);
	}

	void addRegionRect(int left, int top, int right, int bottom) {
		_regionRects.add(new Rect(left, top, right, bottom));
	}

    public  String toString() {
    	return getText();
    }
    
    public Object clone() {
        MocrTextBlock result = new MocrTextBlock();
        result._textLines.ensureCapacity(this._textLines.size());
        Iterator<MocrTextLine> iterator = _textLines.iterator();
        while (iterator.hasNext()) {
        	MocrTextLine textLine = iterator.next();
            // Goes through addTextLine, so the copy's text cache starts empty and is built from
            // the cloned lines.
            result.addTextLine((MocrTextLine)textLine.clone());
        }

		result._regionRects.ensureCapacity(this._regionRects.size());
		for (Rect rect : this._regionRects)
			result.addRegionRect(new Rect(rect));

		result.attributes = attributes;
        return result;
    }
    
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(_textLines);

		// The count comes before the rectangles so readObject knows how many groups of four ints
		// to read.
		out.writeInt(_regionRects.size());
		for(Rect rect : _regionRects)
		{
		    out.writeInt(rect.left);
		    out.writeInt(rect.top);
		    out.writeInt(rect.right);
		    out.writeInt(rect.bottom);
		}

		out.writeInt(attributes);
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Must read fields in exactly the order writeObject wrote them: lines, rectangle count and
		// coordinates, then attributes.
		_textLines = (ArrayList<MocrTextLine>)in.readObject();

		int size = in.readInt();
		_regionRects = new ArrayList<Rect>(size);
		while(size-- > 0)
			_regionRects.add(new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt()));

		attributes = in.readInt();
	}

	public int getAttributes()
	{
		return attributes;
	}

	public void setAttributes(int attributes)
	{
		this.attributes = attributes;
	}
}
