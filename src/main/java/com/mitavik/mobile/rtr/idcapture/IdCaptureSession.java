/*
 * Wraps a native recognition session bound to one profile and frame geometry. getEngine reads a
 * pattern bundle from the Engine's data files, falling back to All_EDC.rom, and builds an
 * IdCaptureEngine. A session created from that engine caches the supported schemes by Id.
 * processYUVFrame then runs native recognition on a direct buffer and swaps each returned scheme
 * for the cached one with the same Id when there is one. Areas of interest are checked against the
 * rotated frame and copied.
 */
package com.mitavik.mobile.rtr.idcapture;

import android.content.Context;
import android.graphics.Rect;

import com.mitavik.mobile.ocr4.Engine;
import com.mitavik.mobile.ocr4.SizedInputStream;
import com.mitavik.mobile.rtr.DataCapture;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

final class IdCaptureSession extends NativeObject {

    /**
     * Volatile because setAreaOfInterest is called from other threads while processYUVFrame reads
     * the field on the worker.
     */
    private volatile  Rect areaOfInterest;
    private int width, height, orientation;
    private Map<String, DataCapture.DataScheme> supportedSchemesWithFields;

    public IdCaptureSession(String profile, IdCaptureEngine engine, int width, int height, int orientation) throws IOException {
        // The native session pointer is stored before loadSupportedSchemesWithFields runs, because
        // that native call works on this object.
        super(engine.createSession(profile));
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.areaOfInterest = null;
        loadSupportedSchemesWithFields();
    }

    private void loadSupportedSchemesWithFields(){
        supportedSchemesWithFields = new HashMap<>();
        DataCaptureResults[] supportedSchemes = nativeGetSupportedSchemes();
        for(DataCaptureResults supportedScheme: supportedSchemes)
        {
            DataCapture.DataScheme scheme = supportedScheme.scheme;
            // Entries without a scheme are skipped. With a repeated Id, the later entry wins.
            if(scheme != null)
            {
                supportedSchemesWithFields.put(scheme.Id, scheme);
            }
        }
    }

    public DataCaptureResults processYUVFrame(ByteBuffer buffer) {
        // Native code writes to or reads from the buffer in place, so it must be direct and
        // writable, as the service's allocateDirect buffer is.
        if (buffer == null || !buffer.isDirect() || buffer.isReadOnly()) {
            throw new IllegalArgumentException("Internal program error");
        }
        DataCaptureResults results  = nativeProcessYUVFrame(buffer, width, height, orientation, areaOfInterest);
        results.scheme = getSchemeWithFieldsIfPossible(results.scheme);
        return results;
    }

    private DataCapture.DataScheme getSchemeWithFieldsIfPossible(DataCapture.DataScheme scheme)
    {
        if(scheme == null)
        {
            return null;
        }

        // Prefers the cached scheme, which carries the fields listed at session start, over the
        // one built for this frame.
        DataCapture.DataScheme schemeWithFields =  supportedSchemesWithFields.get(scheme.Id);
        if(schemeWithFields != null)
        {
            return schemeWithFields;
        }
        else
        {
            return scheme;
        }
    }
    
    static IdCaptureEngine getEngine(Context context, Engine recognitionContext, String profile) throws IOException {
        BundleAssetManager manager = new BundleAssetManager(context);
        byte[] bytes = manager.loadBundle(profile, recognitionContext);
        return new IdCaptureEngine(bytes, recognitionContext);
    }

    public static DataCapture.DataScheme[] getSchemes(String profileName, android.content.Context context, Engine recognitionContext) throws IOException {
        // A temporary engine is built only to list schemes and is freed right after the native
        // call.
        NativeObject engineObject = getEngine(context, recognitionContext, profileName);
        DataCaptureResults[] results = nativeGetResults(engineObject.getPointer(), profileName);
        engineObject.free();
        DataCapture.DataScheme[] schemes = new DataCapture.DataScheme[results.length];
        for (int i = 0; i < results.length; ++i) {
            schemes[i] = results[i].scheme;
        }
        return schemes;
    }

    static final class IdCaptureEngine extends NativeObject{
        private final Engine context;

        private IdCaptureEngine(byte[] bundleBytes, Engine context) {
            // The native engine is built from the raw bundle bytes. context is kept for every
            // session it creates.
            super(nativeCreateEngine(bundleBytes));
            this.context = context;
        }

        private long createSession(String profile) {
            return nativeCreateSession(getPointer(), profile, context);
        }
    }

    public void setAreaOfInterest(Rect areaOfInterest)
    {
        copyAreaOfInterest(areaOfInterest);
    }

    protected void copyAreaOfInterest(Rect areaOfInterest) {
        if (areaOfInterest != null) {
        	int fullWidth  = width;
        	int fullHeight = height;
        	// At 90 or 270 degrees the bounds swap. A 640x480 frame then takes areas up to 480
        	// wide and 640 high.
        	if (orientation % 180 == 90) {
        		int t = fullHeight;
        		fullHeight = fullWidth;
        		fullWidth = t;
        	}
        	// left and top are inclusive and right and bottom exclusive. Empty or inverted
        	// rectangles are rejected, so Rect(0,0,480,640) passes for the rotated frame above.
        	if (areaOfInterest.left < 0 || areaOfInterest.left >= areaOfInterest.right
        	                            || areaOfInterest.right > fullWidth
        	    || areaOfInterest.top < 0 || areaOfInterest.top >= areaOfInterest.bottom
                                          || areaOfInterest.bottom > fullHeight) {
        		throw new IllegalArgumentException("Illegal area of interest");
        	}
            // Copied so that later edits to the caller's Rect do not change the area used for
            // recognition.
            this.areaOfInterest = new Rect(areaOfInterest);
        } else {
            this.areaOfInterest = null;
        }
    }

    private static class BundleAssetManager {

        BundleAssetManager(Context context) {
            this.context = context;
        }

        private byte[] tryOpenDataFile(Engine recognitionContext, String filename) {
            byte[] ret = null;
            try {
                try (SizedInputStream is = recognitionContext.openDataFile(filename)) {
                    // Sized from the stream's reported length. Data arrives in 10 KB chunks until
                    // read returns -1.
                    ret = new byte[(int) is.getSize()];
                    byte[] arr = new byte[10 * 1024];
                    int bytesRead, read = 0;
                    while ((bytesRead = is.read(arr)) >= 0) {
                        System.arraycopy(arr, 0, ret, read, bytesRead);
                        read += bytesRead;
                    }
                }
            } catch (IOException e) {
                // The error is kept in a field and null is returned, so loadBundle can decide
                // whether to try the fallback.
                this.exception = new IOException("Error reading file: " + filename, e);
                return null;
            }
            return ret;
        }

        byte[] loadBundle(String profile, Engine recognitionContext) throws IOException {
            String patternFileName = nativeGetPatternName(profile);
            byte[] ret = tryOpenDataFile(recognitionContext, "patterns" + File.separator + patternFileName);
            if (ret == null) {
                // The first file's error is saved and cleared. If the fallback also fails, it is
                // that first error that is thrown.
                IOException exception = this.exception;
                this.exception = null;
                ret = tryOpenDataFile(recognitionContext, "patterns" + File.separator + "All_EDC.rom");
                if(ret == null) {
                    throw exception;
                }
            }
            return ret;
        }

        private Context context;
        private IOException exception;
    }

    private static native long nativeCreateEngine(byte[] data);
    private static native long nativeCreateSession(long engine, String profile, Object engineContext);
    private static native String nativeGetPatternName(String profile);
    private native DataCaptureResults nativeProcessYUVFrame(ByteBuffer buffer, int fullWidth, int fullHeight, int orientation, Rect areaOfInterest);
    private native DataCaptureResults[] nativeGetSupportedSchemes();
    private static native DataCaptureResults[] nativeGetResults(long engine, String profile);

}
