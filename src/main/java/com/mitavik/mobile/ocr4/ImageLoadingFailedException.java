package com.mitavik.mobile.ocr4;

/**
 * An image cannot be handed to the engine: its buffer or its parameters are wrong.
 */
public class ImageLoadingFailedException extends Exception {
    public ImageLoadingFailedException(String message) {
        super(message);
    }
}
