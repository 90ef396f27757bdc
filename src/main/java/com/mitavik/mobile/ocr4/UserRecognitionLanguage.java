package com.mitavik.mobile.ocr4;

/**
 * A language of user patterns. It has a dictionary when a file name is given, and no keywords.
 * Two user languages are equal when their id and file name are.
 */
public final class UserRecognitionLanguage implements IRecognitionLanguage {
    private final int languageId;
    private final String fileName;

    public UserRecognitionLanguage(int languageId, String fileName) {
        this.languageId = languageId;
        this.fileName = fileName;
    }

    @Override
    public int getLanguageId() {
        return languageId;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public boolean isLanguagesGroup() {
        return false;
    }

    @Override
    public boolean hasDictionary() {
        return fileName != null;
    }

    @Override
    public boolean hasKeywords() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof UserRecognitionLanguage))
            return false;
        UserRecognitionLanguage language = (UserRecognitionLanguage) other;
        return languageId == language.languageId
                && (fileName == null ? language.fileName == null : fileName.equals(language.fileName));
    }

    @Override
    public int hashCode() {
        return languageId;
    }
}
