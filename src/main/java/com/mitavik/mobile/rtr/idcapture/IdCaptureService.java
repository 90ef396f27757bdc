/*
 * Runs ID data capture on a background thread that pulls camera frames on demand. The constructor
 * loads an engine for the profile. start checks the frame size, ends any running task, allocates a
 * direct NV21-sized buffer and launches a RecognitionTask. Each loop of the task asks
 * callback.onRequestLatestFrame to fill the buffer's array, blocks on frameLatch until
 * submitRequestedFrame counts it down, runs the frame through an IdCaptureSession, and posts
 * results or errors through the Handler. stop interrupts and joins the worker.
 */
package com.mitavik.mobile.rtr.idcapture;

import android.content.Context;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.util.Log;

import com.mitavik.mobile.ocr4.Engine;
import com.mitavik.mobile.rtr.DataCapture;
import com.mitavik.mobile.rtr.IDataCaptureProfileBuilder;
import com.mitavik.mobile.rtr.IDataCaptureService;
import com.mitavik.mobile.rtr.IRecognitionService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

public final class IdCaptureService implements IDataCaptureService {

    private Context context;
    private final Engine recognitionContext;
    private String profile;
    private Callback callback;
    private IdCaptureSession.IdCaptureEngine engine;
    private Handler handler;
    private RecognitionTask task;
    private IRecognitionService.DebugLog debugLog;
    /**
     * Replaced with a fresh latch before each frame request, under the service's lock, so
     * submitRequestedFrame releases the wait for the current frame.
     */
    private CountDownLatch frameLatch;
    /**
     * The frame buffer. Its array is handed out in onRequestLatestFrame and must come back as the
     * same array in submitRequestedFrame.
     */
    private ByteBuffer buffer;

    /**
     * Upper bound for both width and height in start.
     */
    private static final int MAX_SIZE = 10000;
    
    private static boolean isNativeLibLoaded = false;

    public IdCaptureService(Context context, Engine recognitionContext, String profile, Callback callback) {
        // An unknown profile throws before any field is set.
        if (!nativeCheckValidSchemeName(profile)) {
            throw new IllegalArgumentException("Unknown profile name");
        }
    	this.recognitionContext = recognitionContext;
        // On an IOException the error goes to the callback and engine stays null. Any later task
        // then returns from run at once and reports nothing.
        try {
            this.engine = IdCaptureSession.getEngine(context, recognitionContext, profile);
        } catch (IOException e) {
            callback.onError(e);
        }
        this.context = context;
        this.profile = profile;
        this.callback = callback;
        // Created on the constructing thread, so every posted result and error is delivered on
        // that thread's looper.
        this.handler = new Handler();
    }

    public static DataCapture.DataScheme[] getDataSchemesForProfile(String profileName, android.content.Context context, Engine recognitionContext) {
        try {
            return IdCaptureSession.getSchemes(profileName, context, recognitionContext);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load schemes");
        }
    }    

    @Override
    public IDataCaptureService.ExtendedSettings getExtendedSettings() {
        return null;
    }
    
    @Override
    public void start(int width, int height, int orientation, Rect areaOfInterest) {
        if (width <= 0 || width > MAX_SIZE) throw new IllegalArgumentException("Illegal width");
        if (height <= 0 || height > MAX_SIZE) throw new IllegalArgumentException("Illegal height");
        // For example, 45 is rejected, while -90 passes and is normalized to 270 and 450 to 90.
        if (orientation % 90 != 0) throw new IllegalArgumentException("The orientation of the video frame should be a multiple of 90.");
        // normalize orientation to a non-negative angle less than 360 degrees
        orientation = (orientation % 360 + 360) % 360;
        // A task still running from an earlier start is ended first, which frees its session.
        stop();
        task = new RecognitionTask(profile, context, width, height, orientation, areaOfInterest);
        // Luma plane plus interleaved chroma at half resolution rounded up. For 641x481 that is
        // 308321 + 321*2*241 = 308321 + 154722 = 463043 bytes. It is assigned before execute, so
        // the worker sees it.
        buffer = ByteBuffer.allocateDirect(width * height + (width + 1) / 2 * 2 * ( (height + 1) / 2 ));
        if (debugLog != null) {
            debugLog.onBeginSeries();
        }
        task.execute();
    }

    @Override
    public void submitRequestedFrame(byte[] data) {
    	// The check is on identity, not content. Before the first start the buffer is null, so any
    	// frame is refused with a warning.
    	if (buffer == null || data != buffer.array())
        {
            Log.w("RecognitionService", "You must fill in and pass to the 'submitRequestedFrame' the same buffer, which was provided in the 'onRequestLatestFrame' call");
            return;
        }
        synchronized (this)
        {
            frameLatch.countDown();
        }
    }

    @Override
    public void submitFrame(Image frame) {
    	throw new IllegalArgumentException("Not supported");
    }

    @Override
    public void stop() {
        // Interrupts the worker and waits for it to exit, which frees the session. onEndSeries is
        // sent only if a task was running.
        if (task != null) {
            task.cancel();
            task.join();
	        if (debugLog != null) {
	            debugLog.onEndSeries();
	        }
            // Clearing the task makes results already posted by it fail the task check in
            // publishResult.
            task = null;
        }
    }

    @Override
    public void setAreaOfInterest(Rect areaOfInterest) {
        // With no running task the area is dropped; the next start uses only its own argument.
        if (task != null) {
            task.setAreaOfInterest(areaOfInterest);
        }
    }

    @Override
    public void setDebugLog(IRecognitionService.DebugLog debugLog) {
        this.debugLog = debugLog;
    }

	/**
	 * Owns one worker thread and the session it creates. The session lives only inside run and is
	 * freed in its finally block.
	 */
	private class RecognitionTask implements Runnable {

        private IdCaptureSession session;
        private Thread thread;
        private String profile;
        private Context context;
        private int width;
        private int height;
        private int orientation;
        private Rect areaOfInterest;

        public RecognitionTask(String profile, Context context, int width, int height, int orientation, Rect areaOfInterest)  {
            this.profile = profile;
            this.context = context;
            this.width = width;
            this.height = height;
            this.orientation = orientation;
            this.areaOfInterest = areaOfInterest;
        }
        
        @Override
        public void run() {
            if (engine == null) return;
            try {
                // Under the task's lock, so an area set meanwhile is either read here or set on
                // the session.
                synchronized (this) {
                    session = new IdCaptureSession(profile, engine, width, height, orientation);
                    session.setAreaOfInterest(areaOfInterest);
                }
                while (!Thread.currentThread().isInterrupted()) {
                    DataCaptureResults results;
                    synchronized (IdCaptureService.this)
                    {
                        // The latch is set before the request, so a submit made in answer to this
                        // request always finds the new latch.
                        frameLatch = new CountDownLatch(1);
                    }
                    callback.onRequestLatestFrame(buffer.array());
                    // Interruption from cancel makes await throw InterruptedException, which
                    // leaves the loop through the outer catch.
                    frameLatch.await();

                    // a failure on a single frame is reported and the loop goes on
                    try {
                        if (debugLog != null) {
                            // The frame is handed to the debug log before recognition, together
                            // with the task's current area.
                            String path = debugLog.onSaveImageBufferNV21(width, height, orientation, areaOfInterest, buffer.array(), buffer.array().length);
                            if (path != null) {
                                debugLog.onAttachDebugInfo(path, "");
                            }
                        }
                        results = session.processYUVFrame(buffer);
                        publishResult(results);
                    } catch (Exception e) {
                        publishException(e);
                    }
                }
            } catch (InterruptedException e) {
                // OK, nothing has to be done
            } catch (Exception e) {
                // Failures outside the per-frame block, such as session creation or an invalid
                // initial area, end the task after being reported.
                publishException(e);
            } finally {
                // Freed under the task's lock, so setAreaOfInterest cannot reach a session that is
                // being freed.
                synchronized (this) {
                    if (session != null) {
                        session.free();
                        session = null;
                    }
                }
            }
        }

        public void cancel() {
            // Does nothing if execute has not been called.
            if (thread != null) thread.interrupt();
        }

        public void execute() {
            thread = new Thread(this);
            thread.start();
        }

        public void join() {
            if (thread != null) {
                try {
                    // If the waiting thread is itself interrupted, the error goes to the callback
                    // and stop carries on clearing the task.
                    thread.join();
                } catch (InterruptedException e) {
                    callback.onError(e);
                }
            }
        }

        void publishException(final Exception e) {
            handler.post( new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            });
        }

        void publishResult (final DataCaptureResults result){
            handler.post( new Runnable() {
                @Override
                public void run() {
                    // Results from a task that stop or a later start has ended are dropped. Errors
                    // are not filtered this way.
                    if (task == RecognitionTask.this) {
                        callback.onFrameProcessed(result.scheme, result.fields, result.stability, result.warning);
                    }
                }
            });
        }

        /**
         * Until the worker has made its session, the area is kept for it; once the session is
         * freed, the area is only stored.
         */
        synchronized void setAreaOfInterest(Rect areaOfInterest) {
            if (session != null) {
                session.setAreaOfInterest(areaOfInterest);
            }
            this.areaOfInterest = areaOfInterest;
        }
    }

    public static boolean isIdCaptureScheme(String dataSchemeId, Engine recognitionContext){
    	return nativeIsIdCaptureScheme(dataSchemeId, recognitionContext);
    }
    
    @Override
    public IDataCaptureProfileBuilder configureDataCaptureProfile() {
        throw new UnsupportedOperationException("The profile is already configured");
    }
    
    @Override
    protected void finalize() throws Throwable {
        // The engine is released when the service is collected. free is a no-op on an already
        // freed pointer.
        if (engine != null) {
            engine.free();
        }
        super.finalize();
    }
    
    private static native boolean nativeIsIdCaptureScheme(String dataSchemeId, Engine recognitionContext);
    private static native boolean nativeCheckValidSchemeName(String profileName);

}
