/*
 * Keeps native recognition data loaded once per instance and hands its pointers to a
 * RecognitionContext. loadPatterns picks pattern sets from the configured languages,
 * loadDictionaries and loadKeywords go through a shared loader that fetches only languages not yet
 * cached, and loadFindTextData fetches one fixed pattern set. Cached arrays are reused for every
 * context passed in, and they stay loaded even when a later configuration no longer needs them,
 * until destroy frees them all. Engine.getInstance() creates each DataArray; from then on this
 * class owns it and is the one that frees it.
 */
package com.mitavik.mobile.ocr4;

import com.mitavik.mobile.ocr4.Engine.RecognitionPatterns;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Caches native pattern, dictionary and keyword arrays across calls and passes their pointers to a
 * RecognitionContext. Each cache has its own lock, so loading dictionaries never waits on pattern
 * loading. The native setters are called outside the locks, except the patterns setter: a load
 * with another user patterns file frees the array it would pass.
 */
public class RecognitionData {
    /**
     * Each lock guards only the cache of its own kind; destroy takes them one after another, never
     * nested.
     */
    private final Object _patternsLock = new Object();
    private final Object _findTextLock = new Object();
    private final Object _dictionariesLock = new Object();
    private final Object _keywordsLock = new Object();

    /**
     * Pattern arrays by type; a type is added on first need and stays until destroy.
     */
    private final Map<Engine.RecognitionPatterns, DataArray> _patternsData =
            new EnumMap<Engine.RecognitionPatterns, DataArray>(
                    Engine.RecognitionPatterns.class);

    /**
     * Keyed by language after group expansion, so Mixed or Norwegian never appears as a key, only
     * their member languages.
     */
    private final Map<IRecognitionLanguage, DataArray> _dictionariesData = new HashMap<IRecognitionLanguage, DataArray>();
    /**
     * Keyed by the language as requested, with no group expansion.
     */
    private final Map<IRecognitionLanguage, DataArray> _keywordsData = new HashMap<IRecognitionLanguage, DataArray>();

    // Паттерны пользователя перезагружаются при смене имени файла
    private DataArray _userPatternsData = null;
    /**
     * Fetched on the first loadFindTextData call and kept until destroy.
     */
    private DataArray _adaBoostPatternData = null;
    /**
     * Compared on each loadPatterns call to decide whether to reload; destroy leaves it set, but
     * the null _userPatternsData it leaves still forces a reload.
     */
    private String _lastUserPatternFilename = null;

    /**
     * Shared fetch-and-pass logic for per-language data; subclasses supply the native setter, the
     * has-data test, the fetch and, optionally, a language mapping.
     */
    private abstract static class RecognitionDataLoader {
        public Set<IRecognitionLanguage> mapLanguagesSet(Set<IRecognitionLanguage> langSet) {
            return langSet;
        }

        public abstract boolean nativeSetDataArrays(RecognitionContext context, long[] arrayPointers);

        public abstract boolean hasData(IRecognitionLanguage lang);

        public abstract DataArray getDataArray(IRecognitionLanguage lang) throws IOException;

        /**
         * Fetches into map every requested language that has data and is not yet cached, then
         * passes the pointers of all cached entries in the requested set to the native setter.
         * Cached languages outside the set stay loaded but are not passed. Languages without data
         * are skipped, so an empty or data-less set passes an empty array. If a fetch throws
         * IOException, arrays fetched before it stay in map.
         */
        final void load(RecognitionContext context, Object lock, Map<IRecognitionLanguage, DataArray> map, Set<IRecognitionLanguage> langSet) throws IOException {
            langSet = mapLanguagesSet(langSet);

            List<Long> newArrays = new ArrayList<Long>();
            // Starts as the full request; cached languages are removed so only missing ones are
            // fetched.
            Set<IRecognitionLanguage> unloadedData = new HashSet<IRecognitionLanguage>(langSet);

            synchronized (lock) {
                for (IRecognitionLanguage lang : map.keySet()) {
                    if (unloadedData.contains(lang)) {
                        unloadedData.remove(lang);
                    }
                }

                // Example: with {English} cached and a request for {English, German, Latin}, only
                // German is fetched, and Latin is skipped because it has no data.
                for (IRecognitionLanguage lang : unloadedData) {
                    if (hasData(lang)) {
                        map.put(lang, getDataArray(lang));
                    }
                }

                // Pointer order follows the map's iteration order, not the order of langSet.
                for (IRecognitionLanguage lang : map.keySet()) {
                    if (langSet.contains(lang)) {
                        newArrays.add(map.get(lang).getPointerToNativeArray());
                    }
                }
            }

            // Unboxes the pointers into the primitive array the native setter takes.
            long[] pointers = new long[newArrays.size()];
            int i = 0;
            for (long p : newArrays) {
                pointers[i] = p;
                ++i;
            }

            // The native call runs outside the lock; a false result is reported as
            // OutOfMemoryError.
            boolean result = nativeSetDataArrays(context, pointers);
            if (!result)
                throw new OutOfMemoryError();
        }
    }

    private final RecognitionDataLoader dictionariesDataLoader = new RecognitionDataLoader() {
        @Override
        public Set<IRecognitionLanguage> mapLanguagesSet(Set<IRecognitionLanguage> langSet) {
            HashSet<IRecognitionLanguage> result = new HashSet<IRecognitionLanguage>(langSet);

            for (IRecognitionLanguage lang : langSet) {
                if (lang.isLanguagesGroup()) {
                    result.remove(lang);
                    for (RecognitionLanguage subLang : RecognitionLanguage.getDictionaryLanguagesForGroup((RecognitionLanguage) lang)) {
                        result.add(subLang);
                    }
                }
            }

            return result;
        }

        @Override
        public boolean nativeSetDataArrays(RecognitionContext context, long[] arrayPointers) {
            return context.nativeSetDictionaries(arrayPointers);
        }

        @Override
        public boolean hasData(IRecognitionLanguage lang) {
            return lang.hasDictionary();
        }

        @Override
        public DataArray getDataArray(IRecognitionLanguage lang) throws IOException {
            return Engine.getInstance().getDictionaryData(lang);
        }
    };

    /**
     * Keywords keep the default identity mapping, so a group is fetched under its own entry.
     */
    private final RecognitionDataLoader keywordsDataLoader = new RecognitionDataLoader() {
        @Override
        public boolean nativeSetDataArrays(RecognitionContext context, long[] arrayPointers) {
            return context.nativeSetKeywords(arrayPointers);
        }

        @Override
        public boolean hasData(IRecognitionLanguage lang) {
            return lang.hasKeywords();
        }

        @Override
        public DataArray getDataArray(IRecognitionLanguage lang) throws IOException {
            return Engine.getInstance().getKeywordsData(lang);
        }
    };

    /**
     * Derives the pattern sets the configuration needs, fetches missing ones into the cache and
     * passes five pointers to the context, with 0 for an empty slot. Throws IllegalStateException
     * when user languages lack a file name or no usable set is needed, and
     * IllegalArgumentException when two sets compete for the user slot.
     */
    public void loadPatterns(RecognitionContext context, RecognitionConfiguration config) throws IOException {
        boolean isEuropeanPatternsNeeded = false;
        boolean isCjkPatternsNeeded = false;
        boolean isKoreanSpecificPatternsNeeded = false;
        boolean isKoreanHanjaPatternsNeeded = false;
        boolean isMRZPatternsNeeded = false;
        boolean isPassportRuPatternsNeeded = false;

        // Each flag becomes true when at least one configured language needs that set; every
        // language except Undefined asks for European patterns.
        for (RecognitionLanguage lang : config.getRecognitionLanguagesInternal()) {
            isEuropeanPatternsNeeded |= lang.needEuropeanPatterns();
            isCjkPatternsNeeded |= lang.needCjkPatterns();
            isKoreanSpecificPatternsNeeded |= lang.needKoreanSpecificPatterns();
            if (lang.needKoreanHanjaPatterns()) {
                isKoreanHanjaPatternsNeeded = true;
            }
            isMRZPatternsNeeded |= lang.needMRZPatterns();
            if (lang.needPassportRuPatterns()) {
                isPassportRuPatternsNeeded = true;
            }
        }

        boolean isUserPatternsNeeded = !config.getUserRecognitionLanguagesInternal().isEmpty();
        synchronized (_patternsLock) {
            if (isUserPatternsNeeded) {
                String filename = config.getUserPatternsDataFileNameInternal();
                if (filename == null)
                    throw new IllegalStateException("Unknown user patterns name");

                // Reloads only when nothing is loaded or the file name changed; the old array is
                // freed before its replacement is fetched.
                if (_userPatternsData == null || !filename.equals(_lastUserPatternFilename)) {
                    if (_userPatternsData != null)
                        _userPatternsData.free();

                    _userPatternsData = Engine.getInstance().getPatternsData(filename);
                    _lastUserPatternFilename = filename;
                }
            }

            // European patterns are dropped whenever MRZ, passport or user patterns will fill the
            // user slot.
            isEuropeanPatternsNeeded &= !isMRZPatternsNeeded && !isPassportRuPatternsNeeded
                    && !isUserPatternsNeeded;

            // Example: a configuration with only Undefined and no user languages leaves all four
            // flags false, so this throws.
            if (!isMRZPatternsNeeded && !isPassportRuPatternsNeeded && !isEuropeanPatternsNeeded && !isUserPatternsNeeded) {
                throw new IllegalStateException("European or user patterns should be loaded.");
            }

            // Every RecognitionPatterns constant needs an entry here, because the loop below
            // unboxes the lookup for each of them.
            Map<RecognitionPatterns, Boolean> isNeededMap = new EnumMap<RecognitionPatterns, Boolean>(RecognitionPatterns.class);
            isNeededMap.put(RecognitionPatterns.EUROPEAN, isEuropeanPatternsNeeded);
            isNeededMap.put(RecognitionPatterns.CJK, isCjkPatternsNeeded);
            isNeededMap.put(RecognitionPatterns.KOREAN_SPECIFIC, isKoreanSpecificPatternsNeeded);
            isNeededMap.put(RecognitionPatterns.MRZ, isMRZPatternsNeeded);
            isNeededMap.put(RecognitionPatterns.PASSPORT_RU, isPassportRuPatternsNeeded);
            // Hanja patterns are used only without CJK: {KoreanHanja} loads the Hanja and
            // Korean-specific sets, while {KoreanHanja, Japanese} loads CJK and Korean-specific
            // instead.
            isNeededMap.put(RecognitionPatterns.KOREAN_HANJA, isKoreanHanjaPatternsNeeded && !isCjkPatternsNeeded);
            long europeanPatternArray = 0;
            long cjkPatternArray = 0;
            long koreanSpecificPatternArray = 0;
            long koreanHanjaPatternArray = 0;
            long userPatternArray = 0;

            // Sets that are cached but not needed now stay cached and are simply not passed.
            for (RecognitionPatterns patternsType : RecognitionPatterns.values()) {
                boolean isNeeded = isNeededMap.get(patternsType);
                DataArray patterns = _patternsData.get(patternsType);
                if (isNeeded && patterns == null) {
                    patterns = Engine.getInstance().getPatternsData(patternsType);
                    _patternsData.put(patternsType, patterns);
                }
            }

            if (isEuropeanPatternsNeeded) {
                europeanPatternArray = _patternsData.get(RecognitionPatterns.EUROPEAN).getPointerToNativeArray();
            }

            if (isCjkPatternsNeeded) {
                cjkPatternArray = _patternsData.get(RecognitionPatterns.CJK).getPointerToNativeArray();
            }

            if (isKoreanSpecificPatternsNeeded) {
                koreanSpecificPatternArray = _patternsData.get(RecognitionPatterns.KOREAN_SPECIFIC).getPointerToNativeArray();
            }

            if (isKoreanHanjaPatternsNeeded && !isCjkPatternsNeeded) {
                koreanHanjaPatternArray = _patternsData.get(RecognitionPatterns.KOREAN_HANJA).getPointerToNativeArray();
            }

            if (isUserPatternsNeeded) {
                userPatternArray = _userPatternsData.getPointerToNativeArray();
            }

            // MRZ and PassportRu share the user slot, so each refuses a slot already taken. For
            // example, {MRZ, Passport_RU} fills the slot from MRZ and then throws at the
            // PassportRu check; any arrays loaded before the throw stay cached.
            if (isMRZPatternsNeeded) {
                if (userPatternArray != 0)
                    throw new IllegalArgumentException("User patterns can't be used with MRZ");

                userPatternArray = _patternsData.get(RecognitionPatterns.MRZ).getPointerToNativeArray();
            }

            if (isPassportRuPatternsNeeded) {
                if (userPatternArray != 0)
                    throw new IllegalArgumentException("User patterns can't be used with PassportRu");

                userPatternArray = _patternsData.get(RecognitionPatterns.PASSPORT_RU).getPointerToNativeArray();
            }

            // MRZ, passport and user patterns are passed in the user slot and replace the European ones
            if (userPatternArray != 0)
                europeanPatternArray = 0;

            // Called under the lock, so no other load can free or replace the arrays whose pointers
            // are passed.
            boolean result = context.nativeSetPatterns(europeanPatternArray, cjkPatternArray,
                    koreanSpecificPatternArray, koreanHanjaPatternArray, userPatternArray);
            if (!result)
                throw new OutOfMemoryError();
        }
    }

    /**
     * Fetches the FindText pattern set on first use and passes its pointer with 0 as the second
     * argument.
     */
    public void loadFindTextData(RecognitionContext context, RecognitionConfiguration config) throws IOException {
        synchronized(_findTextLock) {
            if (_adaBoostPatternData == null) {
                _adaBoostPatternData = Engine.getInstance().getPatternsData("FindText");
            }
        }

        context.nativeSetFindTextPatterns(_adaBoostPatternData.getPointerToNativeArray(), 0);
    }

    public void loadDictionaries(RecognitionContext context, RecognitionConfiguration config) throws IOException {
        // Dictionaries are built from getAllRecognitionLanguages, whereas keywords use
        // getRecognitionLanguages; groups in the set are expanded by the dictionary loader.
        dictionariesDataLoader.load(context, _dictionariesLock, _dictionariesData, config.getAllRecognitionLanguages());
    }

    public void loadKeywords(RecognitionContext context, RecognitionConfiguration config) throws IOException {
        loadKeywords(context, config.getRecognitionLanguages());
    }

    public void loadKeywords(RecognitionContext context, Set<RecognitionLanguage> langSet) throws IOException {
        // The copy turns Set<RecognitionLanguage> into Set<IRecognitionLanguage>, which Java
        // generics do not allow by plain assignment.
        keywordsDataLoader.load(context, _keywordsLock, _keywordsData, new HashSet<IRecognitionLanguage>(langSet));
    }

    /**
     * Frees every cached array and empties each cache, one lock at a time; a later load fetches
     * everything again.
     */
    public void destroy() {
        synchronized (_patternsLock) {
            for (DataArray data : _patternsData.values()) {
                data.free();
            }
            _patternsData.clear();

            if (_userPatternsData != null)
                _userPatternsData.free();
            _userPatternsData = null;
        }

        synchronized (_findTextLock) {
            if (_adaBoostPatternData != null)
                _adaBoostPatternData.free();
            _adaBoostPatternData = null;
        }

        synchronized (_dictionariesLock) {
            for (DataArray data : _dictionariesData.values()) {
                data.free();
            }
            _dictionariesData.clear();
        }

        synchronized (_keywordsLock) {
            for (DataArray data : _keywordsData.values()) {
                data.free();
            }
            _keywordsData.clear();
        }
    }
}
