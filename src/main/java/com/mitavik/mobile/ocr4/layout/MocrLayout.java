/*
 * Holds a recognized page as text blocks and barcodes, each in insertion order. getText builds the
 * page text from the blocks only, each block's toString followed by a newline, and caches it until
 * addTextBlock adds a block. Barcodes never affect the text, so addBarcode leaves the cache alone.
 * clone deep-copies both lists through each item's clone.
 */
package com.mitavik.mobile.ocr4.layout;

import android.text.TextUtils;

import com.mitavik.mobile.ocr4.NativeObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The MocrLayout class represents the layout structure: the recognized text blocks and barcodes.<br>
 *
 * The plain text is built from the text blocks, each followed by a line break.
 */
public final class MocrLayout extends NativeObject implements Cloneable, Serializable {
  private static final long serialVersionUID = 3L;

  private String _text = null;
  /**
   * Final, so each instance keeps one list for its lifetime, and getTextBlocks hands out that live
   * collection.
   */
  private final ArrayList<MocrTextBlock> _textBlocks = new ArrayList<MocrTextBlock>();
  private final ArrayList<MocrBarcode> _barcodes = new ArrayList<MocrBarcode>();

  /**
   * Created inside the package only.
   */
  MocrLayout() {
    super();
  }

  public Collection<MocrTextBlock> getTextBlocks() {
    return _textBlocks;
  }

  public String getText() {
    if (_text == null) {
      // Blocks printing "A" and "B" give "A\nB\n"; a layout with no blocks gives an empty string.
      _text = TextUtils.join("", getTextBlocksStringListWithDelimiters());
    }
    return _text;
  }

  private List<String> getTextBlocksStringListWithDelimiters() {
    List<String> textBlocksStringListWithDelimiters = new ArrayList<String>();
    for (MocrTextBlock textBlock : _textBlocks) {
      textBlocksStringListWithDelimiters.add(textBlock.toString());
      textBlocksStringListWithDelimiters.add("\n");
    }
    return textBlocksStringListWithDelimiters;
  }

  public Collection<MocrBarcode> getBarcodes() {
    return _barcodes;
  }

  void addTextBlock(final MocrTextBlock textBlock) {
    _textBlocks.add(textBlock);
    _text = null;
  }

  void addBarcode(final MocrBarcode barcode) {
    _barcodes.add(barcode);
  }

  @Override
  public String toString() {
    return getText();
  }

  @Override
  public Object clone() {
    MocrLayout clonedObject = new MocrLayout();

    for (MocrTextBlock textBlock : _textBlocks) {
      MocrTextBlock clonedTextBlock = (MocrTextBlock)textBlock.clone();
      // addTextBlock is used on the copy so it goes through the same path that clears the cached
      // text.
      clonedObject.addTextBlock(clonedTextBlock);
    }

    for (MocrBarcode barcode : _barcodes) {
      MocrBarcode clonedBarcode = (MocrBarcode)barcode.clone();
      clonedObject.addBarcode(clonedBarcode);
    }

    return clonedObject;
  }
}
