/*
 * Keeps bytes in a native buffer whose pointer the engine reads. The constructors allocate and
 * fill it, read copies a sized stream into it chunk by chunk, and free releases it and sets the
 * pointer to zero.
 */
package com.mitavik.mobile.ocr4;

import androidx.annotation.Keep;

import java.io.IOException;

/**
 * A byte array held in native memory, such as patterns, dictionaries or licence data. The engine
 * takes it by pointer; free releases it.
 */
public final class DataArray {
    /**
     * Zero once freed, which lets a second free do nothing.
     */
    @Keep private long _pointerToNativeArray;

    public DataArray(byte[] data) {
        this(data.length);
        nativeWrite(_pointerToNativeArray, 0, data, data.length);
    }

    private DataArray(int size) {
        _pointerToNativeArray = nativeAllocate(size);
        if (_pointerToNativeArray == 0)
            throw new OutOfMemoryError();
    }

    /**
     * Copies the whole stream; it must hold exactly getSize() bytes.
     */
    static DataArray read(SizedInputStream stream) throws IOException {
        int size = (int) stream.getSize();
        DataArray array = new DataArray(size);
        try {
            byte[] chunk = new byte[64 * 1024];
            int offset = 0;
            int read;
            // Each pass asks for at most 64 KiB and never more than is left, so size 100000 reads
            // 65536 then 34464; a -1 read ends the loop early.
            while (offset < size && (read = stream.read(chunk, 0, Math.min(chunk.length, size - offset))) >= 0) {
                nativeWrite(array._pointerToNativeArray, offset, chunk, read);
                offset += read;
            }
            if (offset != size)
                throw new IOException("Unexpected end of data");
        } catch (IOException e) {
            // The caller never gets the array, so its native memory is released before rethrowing.
            array.free();
            throw e;
        }
        return array;
    }

    public long getPointerToNativeArray() {
        return _pointerToNativeArray;
    }

    public void free() {
        if (_pointerToNativeArray != 0) {
            nativeFree(_pointerToNativeArray);
            _pointerToNativeArray = 0;
        }
    }

    private static native long nativeAllocate(int size);

    private static native void nativeWrite(long pointer, int offset, byte[] data, int length);

    private static native void nativeFree(long pointer);
}
