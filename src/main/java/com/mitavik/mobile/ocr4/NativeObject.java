/*
 * Wraps a native object handle owned by a RecognitionContext. close asks that context to free the
 * object and then zeroes the handle, so later calls, including the one from finalize, do nothing.
 */
package com.mitavik.mobile.ocr4;

import androidx.annotation.Keep;

import java.io.Closeable;

public class NativeObject implements Closeable {

	private RecognitionContext _context = null;
	@Keep private long _pointerToNativeObject = 0;

	@Override
	public void close() {
		if (_pointerToNativeObject != 0 &&
			_context != null) {
			_context.nativeFreeObject(this);
			_pointerToNativeObject = 0;
		}
	}
	
	public RecognitionContext getContext() {
		return _context;
	}
	
	protected void setRecognitionContext(RecognitionContext context) {
		_context = context;
	}

	@Override
	protected void finalize() throws Throwable {
		close();
	}
}
