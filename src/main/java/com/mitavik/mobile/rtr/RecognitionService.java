package com.mitavik.mobile.rtr;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.util.Log;

import com.mitavik.mobile.ocr4.FrameMergerResult;
import com.mitavik.mobile.ocr4.IRecognitionLanguage;
import com.mitavik.mobile.ocr4.ImageLoadingFailedException;
import com.mitavik.mobile.ocr4.NV21Image;
import com.mitavik.mobile.ocr4.RecognitionConfiguration;
import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionManager;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Base of the video recognition services. start runs a few worker threads; each asks for a frame
 * through Callback.onRequestLatestFrame, waits until the same buffer comes back through
 * submitRequestedFrame (or an Image through submitFrame), and recognizes it. Subclasses post the
 * results, and errors are posted, on the main thread.
 */
abstract class RecognitionService implements IRecognitionService {

	private static final String TAG = "RecognitionService";
	private static final int MAX_SIZE = 10000;
	private static final int WORKERS_COUNT = 2;

	private final EngineImpl engine;
	protected final IRecognitionService.Callback callback;
	protected final Handler handler;

	/** The frame size and orientation given to start. */
	protected int width;
	protected int height;
	protected int orientation;
	protected volatile Rect areaOfInterest;

	protected int findTextExtendedOptions = 0;
	protected volatile boolean shouldUseDaToFindText = false;

	/** Incremented by invalidate; a worker whose copy differs rebuilds its recognizer. */
	protected volatile int invalidateCounter = 0;
	/** Index of the last merged frame, shared by the workers and changed under the service lock. */
	protected int frameId = 0;
	/** Debug id of the last merged frame, changed under the service lock. */
	protected String prevImageId;

	private volatile DebugLog debugLog;

	private final Object startStopLock = new Object();
	private Worker[] workers;

	/** Guards the workers that wait for a frame. */
	private final Object frameLock = new Object();
	private final ArrayList<Worker> waitingWorkers = new ArrayList<Worker>();

	RecognitionService(Context context, EngineImpl engine, IRecognitionService.Callback callback) {
		this.engine = engine;
		this.callback = callback;
		this.handler = new Handler(context.getMainLooper());
	}

	protected abstract Worker doCreateWorker(int index);

	/** Called after the workers have ended. */
	protected abstract void doOnStop();

	/** Called under the service lock when the settings change. */
	protected abstract void doInvalidate();

	/** Called by start once the frame size is set, before the workers run. */
	protected void doBeforeStart() {
	}

	EngineImpl getEngine() {
		return engine;
	}

	@Override
	public void start(int width, int height, int orientation, Rect areaOfInterest) {
		if (width <= 0 || width > MAX_SIZE) throw new IllegalArgumentException("Illegal width");
		if (height <= 0 || height > MAX_SIZE) throw new IllegalArgumentException("Illegal height");
		if (orientation % 90 != 0) throw new IllegalArgumentException("The orientation of the video frame should be a multiple of 90.");
		synchronized (startStopLock) {
			if (workers != null)
				throw new IllegalStateException("The service is already started");
			this.width = width;
			this.height = height;
			this.orientation = (orientation % 360 + 360) % 360;
			this.areaOfInterest = areaOfInterest == null ? null : new Rect(areaOfInterest);
			frameId = 0;
			prevImageId = null;
			doBeforeStart();
			DebugLog log = debugLog;
			if (log != null)
				log.onBeginSeries();
			workers = new Worker[WORKERS_COUNT];
			for (int i = 0; i < workers.length; i++)
				workers[i] = doCreateWorker(i);
			for (Worker worker : workers)
				worker.start();
		}
	}

	/**
	 * Interrupts the workers and waits for them to end. The service lock is not held meanwhile, so
	 * a worker that is merging can finish.
	 */
	@Override
	public void stop() {
		synchronized (startStopLock) {
			if (workers == null)
				return;
			for (Worker worker : workers)
				worker.interrupt();
			for (Worker worker : workers) {
				try {
					worker.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			workers = null;
			doOnStop();
			DebugLog log = debugLog;
			if (log != null)
				log.onEndSeries();
		}
	}

	/**
	 * Hands a requested frame to the worker that asked for it. The buffer must be the very array
	 * given to onRequestLatestFrame.
	 */
	@Override
	public void submitRequestedFrame(byte[] buffer) {
		synchronized (frameLock) {
			for (Worker worker : waitingWorkers) {
				if (worker.requestedFrame == buffer) {
					waitingWorkers.remove(worker);
					worker.frameLatch.countDown();
					return;
				}
			}
		}
		Log.w(TAG, "You must fill in and pass to the 'submitRequestedFrame' the same buffer, which was provided in the 'onRequestLatestFrame' call");
	}

	/**
	 * Hands a YUV_420_888 image to a worker that waits for a frame, converted to NV21. When no
	 * worker waits the image is dropped. The caller keeps and closes the image.
	 */
	@Override
	public void submitFrame(Image frame) {
		if (frame.getFormat() != ImageFormat.YUV_420_888)
			throw new IllegalArgumentException("Only YUV_420_888 images are supported");
		if (frame.getWidth() != width || frame.getHeight() != height)
			throw new IllegalArgumentException("The image size differs from the size given to start");
		Worker worker;
		synchronized (frameLock) {
			if (waitingWorkers.isEmpty())
				return;
			worker = waitingWorkers.remove(0);
		}
		copyToNV21(frame, worker.requestedFrame);
		worker.frameLatch.countDown();
	}

	/** NV21: the full luma plane, then V and U interleaved at half resolution. */
	private static void copyToNV21(Image image, byte[] nv21) {
		int width = image.getWidth();
		int height = image.getHeight();
		Image.Plane[] planes = image.getPlanes();
		ByteBuffer luma = planes[0].getBuffer();
		int position = 0;
		for (int row = 0; row < height; row++)
			for (int column = 0; column < width; column++)
				nv21[position++] = luma.get(row * planes[0].getRowStride() + column * planes[0].getPixelStride());
		ByteBuffer u = planes[1].getBuffer();
		ByteBuffer v = planes[2].getBuffer();
		// The U and V planes of YUV_420_888 have the same strides.
		int rowStride = planes[1].getRowStride();
		int pixelStride = planes[1].getPixelStride();
		for (int row = 0; row < (height + 1) / 2; row++) {
			for (int column = 0; column < (width + 1) / 2; column++) {
				int offset = row * rowStride + column * pixelStride;
				nv21[position++] = v.get(offset);
				nv21[position++] = u.get(offset);
			}
		}
	}

	@Override
	public void setAreaOfInterest(Rect areaOfInterest) {
		this.areaOfInterest = areaOfInterest == null ? null : new Rect(areaOfInterest);
		invalidate();
	}

	@Override
	public void setDebugLog(DebugLog debugLog) {
		this.debugLog = debugLog;
	}

	public void setNamedProperty(String name, Object value) {
		if ("UseDocumentAnalysisToFindText".equals(name)) {
			if (!(value instanceof Boolean))
				throw new IllegalArgumentException("'Value' argument should be Boolean");
			shouldUseDaToFindText = (Boolean) value;
			invalidate();
		} else
			throw new IllegalArgumentException("Unknown property name");
	}

	/**
	 * Makes the workers rebuild their recognizers from the current settings.
	 */
	protected void invalidate() {
		synchronized (this) {
			invalidateCounter++;
			doInvalidate();
		}
	}

	/**
	 * User languages, when given, replace the built-in ones. The area of interest, if any, limits
	 * the search for text.
	 */
	RecognitionManager createRecognitionManager(Set<RecognitionLanguage> languages, String userPatternsFileName,
			Collection<IRecognitionLanguage> userLanguages, boolean enableVerticalText, int verticalEuropeanRotation,
			int findTextExtendedOptions) throws Engine.LicenseException, IOException {
		RecognitionConfiguration configuration = new RecognitionConfiguration();
		if (userLanguages != null) {
			configuration.setRecognitionLanguages(new HashSet<RecognitionLanguage>());
			configuration.setUserRecognitionLanguages(userPatternsFileName, userLanguages);
		} else
			configuration.setRecognitionLanguages(languages);
		configuration.setProhibitVerticalText(!enableVerticalText);
		configuration.setVerticalEuropeanRotation(verticalEuropeanRotation);
		configuration.setFindTextExtendedOptions(findTextExtendedOptions);
		Rect area = areaOfInterest;
		if (area != null) {
			ArrayList<Rect> rects = new ArrayList<Rect>(1);
			rects.add(area);
			configuration.setFindTextCustomSearchRegion(new MocrImageRegion(rects));
		}
		return engine.instance().getRecognitionManager(configuration);
	}

	protected void postOnError(final Exception e) {
		if (callback == null)
			return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(e);
			}
		});
	}

	abstract class Worker extends Thread {
		protected final int index;
		/** Debug id of the frame this worker recognizes, or null when it was not saved. */
		protected String currentImageId;

		private ByteBuffer buffer;
		private byte[] requestedFrame;
		private CountDownLatch frameLatch;

		Worker(int index) {
			super("RecognitionWorker-" + index);
			this.index = index;
		}

		/** Runs until the worker is interrupted. */
		protected abstract void doWork() throws Exception;

		@Override
		public final void run() {
			try {
				doWork();
			} catch (InterruptedException ignored) {
				// stopped
			} catch (Exception e) {
				if (!isInterrupted())
					postOnError(e);
			}
		}

		protected void checkIsInterrupted() throws InterruptedException {
			if (isInterrupted())
				throw new InterruptedException();
		}

		/**
		 * Requests a frame and waits for it. With reuseBuffer the worker's own buffer is filled
		 * again; otherwise a new one is, which the caller may keep.
		 */
		protected ByteBuffer getNextBuffer(boolean reuseBuffer) throws InterruptedException {
			int size = width * height + (width + 1) / 2 * 2 * ((height + 1) / 2);
			ByteBuffer frame = reuseBuffer && buffer != null && buffer.capacity() == size ? buffer : ByteBuffer.allocateDirect(size);
			if (reuseBuffer)
				buffer = frame;
			byte[] array = frame.array();
			CountDownLatch latch = new CountDownLatch(1);
			synchronized (frameLock) {
				checkIsInterrupted();
				requestedFrame = array;
				frameLatch = latch;
				waitingWorkers.add(this);
			}
			try {
				if (callback != null)
					callback.onRequestLatestFrame(array);
				latch.await();
			} finally {
				synchronized (frameLock) {
					waitingWorkers.remove(this);
				}
			}
			return frame;
		}

		protected NV21Image getNextImage() throws InterruptedException, ImageLoadingFailedException {
			ByteBuffer buffer = getNextBuffer(true);
			saveImageBufferNV21(width, height, orientation, areaOfInterest, buffer);
			return new NV21Image(buffer, width, height, orientation);
		}

		/** Passes the frame to the debug log, if one is set, and keeps the id it returns. */
		protected void saveImageBufferNV21(int width, int height, int orientation, Rect areaOfInterest, ByteBuffer buffer) {
			DebugLog log = debugLog;
			currentImageId = log == null ? null
					: log.onSaveImageBufferNV21(width, height, orientation, areaOfInterest, buffer.array(), buffer.capacity());
		}

		protected void attachDebugInfo(boolean searchSmallTextMode, MocrTextAreasOnPhoto frame, String prevImageId,
				FrameMergerResult.MergeConfidenceStatus status, MocrTextAreasOnPhoto result) {
			DebugLog log = debugLog;
			if (log == null || currentImageId == null)
				return;
			String info = "Previous: " + prevImageId
					+ "\nSmallTextMode: " + searchSmallTextMode
					+ "\nFound: " + countAreas(frame)
					+ "\nStatus: " + status
					+ "\nMerged: " + countAreas(result)
					+ (frame != null ? "\n" + frame.getDebugTimersReport() : "");
			log.onAttachDebugInfo(currentImageId, info);
		}

		private int countAreas(MocrTextAreasOnPhoto areas) {
			return areas == null || areas.getTextAreas() == null ? 0 : areas.getTextAreas().size();
		}

		/** Keeps the last warning of the recognizer, and stops it when the worker is interrupted. */
		class RecognitionCallback implements RecognitionManager.RecognitionCallback {
			RecognitionManager.RecognitionWarning Warning = RecognitionManager.RecognitionWarning.NoWarning;

			@Override
			public boolean onRecognitionProgress(int progress, RecognitionManager.RecognitionWarning warning) {
				if (warning != null && warning != RecognitionManager.RecognitionWarning.NoWarning)
					Warning = warning;
				return isInterrupted();
			}

			@Override
			public void onPrebuiltWordsInfoReady(MocrPrebuiltLayoutInfo info) {
			}

			@Override
			public void onRotationTypeDetected(RecognitionManager.RotationType rotationType) {
			}
		}
	}
}
