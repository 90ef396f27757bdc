/*
 * Forwards each recognition call to a native method in its own context, after checks: checkState
 * throws after close, and checkLicense, used by the calls that recognize text, barcodes or cards,
 * find text or track motion, also throws when no licence is loaded. The constructor fills a new
 * context through RecognitionData and closes it if any load fails. The translation dictionary is
 * handled apart: setDictionary only records a name and unloads any data, and translate loads the
 * named file through the Engine singleton when first needed. close runs once and releases the
 * context and that dictionary.
 */
package com.mitavik.mobile.ocr4;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.mitavik.mobile.ocr4.layout.MocrBarcode;
import com.mitavik.mobile.ocr4.layout.MocrBusinessCard;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.rtr.Engine.LicenseException;
import com.mitavik.mobile.rtr.License;

import java.io.IOException;

/**
 * A recognizer: a recognition context loaded with the data of one configuration. The native
 * methods read the context and the configuration of this object, and return the results they make
 * in that context. Each call takes either a bitmap or an NV21 image; the other is null.
 */
final class RecognitionManagerImpl implements RecognitionManager {

    /**
     * Built by Engine.getRecognitionManager from the caller's configuration, and only read here.
     */
    private final RecognitionConfiguration configuration;
    private final RecognitionContext context;
    /**
     * The name set by setDictionary; while it is null translate is refused.
     */
    private String dictionaryName;
    /**
     * The loaded data for dictionaryName, or null until translate first needs it and again after
     * setDictionary or close drops it.
     */
    private DataArray dictionary;
    /**
     * Set by close; checkState throws once it is true.
     */
    private boolean isClosed = false;

    RecognitionManagerImpl(RecognitionConfiguration configuration, RecognitionData recognitionData) throws IOException {
        this.configuration = configuration;
        this.context = new RecognitionContext();
        try {
            // Each load fills the new context from recognitionData according to the configuration.
            recognitionData.loadPatterns(context, configuration);
            recognitionData.loadDictionaries(context, configuration);
            recognitionData.loadKeywords(context, configuration);
            recognitionData.loadFindTextData(context, configuration);
        } catch (IOException | RuntimeException e) {
            // The caller gets no manager to close, so the partly loaded context is closed here
            // before rethrowing.
            context.close();
            throw e;
        }
    }

    private void checkState() {
        if (isClosed)
            throw new IllegalStateException("The recognition manager is closed");
    }

    /**
     * checkState runs first, so a closed manager reports that rather than a licence problem.
     */
    private void checkLicense() throws LicenseException {
        checkState();
        if (!License.isLoaded())
            throw new LicenseException("The license is not loaded");
    }

    @Override
    public RecognitionContext getRecognitionContext() {
        // Returned even after close, when the context holds a zero pointer.
        return context;
    }

    @Override
    public synchronized void close() {
        // A second close returns at once, so the context and dictionary are released only once.
        if (isClosed)
            return;
        // Marked closed before releasing, so any later call fails in checkState.
        isClosed = true;
        context.close();
        if (dictionary != null) {
            dictionary.free();
            dictionary = null;
        }
    }

    @Override
    public Point[] calculateFieldQuadrangle(Point[] points) {
        checkState();
        // Needs no licence, unlike the recognition calls; only the closed state is checked.
        return nativeCalculateFieldQuadrangle(points);
    }

    @Override
    public int estimateFrameQuality(NV21Image image, int startTextWidth, int endTextWidth, Rect areaOfInterest) {
        checkState();
        return nativeEstimateFrameQuality(image, startTextWidth, endTextWidth, areaOfInterest);
    }

    @Override
    public MocrLayout extractBarcodes(Bitmap bitmap, RecognitionCallback callback) throws LicenseException {
        checkLicense();
        return nativeExtractBarcodes(bitmap, null, callback);
    }

    @Override
    public MocrLayout extractBarcodes(NV21Image image, RecognitionCallback callback) throws LicenseException {
        checkLicense();
        return nativeExtractBarcodes(null, image, callback);
    }

    @Override
    public MocrTextAreasOnPhoto findTextOnPhoto(Bitmap image, RecognitionCallback callback) throws LicenseException {
        checkLicense();
        // The photo search always passes false for extended quadrangle detection; only
        // findTextOnVideo lets the caller choose.
        return nativeFindText(image, null, false, callback);
    }

    @Override
    public MocrTextAreasOnPhoto findTextOnVideo(NV21Image image, boolean useExtendedQuadrangleDetection,
                                                RecognitionCallback callback) throws LicenseException {
        checkLicense();
        return nativeFindText(null, image, useExtendedQuadrangleDetection, callback);
    }

    @Override
    public Point performFastMotionEstimation(NV21Image firstImage, NV21Image secondImage) throws LicenseException {
        checkLicense();
        return nativePerformFastMotionEstimation(firstImage, secondImage);
    }

    @Override
    public Boolean performMotionCorrection(NV21Image firstImage, NV21Image firstOriginalImage,
                                           MocrTextAreasOnPhoto textAreas, boolean initialSearch) throws LicenseException {
        checkLicense();
        // The native boolean is boxed into the Boolean result, so it is never null.
        return nativePerformMotionCorrection(firstImage, firstOriginalImage, textAreas, initialSearch);
    }

    @Override
    public void performMotionCorrectionSetCurrentFrameAsNewReference() {
        checkState();
        nativeMotionCorrectionSetCurrentFrameAsNewReference();
    }

    @Override
    public void performMotionCorrectionFreeContext() {
        checkState();
        // Needs only checkState, so motion state can be released even when no licence is loaded.
        nativeMotionCorrectionFreeContext();
    }

    @Override
    public Boolean performMotionCorrectionWithContext(NV21Image image, NV21Image originalImage, MocrTextAreasOnPhoto textAreas,
                                                      boolean considerAsNewReferenceFrame, int maxFrames) throws LicenseException {
        checkLicense();
        return nativePerformMotionCorrectionWithContext(image, originalImage, textAreas, considerAsNewReferenceFrame, maxFrames);
    }

    @Override
    public Rect hasTextOnVideo(NV21Image image, RecognitionCallback callback) throws LicenseException {
        checkLicense();
        return nativeHasTextOnVideo(image, callback);
    }

    @Override
    public void detectColorsInTextAreas(MocrTextAreasOnPhoto textAreas) {
        checkState();
        nativeDetectColorsInTextAreas(textAreas);
    }

    @Override
    public MocrBusinessCard recognizeBusinessCard(Bitmap image, RecognitionCallback callback) throws LicenseException {
        checkLicense();
        return nativeRecognizeBusinessCard(image, null, callback);
    }

    @Override
    public MocrBusinessCard recognizeBusinessCard(NV21Image image, RecognitionCallback callback) throws LicenseException {
        checkLicense();
        return nativeRecognizeBusinessCard(null, image, callback);
    }

    @Override
    public MocrBarcode recognizeBarcode(Bitmap bitmap, RecognitionCallback callback) throws LicenseException {
        checkLicense();
        // Only a bitmap overload exists; the native call takes no NV21 argument.
        return nativeRecognizeBarcode(bitmap, callback);
    }

    @Override
    public MocrLayout recognizeText(Bitmap bitmap, RecognitionCallback callback) throws LicenseException {
        checkLicense();
        // Passes no region and thread index 0, as the other recognizeText overloads do; only
        // recognizeTextRegion lets the caller choose a thread index.
        return nativeRecognizeText(bitmap, null, null, callback, 0);
    }

    @Override
    public MocrLayout recognizeText(NV21Image image, RecognitionCallback callback) throws LicenseException {
        checkLicense();
        return nativeRecognizeText(null, image, null, callback, 0);
    }

    @Override
    public MocrLayout recognizeTextRegion(Bitmap bitmap, MocrImageRegion textRegion, RecognitionCallback callback,
                                          int threadIndex) throws LicenseException {
        checkLicense();
        return nativeRecognizeText(bitmap, null, textRegion, callback, threadIndex);
    }

    @Override
    public MocrLayout recognizeText(NV21Image image, MocrImageRegion textArea, RecognitionCallback callback) throws LicenseException {
        checkLicense();
        return nativeRecognizeText(null, image, textArea, callback, 0);
    }

    @Override
    public MocrLayout recognizeText(Bitmap bitmap, MocrImageRegion textArea, RecognitionCallback callback) throws LicenseException {
        checkLicense();
        return nativeRecognizeText(bitmap, null, textArea, callback, 0);
    }

    /**
     * Null goes back to the built-in recognizer.
     */
    @Override
    public void setExternalRecognizer(String externalRecognizerUID) throws IllegalStateException {
        checkState();
        // A false native return becomes an IllegalStateException that names the requested
        // recognizer.
        if (!nativeSetExternalRecognizer(externalRecognizerUID))
            throw new IllegalStateException("Unknown external recognizer: " + externalRecognizerUID);
    }

    /**
     * Counts below 1 are taken as 1.
     */
    @Override
    public void setRecognizerThreadsCount(int numberOfThreads) {
        checkState();
        // E.g. 0 or -3 is sent as 1, while 4 stays 4.
        nativeSetRecognizerThreadsCount(Math.max(1, numberOfThreads));
    }

    @Override
    public RecognitionConfiguration getRecognitionConfiguration() {
        // Returns a new object built from the stored configuration on each call.
        return new RecognitionConfiguration(configuration);
    }

    /**
     * Small text is searched for when high resolution images are not downsampled.
     */
    @Override
    public boolean isSearchSmallTextModeEnabled() {
        // True when the flag bit is set: options holding only that flag give true, options of 0
        // give false.
        return (configuration.getFindTextExtendedOptions()
                & FindTextExtendedOptionsFlags.DISABLE_HIGH_RESOLUTION_IMAGES_DOWNSAMPLING) != 0;
    }

    /**
     * The translation dictionary is loaded by the next translate.
     */
    @Override
    public synchronized void setDictionary(String dictionaryFilename) {
        checkState();
        // Setting the same name again, null included, keeps any loaded data and returns early.
        if (dictionaryFilename == null ? dictionaryName == null : dictionaryFilename.equals(dictionaryName))
            return;
        dictionaryName = dictionaryFilename;
        // The old dictionary is detached from the native context before its memory is freed below,
        // so the context never holds a pointer to freed data.
        context.nativeSetTranslationDictionary(0);
        if (dictionary != null) {
            dictionary.free();
            dictionary = null;
        }
    }

    @Override
    public synchronized String translate(String requestData, InternalTranslationResult translationResult) throws IOException {
        checkState();
        // Fails whenever no name is set, including after a name was cleared with null.
        if (dictionaryName == null)
            throw new IllegalStateException("No translation dictionary is set");
        // Loaded on the first translate after a name change; later calls reuse it.
        if (dictionary == null) {
            DataArray data = Engine.getInstance().getTranslationDictionaryData(dictionaryName);
            // On a false return the new data is freed at once since no field holds it; dictionary
            // stays null, so the next translate tries again.
            if (!context.nativeSetTranslationDictionary(data.getPointerToNativeArray())) {
                data.free();
                throw new OutOfMemoryError();
            }
            // Stored only after the context accepted it, so close and setDictionary free the very
            // array the context uses.
            dictionary = data;
        }
        // setDictionary, translate and close share the object lock, so the dictionary is not freed
        // while a translation runs.
        return nativeTranslate(requestData, translationResult);
    }

    private native Point[] nativeCalculateFieldQuadrangle(Point[] points);

    private native int nativeEstimateFrameQuality(NV21Image image, int startTextWidth, int endTextWidth, Rect areaOfInterest);

    private native MocrLayout nativeExtractBarcodes(Bitmap bitmap, NV21Image image, RecognitionCallback callback);

    private native MocrTextAreasOnPhoto nativeFindText(Bitmap bitmap, NV21Image image, boolean useExtendedQuadrangleDetection,
                                                       RecognitionCallback callback);

    private native Point nativePerformFastMotionEstimation(NV21Image firstImage, NV21Image secondImage);

    private native boolean nativePerformMotionCorrection(NV21Image image, NV21Image originalImage,
                                                         MocrTextAreasOnPhoto textAreas, boolean initialSearch);

    private native void nativeMotionCorrectionSetCurrentFrameAsNewReference();

    private native void nativeMotionCorrectionFreeContext();

    private native boolean nativePerformMotionCorrectionWithContext(NV21Image image, NV21Image originalImage,
                                                                    MocrTextAreasOnPhoto textAreas,
                                                                    boolean considerAsNewReferenceFrame, int maxFrames);

    private native Rect nativeHasTextOnVideo(NV21Image image, RecognitionCallback callback);

    private native void nativeDetectColorsInTextAreas(MocrTextAreasOnPhoto textAreas);

    private native MocrBusinessCard nativeRecognizeBusinessCard(Bitmap bitmap, NV21Image image, RecognitionCallback callback);

    private native MocrBarcode nativeRecognizeBarcode(Bitmap bitmap, RecognitionCallback callback);

    private native MocrLayout nativeRecognizeText(Bitmap bitmap, NV21Image image, MocrImageRegion region,
                                                  RecognitionCallback callback, int threadIndex);

    private native boolean nativeSetExternalRecognizer(String externalRecognizerUID);

    private native void nativeSetRecognizerThreadsCount(int numberOfThreads);

    /**
     * Works with the translation dictionary the context holds, which translate sets just before
     * calling it.
     */
    private native String nativeTranslate(String requestData, InternalTranslationResult translationResult);
}
