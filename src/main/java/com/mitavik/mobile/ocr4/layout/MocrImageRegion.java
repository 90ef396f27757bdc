package com.mitavik.mobile.ocr4.layout;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * A region of an image made of rectangles, where text is searched for or recognized.
 */
public final class MocrImageRegion {
  private final ArrayList<Rect> _rects = new ArrayList<Rect>();

  /**
   * Each Rect is copied, so later changes to the caller's rectangles do not alter the region.
   */
  public MocrImageRegion(List<Rect> rects) {
    for (Rect rect : rects) {
      _rects.add(new Rect(rect));
    }
  }
}
