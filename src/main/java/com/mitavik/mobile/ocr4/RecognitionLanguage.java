/*
 * Lists the recognition languages, each with a data file name and flags for dictionary and keyword
 * data, and derives from set membership which pattern sets and group expansion a language needs.
 * RecognitionData reads these: hasDictionary and hasKeywords decide what is fetched,
 * getDictionaryLanguagesForGroup expands groups for dictionaries, and the need methods decide
 * which pattern sets loadPatterns passes to the native side.
 */
package com.mitavik.mobile.ocr4;

import java.util.EnumSet;
import java.util.Set;

public enum RecognitionLanguage implements IRecognitionLanguage {
    Undefined,
    Afrikaans,
    Albanian,
    Basque,
    Breton,
    // Имя файла словаря и наличие ключевых слов
    Bulgarian("Bulgar", false),
    Byelorussian,
    Catalan,
    Chechen,
    CrimeanTatar,
    Croatian,
    Czech("Czech", true),
    Danish("Danish", true),
    Dutch("Dutch", true),
    DutchBelgian("Flemmish", false),
    English("English", true),
    Estonian("Eston", true),
    Fijian,
    Finnish("Finnish", true),
    French("French", true),
    German("German", true),
    GermanNewSpelling("GermanNS", false),
    Greek("Greek", true),
    Hawaiian,
    Hungarian,
    Icelandic,
    Indonesian("Indones", true),
    Irish,
    Italian("Italian", true),
    Kabardian,
    Latin,
    Latvian,
    Lithuanian,
    Macedonian,
    Malay,
    Maori,
    // Группа языков
    Mixed,
    Moldavian,
    Mongol,
    // Группа языков
    Norwegian,
    NorwegianBokmal("NorwBok", true),
    NorwegianNynorsk("NorwNyn", true),
    Ossetic,
    Polish("Polish", true),
    Portuguese("Portug", true),
    PortugueseBrazilian("Brazil", true),
    Provencal,
    RhaetoRomanic,
    Romanian,
    Russian("Russian", true),
    Samoan,
    Serbian,
    Slovak,
    Slovenian,
    Spanish("Spanish", true),
    Swahili,
    Swedish("Swedish", true),
    Tagalog,
    Tatar,
    Turkish("Turkish", true),
    Ukrainian("Ukrain", true),
    Welsh,

    Digits,
    WestEuropean("WestEuropean", true),

    ChineseSimplified(true),
    ChineseTraditional(true),
    Japanese(true),
    Korean(true),
    KoreanHangul(false),
    KoreanHanja(false),

    MRZ,
    Passport_RU("Passport_RU", false),
    Passport_RU_RegExp,
    Passport_RU_Numbers("Passport_RU_Numbers", false);

    /**
     * Mixed gives English and Russian, Norwegian gives Bokmal and Nynorsk, and any other constant,
     * including the group WestEuropean, gives a one-element array of itself.
     */
    public static RecognitionLanguage[] getDictionaryLanguagesForGroup(RecognitionLanguage language) {
        switch (language) {
            case Mixed:
                return new RecognitionLanguage[]{RecognitionLanguage.English, RecognitionLanguage.Russian};
            case Norwegian:
                return new RecognitionLanguage[]{RecognitionLanguage.NorwegianBokmal, RecognitionLanguage.NorwegianNynorsk};
        }
        return new RecognitionLanguage[]{language};
    }

    /**
     * Membership in these sets drives isCjk, isKorean and isLanguagesGroup.
     */
    private static final Set<RecognitionLanguage> CjkLanguages = EnumSet.of(
            RecognitionLanguage.ChineseSimplified,
            RecognitionLanguage.ChineseTraditional,
            RecognitionLanguage.Japanese,
            RecognitionLanguage.Korean,
            RecognitionLanguage.KoreanHanja,
            RecognitionLanguage.KoreanHangul);

    private static final Set<RecognitionLanguage> KoreanLanguages = EnumSet.of(
            RecognitionLanguage.Korean,
            RecognitionLanguage.KoreanHanja,
            RecognitionLanguage.KoreanHangul);

    private static final Set<RecognitionLanguage> LanguagesGroups = EnumSet.of(
            RecognitionLanguage.Mixed,
            RecognitionLanguage.Norwegian,
            RecognitionLanguage.WestEuropean);

    @Override
    public boolean isLanguagesGroup() {
        return LanguagesGroups.contains(this);
    }

    public boolean isCjk() {
        return RecognitionLanguage.CjkLanguages.contains(this);
    }

    public boolean isKorean() {
        return RecognitionLanguage.KoreanLanguages.contains(this);
    }

    /**
     * True for every constant except Undefined, CJK and document languages included; loadPatterns
     * later drops European patterns when the user slot is filled.
     */
    public boolean needEuropeanPatterns() {
        return (this != Undefined);
    }

    /**
     * KoreanHanja is left out so it can take its own Hanja set; Korean and KoreanHangul still need
     * CJK patterns.
     */
    public boolean needCjkPatterns() {
        return isCjk() && this != KoreanHanja;
    }

    public boolean needKoreanHanjaPatterns() {
        return this == KoreanHanja;
    }

    /**
     * Example: KoreanHanja needs Korean-specific and Hanja patterns but no CJK.
     */
    public boolean needKoreanSpecificPatterns() {
        return isKorean();
    }

    public boolean needMRZPatterns() {
        return (this == MRZ);
    }

    /**
     * All three passport variants select the same PassportRu pattern set.
     */
    public boolean needPassportRuPatterns() {
        return (this == Passport_RU || this == Passport_RU_RegExp
                || this == Passport_RU_Numbers);
    }

    /**
     * Equals name() unless the constructor gives a file name, as Bulgarian does with "Bulgar".
     */
    private String fileName;

    private boolean hasDictionary = false;
    private boolean hasKeywords = false;

    /**
     * Ids below 1024 are ordinals, so inserting or reordering constants changes the id of every
     * later one.
     */
    @Override
    public int getLanguageId() {
         // Языки документов имеют фиксированные идентификаторы вне диапазона порядковых номеров
         switch (this) {
             // MRZ and Passport_RU share the id 1024.
             case MRZ:
             case Passport_RU:
                 return 1024;
             case Passport_RU_RegExp:
                 return 1025;
             case Passport_RU_Numbers:
                 return 1026;
             default:
                 return ordinal();
        }
    }

    /**
     * No dictionary and no keywords; used by constants listed without arguments, such as Latin.
     */
    RecognitionLanguage() {
        fileName = name();
    }

    /**
     * Sets only the keywords flag, with no dictionary; among the CJK constants, Japanese has
     * keywords and KoreanHanja does not.
     */
    RecognitionLanguage(boolean hasKeywords) {
        this.hasKeywords = hasKeywords;
        this.fileName = name();
    }

    /**
     * Marks a dictionary as present under the given file name; for example, DutchBelgian reads
     * "Flemmish" and has no keywords.
     */
    RecognitionLanguage(String dictFilename, boolean hasKeywords) {
        this.hasDictionary = true;
        this.hasKeywords = hasKeywords;
        this.fileName = dictFilename;
    }

    @Override
    public boolean hasDictionary() {
        return this.hasDictionary;
    }

    @Override
    public boolean hasKeywords() {
        return this.hasKeywords;
    }

    @Override
    public String getFileName() {
        return this.fileName;
    }
}
