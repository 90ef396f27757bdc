package com.mitavik.mobile.ocr4;

import java.io.Closeable;

/**
 * Owns a recognition context, which close frees.
 */
public interface RecognitionContextHolder extends Closeable {
    RecognitionContext getRecognitionContext();

    @Override
    void close();
}
