/*
 * Holds the fields of a recognized business card in the order they were added. getText
 * concatenates each field's toString, each followed by a newline, and caches the result until
 * addBcrField adds another field. toString returns the same text. clone deep-copies every field,
 * and serialization stores only the field list.
 */
package com.mitavik.mobile.ocr4.layout;

import android.text.TextUtils;

import com.mitavik.mobile.ocr4.NativeObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class MocrBusinessCard extends NativeObject implements Cloneable, Serializable {
  private static final long serialVersionUID = 1L;

  private String text = null;
  private ArrayList<MocrBcrField> businessCardFields;

  MocrBusinessCard() {
    super();
    businessCardFields = new ArrayList<MocrBcrField>();
  }

  public List<MocrBcrField> getBcrFields() {
    return businessCardFields;
  }

  public String getText() {
    if (text == null) {
      // An empty separator is enough because the delimiter list already puts "\n" after each
      // field, including the last, so fields printing "X" and "Y" give "X\nY\n".
      text = TextUtils.join("", getBcrFieldsStringListWithDelimiters());
    }
    return text;
  }

  private List<String> getBcrFieldsStringListWithDelimiters() {
    List<String> businessCardFieldsStringListWithDelimiters = new ArrayList<String>();
    for (MocrBcrField field : businessCardFields) {
      businessCardFieldsStringListWithDelimiters.add(field.toString());
      businessCardFieldsStringListWithDelimiters.add("\n");
    }
    return businessCardFieldsStringListWithDelimiters;
  }

  void addBcrField(final MocrBcrField bcrField) {
    businessCardFields.add(bcrField);
    text = null;
  }

  @Override
  public String toString() {
    return getText();
  }

  @Override
  public Object clone() {
    MocrBusinessCard clonedObject = new MocrBusinessCard();

    for (MocrBcrField field : businessCardFields) {
      MocrBcrField clonedField = (MocrBcrField)field.clone();
      clonedObject.addBcrField(clonedField);
    }

    return clonedObject;
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(businessCardFields);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // Only the field list is restored; text stays null until the next getText rebuilds it.
    businessCardFields = (ArrayList<MocrBcrField>)in.readObject();
  }

}
