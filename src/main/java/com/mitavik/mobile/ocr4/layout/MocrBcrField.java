/*
 * Holds one business card field: its text lines, a type and a list of components. Text is built
 * from the lines and cached in the same way as in the component class. toString writes the type
 * name, the text and a newline, then each component's own string with no separator between them.
 * Components are filled by initBcrComponentsArray followed by setBcrComponent calls in index
 * order. Serialization writes only the lines, the type and the component list, so after reading
 * the cached text is null and is rebuilt on the first getText.
 */
package com.mitavik.mobile.ocr4.layout;

import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Business card field: a list of text lines, the field type and the components it contains.
 */
public final class MocrBcrField implements Cloneable, Serializable {
  private static final long serialVersionUID = 1L;

  private ArrayList<MocrTextLine> textLines = null;
  private String text = null;
  private MocrBcrFieldType fieldType;
  private ArrayList<MocrBcrComponent> components;

  MocrBcrField() {
    textLines = new ArrayList<MocrTextLine>();
    fieldType = MocrBcrFieldType.values()[0];
    components = new ArrayList<MocrBcrComponent>();
  }

  public List<MocrTextLine> getTextLines() {
    return textLines;
  }

  public List<MocrBcrComponent> getComponents() {
    return components;
  }

  public MocrBcrFieldType getType() {
    return fieldType;
  }

  public String getText() {
    if (text == null) {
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
    text = null;
  }

  void initBcrComponentsArray(int size) {
    // Replaces any earlier list with an empty one; the size is only an initial capacity, so the
    // list holds nothing until setBcrComponent is called.
    components = new ArrayList<MocrBcrComponent>(size);
  }

  void setBcrComponent(int index, final MocrBcrComponent bcrComponent) {
    // ArrayList.add inserts and shifts later items, and throws IndexOutOfBoundsException when
    // index is larger than the current size, so calls must run as 0, 1, 2 and so on after
    // initBcrComponentsArray.
    components.add(index, bcrComponent);
  }

  void setType(MocrBcrFieldType srcFieldType) {
    fieldType = srcFieldType;
  }

  void setType(int eFieldType) {
    fieldType = MocrBcrFieldType.values()[eFieldType];
  }

  @Override
  public String toString() {
    // A field of type T with lines "a" and "b" and one component of type C holding "a" yields "T:
    // a\nb\nC: a".
    String string = "";

    string += fieldType.name() + ": ";
    string += getText();
    string += "\n";
    for (MocrBcrComponent component : components) {
      string += component.toString();
    }

    return string;
  }

  @Override
  public Object clone() {
    MocrBcrField clonedObject = new MocrBcrField();
    for (MocrTextLine tl : textLines) {
      MocrTextLine clonedTextLine = (MocrTextLine)tl.clone();
      clonedObject.addTextLine(clonedTextLine);
    }
    clonedObject.fieldType = fieldType;
    // Each component is cloned too, so changing the copy's components leaves the original's as
    // they were.
    for (MocrBcrComponent component : components) {
      clonedObject.components.add((MocrBcrComponent)component.clone());
    }
    return clonedObject;
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    // The order written here must match the order readObject reads.
    out.writeObject(textLines);
    out.writeObject(fieldType);
    out.writeObject(components);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // Fields not read here, such as the cached text, keep their default null.
    textLines = (ArrayList<MocrTextLine>)in.readObject();
    fieldType = (MocrBcrFieldType)in.readObject();
    components = (ArrayList<MocrBcrComponent>)in.readObject();

  }

}
