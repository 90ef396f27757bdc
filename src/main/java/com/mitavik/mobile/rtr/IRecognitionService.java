package com.mitavik.mobile.rtr;

import android.graphics.Rect;
import android.media.Image;

/**
 * A recognition service that works on a stream of video frames. Frames are pulled through
 * Callback.onRequestLatestFrame and handed back with submitRequestedFrame; results and errors reach
 * the callback on the main thread.
 */
public interface IRecognitionService {

	/**
	 * How stable a result is over the frames seen so far. The services map the frame merger's
	 * confidence status onto this enum by ordinal, so the order follows
	 * FrameMergerResult.MergeConfidenceStatus.
	 */
	enum ResultStabilityStatus {
		NotReady,
		Tentative,
		Verified,
		Available,
		TentativelyStable,
		Stable
	}

	enum Warning {
		TextTooSmall
	}

	interface Callback {
		/**
		 * Asks for the next frame to be written into the buffer, which then goes back through
		 * submitRequestedFrame. Called on a worker thread.
		 */
		void onRequestLatestFrame(byte[] buffer);

		void onError(Exception e);
	}

	/**
	 * Receives the frames and the debug information of a capture series.
	 */
	interface DebugLog {
		void onBeginSeries();

		void onEndSeries();

		/**
		 * Saves an NV21 frame and returns its id, or null if it was not saved.
		 */
		String onSaveImageBufferNV21(int width, int height, int orientation, Rect areaOfInterest, byte[] buffer, int length);

		void onAttachDebugInfo(String imageId, String info);
	}

	void start(int width, int height, int orientation, Rect areaOfInterest);

	void submitRequestedFrame(byte[] buffer);

	void submitFrame(Image frame);

	void stop();

	void setAreaOfInterest(Rect areaOfInterest);

	void setDebugLog(DebugLog debugLog);
}
