/*
 * Describes one recognized text line: its characters, word information, bounding rectangle,
 * four-corner quadrangle and baseline. getText builds the plain string from the characters'
 * Unicode values and caches it until addCharacter adds another one. toString adds word variants
 * when word information is present. clone deep-copies every part. Custom serialization writes
 * characters, words, rectangle, baseline and quadrangle, and readObject reads them back in that
 * same order.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Point;
import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Text string properties.
 */

public final class MocrTextLine implements Cloneable, Serializable {
    private static final long serialVersionUID = 2;

    /**
     * Cached text of the characters; null means it must be rebuilt. It is not serialized, so a
     * deserialized line rebuilds it on first use.
     */
    private String _text = null;

    private ArrayList<MocrCharacter> _characters = new ArrayList<MocrCharacter>();
    private ArrayList<MocrWordInfo> _wordsInfo = new ArrayList<MocrWordInfo>();

    private Rect _rect = new Rect();
    /**
     * Empty until setQuadrangle is called; after that it holds four points in the order left-top,
     * right-top, right-bottom, left-bottom.
     */
    private Point[] _quadrangle = new Point[0];
    private int _baseLine = 0;
	
    MocrTextLine() {
    }

    /**
     * Returns array of instances of MocrCharacter class containing information about characters of text string.
     */
    public Collection<MocrCharacter> getCharacters() {
    	return _characters;

    }
    /**
     * Returns array of instances of MocrWordInfo class containing information about words of text string.
     */
    public Collection<MocrWordInfo> getWordsInfo() {
    	return _wordsInfo;
    }

    /**
     * Returns Rect with coordinates of text string bounding rectangle.
     */
    public Rect getRect() {
    	return _rect;
    }

	/**
	 * Returns Point array with coordinates of text string quadrangle.
	 */
	public Point[] getQuadrangle() {
		return _quadrangle;
	}

    /**
     * Returns text line (the string of all recognized characters).
     */
    public String getText() {
    	// Characters with Unicode values 'H' and 'i' give "Hi". Only addCharacter clears this
    	// cache.
    	if (_text==null) {
    		StringBuilder sb = new StringBuilder();
    		Iterator<MocrCharacter> iterator = _characters.iterator();
    		while (iterator.hasNext()) {
    			MocrCharacter mocrCharacter = iterator.next();
    			sb.append(mocrCharacter.getUnicode());
			}
    		_text = sb.toString(); 
    	}
    	return _text;
    }
    
	void addCharacter(MocrCharacter mocrCharacter) {
		_characters.add(mocrCharacter);
		_text = null; // letter is added, should recreate string by text of the string
	}
    
	void addWordInfo(MocrWordInfo info) {
		_wordsInfo.add(info);
	}

    void setRect(Rect rect) {
	    // Keeps the caller's Rect object itself, so later changes the caller makes to it show up
	    // through getRect.
	    _rect = rect;
    }

    void setRect(int left, int top, int right, int bottom) {
	    _rect = new Rect(left, top, right, bottom);
    }

	void setQuadrangle(int leftTopX, int leftTopY,  int rightTopX, int rightTopY,  int rightBottomX, int rightBottomY,  int leftBottomX, int leftBottomY) {
		Point[] quadrangle = _quadrangle;
		// When four points already exist, they are updated in place, so an array returned earlier
		// by getQuadrangle shows the new corners. Otherwise a new array of four is created.
		if(quadrangle.length == 4)
		{
			quadrangle[0].x = leftTopX;
			quadrangle[0].y = leftTopY;

			quadrangle[1].x = rightTopX;
			quadrangle[1].y = rightTopY;

			quadrangle[2].x = rightBottomX;
			quadrangle[2].y = rightBottomY;

			quadrangle[3].x = leftBottomX;
			quadrangle[3].y = leftBottomY;
		}
		else
		{
			_quadrangle = new Point[4]; 
			_quadrangle[0] = new Point(leftTopX, leftTopY);
			_quadrangle[1] = new Point(rightTopX, rightTopY);
			_quadrangle[2] = new Point(rightBottomX, rightBottomY);
			_quadrangle[3] = new Point(leftBottomX, leftBottomY);
		}
	}

	void setBaseLine(int baseLine) {
	    _baseLine = baseLine;
    }

	/**
     * Method returns a text of this line with information about word variants.
	 * If there is no word information, only the text of this line is returned.
     * 
     * @return Returns a text of this line with information about word variants.
     */
    public String toString() {
    	
    	// Output format: "Text: <text>\n", "Words info:\n", then one line per word that is not
    	// skipped. For example, an ORIGINAL variant "cats" and a PRIMARY_FORM variant "cat" give "
    	// cats PF:cat\n".
    	if ( _wordsInfo.isEmpty() ) return getText();
    	
    	StringBuilder sb = new StringBuilder();
    	sb.append("Text: ");
    	sb.append( getText() );
    	sb.append('\n');
    	
    	sb.append("Words info:\n");
        Iterator<MocrWordInfo> iterator = _wordsInfo.iterator();
        while (iterator.hasNext()) {
        	MocrWordInfo info = iterator.next();
        	
        	// words with attribute flag 2 are skipped
        	if( ( info.getAttributes() & 2 ) != 0) {
        		continue;
        	}
        	
        	// Two passes over the variants: the first prints the ORIGINAL words, and the second
        	// prints every other variant after them with a type prefix.
        	Collection<MocrWordVariant> wordsVariant  = info.getWordVariants();
            Iterator<MocrWordVariant> iteratorVariant = wordsVariant.iterator();
            while (iteratorVariant.hasNext()) {
            	MocrWordVariant variant = iteratorVariant.next();
            	if (variant.getWordVariantType() == MocrWordVariant.WordVariantType.ORIGINAL) {
            		sb.append(' ');
            		sb.append(variant.getWord() );
            	}
            }
            
            iteratorVariant = wordsVariant.iterator();
            while (iteratorVariant.hasNext()) {
            	MocrWordVariant variant = iteratorVariant.next();
            	if (variant.getWordVariantType() != MocrWordVariant.WordVariantType.ORIGINAL) {
            		
            		String stype = null;
            		if (variant.getWordVariantType() == MocrWordVariant.WordVariantType.PRIMARY_FORM) {
            			stype = "PF";
            		}
            		
            		sb.append(' ');
            		sb.append(stype);
            		sb.append(':');
            		sb.append(variant.getWord() );
            	}
            }
        	sb.append('\n');

        }
        
        return sb.toString();
      }
 
    public Object clone() {
        MocrTextLine result = new MocrTextLine();
        result._characters.ensureCapacity(this._characters.size());
        Iterator<MocrCharacter> iterator = _characters.iterator();
        while (iterator.hasNext()) {
        	MocrCharacter mocrCharacter = iterator.next();
			// Goes through addCharacter, so the copy's text cache starts empty.
			result.addCharacter((MocrCharacter)mocrCharacter.clone());
		}

		result._wordsInfo.ensureCapacity(this._wordsInfo.size());
		Iterator<MocrWordInfo> infoIterator = _wordsInfo.iterator();
		while (infoIterator.hasNext()) {
			MocrWordInfo info = infoIterator.next();
			result.addWordInfo((MocrWordInfo)info.clone());
		}

		result._rect = new Rect(this._rect);

		// New Point objects are made so that changing the copy's corners leaves this line's points
		// untouched.
		result._quadrangle = new Point[this._quadrangle.length];
		for (int i = 0; i < this._quadrangle.length; ++i)
			result._quadrangle[i] = new Point(this._quadrangle[i].x, this._quadrangle[i].y);

		result._baseLine = this._baseLine;
        return result;
    }
    
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(_characters);
		out.writeObject(_wordsInfo);

	    out.writeInt(_rect.left);
	    out.writeInt(_rect.top);
	    out.writeInt(_rect.right);
	    out.writeInt(_rect.bottom);

		out.writeInt(_baseLine);

		// The length comes first because the quadrangle can have zero or four points, and
		// readObject needs the count to rebuild the array.
		out.writeInt(_quadrangle.length);
		for(Point p : _quadrangle)
		{
			out.writeInt(p.x);
			out.writeInt(p.y);
		}
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Must read in the same order writeObject wrote: characters, words, rectangle
		// left/top/right/bottom, baseline, then quadrangle length and x/y pairs.
		_characters = (ArrayList<MocrCharacter>)in.readObject();
		_wordsInfo = (ArrayList<MocrWordInfo>)in.readObject();

		_rect = new Rect();
		_rect.left = in.readInt();
		_rect.top = in.readInt();
		_rect.right = in.readInt();
		_rect.bottom = in.readInt();

		_baseLine = in.readInt();

		int len = in.readInt();
		_quadrangle = new Point[len];
		for(int i = 0; i < len; i++)
		{
			Point p = new Point();
			p.x = in.readInt();
			p.y = in.readInt();

			_quadrangle[i] = p;
		}
	}
}
