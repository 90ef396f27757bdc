/*
 * Holds one word of a text line as attribute flags plus an ordered list of its variants. Code in
 * this package fills it in through the package-private setters, and clone gives a copy with its
 * own list.
 */
package com.mitavik.mobile.ocr4.layout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The variants of one word of a text line, with the word's attribute flags.
 */
public final class MocrWordInfo implements Cloneable, Serializable {
  private static final long serialVersionUID = 1L;

  private int _attributes = 0;
  private ArrayList<MocrWordVariant> _wordVariants = new ArrayList<MocrWordVariant>();

  MocrWordInfo() {
  }

  public int getAttributes() {
    return _attributes;
  }

  /**
   * Returns the live list, not a copy, so changes made by a caller show up in this object.
   */
  public Collection<MocrWordVariant> getWordVariants() {
    return _wordVariants;
  }

  void setAttributes(int attributes) {
    _attributes = attributes;
  }

  void addWordVariant(MocrWordVariant variant) {
    _wordVariants.add(variant);
  }

  @Override
  public Object clone() {
    MocrWordInfo clonedObject = new MocrWordInfo();
    clonedObject._attributes = _attributes;
    // Reserving the capacity first avoids regrowing the list while variants are appended.
    clonedObject._wordVariants.ensureCapacity(_wordVariants.size());
    for (MocrWordVariant variant : _wordVariants) {
      // Each variant is cloned, so the copy holds its own variant objects in the same order.
      clonedObject.addWordVariant((MocrWordVariant) variant.clone());
    }
    return clonedObject;
  }
}
