/*
 * Describes a text area on a photo as four corner points, its text lines, translation segments,
 * nested areas of the same type, an optional data capture field tag and an optional image. The
 * corners always number four, start at (0, 0) and are changed in place. getText joins each line's
 * getText with newlines on every call, with no caching. setImageFromGrayData builds the image from
 * one byte per pixel, row by row.
 */
package com.mitavik.mobile.ocr4.layout;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import com.mitavik.mobile.ocr4.FrameMerger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
* Quadrangle area on a photo which encloses text, with its text lines, components, translation segments and image.
*
*/
public final class MocrTextAreaOnPhoto {
  private ArrayList<Point> _quadrangle = new ArrayList<Point>();
  private ArrayList<MocrTextLine> _textLines = new ArrayList<MocrTextLine>();
  private ArrayList<MocrTranslationSegment> _translationSegments = new ArrayList<MocrTranslationSegment>();
  private ArrayList<MocrTextAreaOnPhoto> _components = new ArrayList<MocrTextAreaOnPhoto>();
  private FrameMerger.DataCaptureFieldTag _dataCaptureFieldTag;
  private Bitmap _image;

  MocrTextAreaOnPhoto() {
    // Four points exist from the start, so any index from 0 to 3 can be read or written without
    // allocation.
    for (int i = 0; i < 4; i++) {
      _quadrangle.add(new Point(0, 0));
    }
    _image = null;
  }

  /**
   * Returns the coordinate of the quadrangle vertex outlining given text item.<br>
   * @param index - The quadrangle vertex number.<br>
   * @return The quadrangle vertex coordinate.<br>
   */
  public Point getQuadrangleVertex(int index) {
    if (0 <= index && index < 4) {
      // Returns the stored Point itself, so changing its x or y moves the vertex.
      return _quadrangle.get(index);
    }
    throw new RuntimeException("index < 0 || index >= 4");
  }

  public void setQuadrangleVertex(int index, int vertex_x, int vertex_y) {
    // No explicit range check: an index outside 0 to 3 reaches ArrayList.get and throws
    // IndexOutOfBoundsException instead of the RuntimeException from getQuadrangleVertex.
    _quadrangle.get(index).x = vertex_x;
    _quadrangle.get(index).y = vertex_y;
  }

  /**
   * Returns the type of the captured field.<br>
   * @return Type of the captured field.<br>
   */
  public FrameMerger.DataCaptureFieldTag getDataCaptureFieldTag() {
    // Null until setDataCaptureFieldTag has run.
    return _dataCaptureFieldTag;
  }

  private void setDataCaptureFieldTag(int TypeOfDataCaptureField) {
    // The int is an ordinal into DataCaptureFieldTag's declared order; an out-of-range value
    // throws ArrayIndexOutOfBoundsException.
    _dataCaptureFieldTag = FrameMerger.DataCaptureFieldTag.values()[TypeOfDataCaptureField];
  }

  public String getText() {
    return TextUtils.join("\n", getTextLinesStringList());
  }

  private List<String> getTextLinesStringList() {
    List<String> textlinesStringList = new ArrayList<String>();
    for (MocrTextLine textLine : _textLines) {
      textlinesStringList.add(textLine.getText());
    }
    return textlinesStringList;
  }

  void addText(final MocrTextLine textLine){
    _textLines.add(textLine);
  }

  private void addComponent(final MocrTextAreaOnPhoto component){
    _components.add(component);
  }

  public Collection<MocrTextLine> getTextLines() {
    return _textLines;
  }

  public Collection<MocrTextAreaOnPhoto> getComponents() {
    return _components;
  }

  public Collection<MocrTranslationSegment> getTranslationSegments() {
    return _translationSegments;
  }

  private void addTranslationSegment(final MocrTranslationSegment translationSegment) {
    _translationSegments.add(translationSegment);
  }

  public Bitmap getImage() {
    return _image;
  }

  private void setImageFromGrayData(int width, int height, byte[] data) {
    // Expects exactly one byte per pixel, so a 3 by 2 image needs 6 bytes.
    if (data.length != width * height) {
      throw new RuntimeException("data.length != width * height");
    }
    _image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        // Bytes are read row by row, and masking with 0xff turns Java's signed byte into 0 to 255,
        // so byte -1 becomes 255 rather than -1.
        int value = data[y * width + x] & 0xff;
        // Copies the gray level into blue, green and red with full alpha; value 128 gives
        // 0xff808080 and 255 gives opaque white, 0xffffffff.
        _image.setPixel(x, y, 0xff000000 | value | (value << 8) | (value << 16));
      }
    }
  }

  @Override
  public String toString() {
    StringBuilder buf = new StringBuilder();

    // With text "Hi" and all corners at the origin, the result is "'Hi'\n[ (0 0), (0 0), (0 0), (0
    // 0)]\n".
    buf.append("'" + this.getText() + "'\n");

    buf.append("[ ");
    for (int i = 0; i < 4; i++) {
      buf.append("(" + this._quadrangle.get(i).x + " " + this._quadrangle.get(i).y + ")");
      if (i < 3) {
        buf.append(", ");
      }
    }
    buf.append("]\n");

    return buf.toString();

  }

}
