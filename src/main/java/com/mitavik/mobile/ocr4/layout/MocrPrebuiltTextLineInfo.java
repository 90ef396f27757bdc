/*
 * Holds the rectangle of one text line and the rectangles of its words in insertion order. The int
 * overloads of addWordRect and setRect create new Rects, while the Rect overloads store the given
 * object. clone copies every Rect. Serialization writes a count, then four ints per word, then the
 * line's four ints.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Structure with the word rectangles of a text line and the rectangle of the line itself.
 */
public final class MocrPrebuiltTextLineInfo implements Cloneable, Serializable {
  private static final long serialVersionUID = 2L;

  private ArrayList<Rect> _wordRects = new ArrayList<Rect>();
  private Rect _rect = new Rect();

  /**
   * Created inside the package only.
   */
  MocrPrebuiltTextLineInfo() {
    super();
  }

  public Collection<Rect> getWordRects() {
    return _wordRects;
  }

  public Rect getRect() {
    return _rect;
  }

  void addWordRect(final Rect rect) {
    _wordRects.add(rect);
  }

  void addWordRect(int left, int top, int right, int bottom) {
    _wordRects.add(new Rect(left, top, right, bottom));
  }

  void setRect(final Rect rect) {
    _rect = rect;
  }

  void setRect(int left, int top, int right, int bottom) {
    _rect = new Rect(left, top, right, bottom);
  }

  @Override
  public Object clone() {
    MocrPrebuiltTextLineInfo clonedObject = new MocrPrebuiltTextLineInfo();

    // Sizes the copy's list once, since the final length is known.
    clonedObject._wordRects.ensureCapacity(_wordRects.size());
    for (Rect rect : _wordRects) {
      Rect clonedRect = new Rect(rect);
      clonedObject.addWordRect(clonedRect);
    }

    clonedObject._rect = new Rect(_rect);
    return clonedObject;
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeInt(_wordRects.size());
    for (Rect rect : _wordRects) {
      out.writeInt(rect.left);
      out.writeInt(rect.top);
      out.writeInt(rect.right);
      out.writeInt(rect.bottom);
    }
    out.writeInt(_rect.left);
    out.writeInt(_rect.top);
    out.writeInt(_rect.right);
    out.writeInt(_rect.bottom);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // A count of 0 gives an empty list, and the line rectangle still follows in the stream.
    int wordRectsSize = in.readInt();
    _wordRects = new ArrayList<Rect>(wordRectsSize);
    for (int i = 0; i < wordRectsSize; ++i) {
      // Java evaluates arguments left to right, so the four reads map to left, top, right and
      // bottom in the order writeObject wrote them.
      _wordRects.add(new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt()));
    }

    _rect = new Rect();
    _rect.left = in.readInt();
    _rect.top = in.readInt();
    _rect.right = in.readInt();
    _rect.bottom = in.readInt();
  }
}
