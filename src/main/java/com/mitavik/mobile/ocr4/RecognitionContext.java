package com.mitavik.mobile.ocr4;

import androidx.annotation.Keep;

import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;

import java.io.Closeable;

/**
 * The native state of a recognizer or merger: the data arrays it uses and the objects it made.
 * The arrays are passed by pointer and stay owned by the caller.
 */
public final class RecognitionContext implements Closeable {
    @Keep private long _pointerToNativeContext;

    RecognitionContext() {
        _pointerToNativeContext = nativeCreate();
        if (_pointerToNativeContext == 0)
            throw new OutOfMemoryError();
    }

    @Override
    public synchronized void close() {
        if (_pointerToNativeContext != 0) {
            nativeDestroy(_pointerToNativeContext);
            _pointerToNativeContext = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        close();
    }

    /**
     * Rescales the text areas found in this context, e.g. to the size of a resized frame.
     */
    public native void scaleTextAreas(MocrTextAreasOnPhoto textAreas, int outputWidth, int outputHeight,
                                      int anglesCount, int stepDegrees);

    native void nativeFreeObject(NativeObject object);

    native boolean nativeSetDictionaries(long[] arrayPointers);

    native boolean nativeSetKeywords(long[] arrayPointers);

    native boolean nativeSetPatterns(long europeanPatterns, long cjkPatterns, long koreanSpecificPatterns,
                                     long koreanHanjaPatterns, long userPatterns);

    native boolean nativeSetFindTextPatterns(long findTextPatterns, int flags);

    native boolean nativeSetTranslationDictionary(long dictionary);

    private static native long nativeCreate();

    private static native void nativeDestroy(long pointer);
}
