package com.mitavik.mobile.ocr4;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * The user languages of a recognition configuration.
 */
public final class UserRecognitionLanguagesSet extends HashSet<UserRecognitionLanguage> {
    private static final long serialVersionUID = 1L;

    /**
     * A read-only view of the set.
     */
    public Collection<UserRecognitionLanguage> getUserRecognitionLanguageCollection() {
        return Collections.unmodifiableCollection(this);
    }
}
