package com.mitavik.mobile.ocr4.layout;

import java.io.Serializable;

/**
 * A form of a recognized word: the word as recognized, or its primary (dictionary) form.
 */
public final class MocrWordVariant implements Cloneable, Serializable {
  private static final long serialVersionUID = 1L;

  public enum WordVariantType {
    ORIGINAL,
    PRIMARY_FORM
  }

  private final String _word;
  private final WordVariantType _wordVariantType;

  MocrWordVariant(String word, int wordVariantType) {
    _word = word;
    // The engine gives the type as an index into values().
    _wordVariantType = WordVariantType.values()[wordVariantType];
  }

  public String getWord() {
    return _word;
  }

  public WordVariantType getWordVariantType() {
    return _wordVariantType;
  }

  @Override
  public Object clone() {
    // Both fields are immutable, so the copy can share them.
    return new MocrWordVariant(_word, _wordVariantType.ordinal());
  }
}
