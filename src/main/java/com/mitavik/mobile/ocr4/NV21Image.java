package com.mitavik.mobile.ocr4;

import java.nio.ByteBuffer;

/**
 * A video frame in NV21: the full luma plane, then V and U interleaved at half resolution. The
 * buffer must be direct, since the engine reads it in place.
 */
public final class NV21Image {
    public final ByteBuffer buffer;
    public final int width;
    public final int height;
    public final int orientation;

    public NV21Image(ByteBuffer buffer, int width, int height, int orientation) throws ImageLoadingFailedException {
        if (buffer == null || !buffer.isDirect())
            throw new ImageLoadingFailedException("Image buffer must be allocated with ByteBuffer.allocateDirect");
        if (width <= 0 || height <= 0)
            throw new ImageLoadingFailedException("Illegal image size");
        if (buffer.capacity() < width * height + (width + 1) / 2 * 2 * ((height + 1) / 2))
            throw new ImageLoadingFailedException("Image buffer is too small");
        if (orientation % 90 != 0)
            throw new ImageLoadingFailedException("The orientation should be a multiple of 90");
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }
}
