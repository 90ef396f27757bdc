package com.mitavik.mobile.ocr4;

/**
 * A recognition language: its engine id, the file name of its data, and which data it has.
 */
public interface IRecognitionLanguage {
    int getLanguageId();

    String getFileName();

    boolean isLanguagesGroup();

    boolean hasDictionary();

    boolean hasKeywords();
}
