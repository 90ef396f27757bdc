/*
 * Holds one typed piece of a business card field as an ordered list of text lines. Lines are
 * appended through addTextLine, and getText joins their toString values with newlines and caches
 * the result until the next append. toString puts the type's enum name, a colon and a space in
 * front of that text. clone copies every line through its own clone and keeps the same type.
 */
package com.mitavik.mobile.ocr4.layout;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Business card component: a list of text lines together with the component type.
 */
public final class MocrBcrComponent implements Cloneable, Serializable {
  private static final long serialVersionUID = 1L;

  private ArrayList<MocrTextLine> textLines = null;
  private String text = null;
  private MocrBcrComponentType componentType;

  public MocrBcrComponent() {
    textLines = new ArrayList<MocrTextLine>();
    // Defaults to the first declared constant of the type enum.
    componentType = MocrBcrComponentType.values()[0];
  }

  public List<MocrTextLine> getTextLines() {
    return textLines;
  }

  public MocrBcrComponentType getType() {
    return componentType;
  }

  public String getText() {
    if (text == null) {
      // Two lines "a" and "b" give "a\nb"; with no lines the result is an empty string.
      text = TextUtils.join("\n", getTextLinesStringList());
    }
    return text;
  }

  private List<String> getTextLinesStringList() {
    List<String> textlinesStringList = new ArrayList<String>();
    for (int i = 0; i < textLines.size(); i++) {
      textlinesStringList.add(textLines.get(i).toString());
    }
    return textlinesStringList;
  }

  void addTextLine(final MocrTextLine textLine) {
    textLines.add(textLine);
    // Clears the cached string so the next getText includes this line; adding through the list
    // returned by getTextLines does not clear it.
    text = null;
  }

  void setType(MocrBcrComponentType srcComponentType) {
    componentType = srcComponentType;
  }

  void setType(int eComponentType) {
    // The int is an ordinal into the enum's declared order; a value outside 0 to values().length -
    // 1 throws ArrayIndexOutOfBoundsException.
    componentType = MocrBcrComponentType.values()[eComponentType];
  }

  @Override
  public String toString() {
    return componentType.name() + ": " + getText();
  }

  @Override
  public Object clone() {
    MocrBcrComponent clonedObject = new MocrBcrComponent();
    for (MocrTextLine tl : textLines) {
      MocrTextLine clonedTextLine = (MocrTextLine)tl.clone();
      clonedObject.addTextLine(clonedTextLine);
    }
    clonedObject.componentType = componentType;
    return clonedObject;
  }

}
