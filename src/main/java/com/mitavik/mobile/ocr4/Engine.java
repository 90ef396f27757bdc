/*
 * Reads the engine's data files from the app's assets into native arrays and builds recognizers
 * and frame mergers on them. createInstance must run before getInstance, which throws otherwise;
 * both are synchronized on the class, and only the first context given supplies the assets. Each
 * file path is built from a folder, a language, pattern or dictionary name and an extension, and
 * the file is read whole by DataArray.read. getFrameMerger hands the context and dictionary it
 * makes to the merger, or closes and frees them if building fails.
 */
package com.mitavik.mobile.ocr4;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Rect;

import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.rtr.IDataCaptureProfileBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Set;

/**
 * The recognition engine: it reads the engine's data files from the app's assets (patterns/*.rom,
 * dictionaries/*.dic, keywords/*.kw, translations/*.dic) and creates recognizers and frame
 * mergers. There is one engine, created once the licence is loaded.
 */
public final class Engine {

    /** The built-in pattern files. */
    public enum RecognitionPatterns {
        /**
         * Each constant holds the base name of its file under patterns/, e.g. PASSPORT_RU reads
         * patterns/Passport_RU.rom.
         */
        EUROPEAN("European"),
        CJK("CJK"),
        KOREAN_SPECIFIC("KoreanSpecific"),
        KOREAN_HANJA("KoreanHanja"),
        MRZ("MRZ"),
        PASSPORT_RU("Passport_RU");

        private final String fileName;

        RecognitionPatterns(String fileName) {
            this.fileName = fileName;
        }
    }

    /**
     * Set by the first createInstance and never cleared; later calls with another context return
     * the same engine.
     */
    private static Engine instance;

    private final AssetManager assets;
    /**
     * Shared by every recognizer and merger this engine builds, to load their data into their
     * contexts.
     */
    private final RecognitionData recognitionData = new RecognitionData();

    /**
     * Only the asset manager is kept, not the context itself.
     */
    private Engine(Context context) {
        assets = context.getAssets();
    }

    public static synchronized Engine createInstance(Context context) {
        if (instance == null)
            instance = new Engine(context);
        return instance;
    }

    public static synchronized Engine getInstance() {
        if (instance == null)
            throw new IllegalStateException("The engine is not created");
        return instance;
    }

    public SizedInputStream openDataFile(String fileName) throws IOException {
        InputStream stream = assets.open(fileName);
        // An asset stream reports its whole remaining length as available.
        return new SizedInputStream(stream, stream.available());
    }

    /**
     * E.g. a language whose file name is English reads dictionaries/English.dic.
     */
    DataArray getDictionaryData(IRecognitionLanguage language) throws IOException {
        return readDataArray("dictionaries/" + language.getFileName() + ".dic");
    }

    DataArray getKeywordsData(IRecognitionLanguage language) throws IOException {
        return readDataArray("keywords/" + language.getFileName() + ".kw");
    }

    DataArray getPatternsData(String patternsName) throws IOException {
        return readDataArray("patterns/" + patternsName + ".rom");
    }

    DataArray getPatternsData(RecognitionPatterns patterns) throws IOException {
        return getPatternsData(patterns.fileName);
    }

    DataArray getTranslationDictionaryData(String dictionaryName) throws IOException {
        return readDataArray("translations/" + dictionaryName + ".dic");
    }

    private DataArray readDataArray(String fileName) throws IOException {
        // Try-with-resources closes the asset stream whether the read succeeds or throws;
        // DataArray.read frees its own array on failure.
        try (SizedInputStream stream = openDataFile(fileName)) {
            return DataArray.read(stream);
        }
    }

    /**
     * A recognizer with a copy of the configuration, its data loaded.
     */
    public RecognitionManager getRecognitionManager(RecognitionConfiguration configuration) throws IOException {
        // The recognizer is built from a new configuration object made from the caller's, and
        // loads its data while being built.
        return new RecognitionManagerImpl(new RecognitionConfiguration(configuration), recognitionData);
    }

    /**
     * A merger for the document type. The keywords of the languages, when given, and the
     * translation dictionary, when named, are loaded into its own context.
     */
    public FrameMerger getFrameMerger(Rect areaOfInterest, Collection<MocrCharacter[]> referenceText,
                                      Collection<Rect> rectsToExtract, String regExp,
                                      IDataCaptureProfileBuilder.Predicate<String> onValidate,
                                      String translationDictionaryName,
                                      FrameMerger.DataCaptureDocumentType documentType,
                                      Set<RecognitionLanguage> languages) throws IOException {
        RecognitionContext context = new RecognitionContext();
        // Declared outside the try so the catch can free it when a later step fails.
        DataArray translationDictionary = null;
        try {
            if (languages != null)
                recognitionData.loadKeywords(context, languages);
            if (translationDictionaryName != null) {
                translationDictionary = getTranslationDictionaryData(translationDictionaryName);
                // A false return is treated as an allocation failure.
                if (!context.nativeSetTranslationDictionary(translationDictionary.getPointerToNativeArray()))
                    throw new OutOfMemoryError();
            }
            // The collections become arrays for the native side; a null collection stays null.
            return new FrameMerger(context, translationDictionary, areaOfInterest,
                    referenceText == null ? null : referenceText.toArray(new MocrCharacter[0][]),
                    rectsToExtract == null ? null : rectsToExtract.toArray(new Rect[0]),
                    regExp, onValidate, documentType);
        } catch (IOException | RuntimeException | Error e) {
            // No merger took ownership, so any failure, errors included, closes the context and
            // frees the dictionary before rethrowing.
            context.close();
            if (translationDictionary != null)
                translationDictionary.free();
            throw e;
        }
    }
}
