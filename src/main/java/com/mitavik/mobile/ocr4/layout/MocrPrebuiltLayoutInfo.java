package com.mitavik.mobile.ocr4.layout;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The word rectangles of the text lines, reported before recognition ends.
 */
public final class MocrPrebuiltLayoutInfo {
  private final ArrayList<MocrPrebuiltTextLineInfo> _textLinesInfo = new ArrayList<MocrPrebuiltTextLineInfo>();

  MocrPrebuiltLayoutInfo() {
  }

  public Collection<MocrPrebuiltTextLineInfo> getTextLinesInfo() {
    return _textLinesInfo;
  }

  void addTextLineInfo(MocrPrebuiltTextLineInfo textLineInfo) {
    _textLinesInfo.add(textLineInfo);
  }
}
