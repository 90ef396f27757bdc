/*
 * Holds one recognized barcode as a type flag and its text. The constructor and setters are
 * package-private, so only code in this package fills it in, and other code can only read it.
 */
package com.mitavik.mobile.ocr4.layout;

import java.io.Serializable;

/**
 * A recognized barcode: its type (a RecognitionConfiguration.BarcodeType flag) and its text.
 */
public final class MocrBarcode implements Cloneable, Serializable {
  private static final long serialVersionUID = 1L;

  private int _barcodeType;
  private String _text;

  MocrBarcode() {
  }

  public int getBarcodeType() {
    return _barcodeType;
  }

  public String getText() {
    return _text;
  }

  void setBarcodeType(int barcodeType) {
    _barcodeType = barcodeType;
  }

  void setText(String text) {
    _text = text;
  }

  @Override
  public Object clone() {
    // The text String is shared rather than copied, as Strings cannot change.
    MocrBarcode clonedObject = new MocrBarcode();
    clonedObject._barcodeType = _barcodeType;
    clonedObject._text = _text;
    return clonedObject;
  }
}
