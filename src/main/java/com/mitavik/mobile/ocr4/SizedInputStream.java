package com.mitavik.mobile.ocr4;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * An input stream whose total length is known before reading.
 */
public class SizedInputStream extends FilterInputStream {
    private final long size;

    public SizedInputStream(InputStream in, long size) {
        super(in);
        this.size = size;
    }

    public long getSize() {
        return size;
    }
}
