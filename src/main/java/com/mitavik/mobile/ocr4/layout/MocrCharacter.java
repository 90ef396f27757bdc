/*
 * Describes one recognized character: its code unit, small-letter height, bounding rectangle, an
 * optional four-point outline, an attribute bit set, and foreground and background colors. The is*
 * methods each test one attribute bit. Rect and Point objects passed to constructors or to
 * setRect(Rect) are stored by reference, while setRect(int...) and setQuadrangle write into the
 * stored objects. clone and the custom serialization both give the copy its own Rect and Points.
 * The stream holds a fixed sequence of primitives that readObject reads back in the same order.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Point;
import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class MocrCharacter implements Cloneable, Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * A single Java char, so a character outside the Basic Multilingual Plane cannot be held in one
   * instance.
   */
  private char unicode;
  private int smallLetterHeight;
  private Rect charRect;
  /**
   * Either empty, meaning no outline, or four points; the empty array from the default constructor
   * makes the first setQuadrangle allocate.
   */
  private Point[] quadrangle;
  /**
   * Bit set tested against the FINE_ATTR_ masks; setAttributes replaces all bits at once.
   */
  private int attributes;
  private int color;
  private int bgColor;

  /**
   * Bit flags of the character attributes.
   */
  private static final long FINE_ATTR_ITALIC = 0x00000001;
  private static final long FINE_ATTR_BOLD = 0x00000002;
  private static final long FINE_ATTR_UNDERLINED = 0x00000004;
  private static final long FINE_ATTR_SMALLCAPS = 0x00000010;
  /**
   * Strikethrough is bit 3 and small caps is bit 4, even though they are declared in the other
   * order.
   */
  private static final long FINE_ATTR_STRIKETHROUGH = 0x00000008;
  private static final long FINE_ATTR_SUPERSCRIPT = 0x00000020;
  /**
   * A separate high bit, so an uncertain bold character has attributes 0x00010002, and both
   * isUncertain and isBold return true.
   */
  private static final long FINE_ATTR_UNCERTAIN = 0x00010000;

  public MocrCharacter() {
    this.unicode = '\0';
    this.smallLetterHeight = 0;
    this.charRect = new Rect();
    this.quadrangle = new Point[0];
    this.attributes = 0;
    this.color = 0xFFFFFFF;
    this.bgColor = 0xFFFFFFF;
  }

  /**
   * charRect and quadrangle are kept as given, not copied, and both colors get the same default as
   * in the no-argument constructor.
   */
  public MocrCharacter(char unicode, int smallLetterHeight, Rect charRect, Point[] quadrangle, int attributes) {
    this.unicode = unicode;
    this.smallLetterHeight = smallLetterHeight;
    this.charRect = charRect;
    this.quadrangle = quadrangle;
    this.attributes = attributes;
    this.color = 0xFFFFFFF;
    this.bgColor = 0xFFFFFFF;
  }

  public MocrCharacter(
      char unicode,
      int smallLetterHeight,
      Rect charRect,
      Point[] quadrangle,
      int attributes,
      int color,
      int bgColor) {
    this.unicode = unicode;
    this.smallLetterHeight = smallLetterHeight;
    this.charRect = charRect;
    this.quadrangle = quadrangle;
    this.attributes = attributes;
    this.color = color;
    this.bgColor = bgColor;
  }

  public char getUnicode() {
    return unicode;
  }

  public void setUnicode(char unicode) {
    this.unicode = unicode;
  }

  public int getSmallLetterHeight() {
    return smallLetterHeight;
  }

  public void setSmallLetterHeight(int smallLetterHeight) {
    this.smallLetterHeight = smallLetterHeight;
  }

  public Rect getRect() {
    return charRect;
  }

  public Point[] getQuadrangle() {
    return quadrangle;
  }

  public void setRect(Rect rect) {
    this.charRect = rect;
  }

  public void setRect(int left, int top, int right, int bottom) {
    // Writes into the current Rect, so any object that also holds it, such as one passed to a
    // constructor or to setRect(Rect), sees the change.
    this.charRect.left = left;
    this.charRect.top = top;
    this.charRect.right = right;
    this.charRect.bottom = bottom;
  }

  public void setQuadrangle(int p1X, int p1Y, int p2X, int p2Y, int p3X, int p3Y, int p4X, int p4Y) {
    // A length other than four, including the empty default, gets a new array of new Points; a
    // four-point array is updated in place, so an array obtained earlier from getQuadrangle shows
    // the new values.
    if (quadrangle.length != 4) {
      quadrangle = new Point[4];
      quadrangle[0] = new Point(p1X, p1Y);
      quadrangle[1] = new Point(p2X, p2Y);
      quadrangle[2] = new Point(p3X, p3Y);
      quadrangle[3] = new Point(p4X, p4Y);
    }
    else {
      quadrangle[0].x = p1X;
      quadrangle[0].y = p1Y;
      quadrangle[1].x = p2X;
      quadrangle[1].y = p2Y;
      quadrangle[2].x = p3X;
      quadrangle[2].y = p3Y;
      quadrangle[3].x = p4X;
      quadrangle[3].y = p4Y;
    }
  }

  public int getAttributes() {
    return attributes;
  }

  public void setAttributes(int attributes) {
    this.attributes = attributes;
  }

  public int getColor() {
    return color;
  }

  public int getBgColor() {
    return bgColor;
  }

  public void setColor(int color, int bgColor) {
    this.color = color;
    this.bgColor = bgColor;
  }

  public boolean isBold() {
    // The int attributes is widened to long for the mask test; for attributes 0x3 this gives 0x3 &
    // 0x2 = 0x2, so the character reports bold as well as italic.
    return (attributes & FINE_ATTR_BOLD) != 0;
  }

  public boolean isItalic() {
    return (attributes & FINE_ATTR_ITALIC) != 0;
  }

  public boolean isUnderlined() {
    return (attributes & FINE_ATTR_UNDERLINED) != 0;
  }

  public boolean isSmallcaps() {
    return (attributes & FINE_ATTR_SMALLCAPS) != 0;
  }

  public boolean isStrikethrough() {
    return (attributes & FINE_ATTR_STRIKETHROUGH) != 0;
  }

  public boolean isSuperscript() {
    return (attributes & FINE_ATTR_SUPERSCRIPT) != 0;
  }

  public boolean isUncertain() {
    return (attributes & FINE_ATTR_UNCERTAIN) != 0;
  }

  @Override
  public Object clone() {
    // The copy gets its own Rect and Points, so setRect(int...) or setQuadrangle on either object
    // leaves the other as it was.
    Point[] quadrangleCopy = new Point[quadrangle.length];
    for (int i = 0; i < quadrangle.length; ++i)
      quadrangleCopy[i] = new Point(quadrangle[i]);
    return new MocrCharacter(unicode, smallLetterHeight, new Rect(charRect), quadrangleCopy, attributes, color, bgColor);
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeChar(unicode);
    out.writeInt(smallLetterHeight);
    out.writeInt(charRect.left);
    out.writeInt(charRect.top);
    out.writeInt(charRect.right);
    out.writeInt(charRect.bottom);
    out.writeInt(attributes);
    out.writeInt(color);
    out.writeInt(bgColor);
    // The point count is written before the points so readObject knows how many x, y pairs follow.
    out.writeInt(quadrangle.length);
    for (Point point : quadrangle) {
      out.writeInt(point.x);
      out.writeInt(point.y);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    unicode = in.readChar();
    smallLetterHeight = in.readInt();

    // A new Rect is needed because deserialization does not run this class's constructors, so
    // charRect would otherwise be null.
    charRect = new Rect();
    charRect.left = in.readInt();
    charRect.top = in.readInt();
    charRect.right = in.readInt();
    charRect.bottom = in.readInt();

    attributes = in.readInt();
    color = in.readInt();
    bgColor = in.readInt();

    int length = in.readInt();
    // A count of 0 restores the empty outline that the default constructor produces.
    quadrangle = new Point[length];
    for (int i = 0; i < length; ++i) {
      Point point = new Point();
      point.x = in.readInt();
      point.y = in.readInt();
      quadrangle[i] = point;
    }
  }
}
