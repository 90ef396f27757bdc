/*
 * Turns camera frames from the base recognition service into positioned text lines, optionally
 * translated, and delivers them to a text-capture callback. Setters store languages, a translation
 * dictionary or custom language patterns and call invalidate(); each worker keeps its own copy of
 * invalidateCounter and rebuilds its RecognitionManager when the service's counter differs. A
 * FrameMerger shared by all workers is created lazily and closed on invalidate or stop, always
 * under the service lock. When a Surface is set, doBeforeStart builds a RenderScript writer for it
 * and results are delivered on the worker thread instead of through the handler.
 */
package com.mitavik.mobile.rtr;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Log;
import android.view.Surface;

import com.mitavik.mobile.ocr4.FrameMerger;
import com.mitavik.mobile.ocr4.FrameMergerResult;
import com.mitavik.mobile.ocr4.IRecognitionLanguage;
import com.mitavik.mobile.ocr4.ImageLoadingFailedException;
import com.mitavik.mobile.ocr4.NV21Image;
import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionManager;
import com.mitavik.mobile.ocr4.UserRecognitionLanguage;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrTextAreaOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;
import com.mitavik.mobile.ocr4.layout.MocrTranslationSegment;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Serves as its own ExtendedSettings object, so getExtendedSettings hands back this instance and
 * the flags below are shared with it.
 */
class TextCaptureService extends RecognitionService implements ITextCaptureService, ITextCaptureService.ExtendedSettings {

	/**
	 * The first line of a custom language config must end with this suffix; it is stripped to get
	 * the pattern file name.
	 */
	private static final String PATTERN_FILE_EXTENSION = ".rom";

	private boolean enableVerticalTextCJK = true;
	private boolean enableFrameMerging = true;
	private boolean enableRecognition = true;
	/**
	 * Negative means unset, in which case saveVideoFrames paces itself at 300 ms.
	 */
	private int saveVideoFramesIntervalMs = -1;

    /**
     * Starts as English and is only ever replaced by a non-empty set, so recognition always has at
     * least one language.
     */
    private HashSet<RecognitionLanguage> languages;
    /**
     * Null when no custom languages are configured; it is always set or cleared together with the
     * pattern file name below.
     */
    private HashSet<IRecognitionLanguage> userLanguages;
    private String userLanguagesPatternFilename;

    /**
     * Null selects the untranslated output path in the workers; any other value makes them emit
     * translation segments.
     */
    private String translationDictionaryName;

	/**
	 * Downscales NV21 frames by an integer factor with RenderScript bicubic resizing; a factor of
	 * 1 skips RenderScript entirely and just copies.
	 */
	private class Nv21Resizer {
		private ScriptIntrinsicResize scriptIntrinsicResize;
		private ByteBuffer buffer;
		private Allocation yuvAllocation;
		private Allocation resizedYuvAllocation;

		/**
		 * Output buffer size is the NV21 frame size (12 bits per pixel) divided by the square of
		 * the factor, e.g. 640x480 with factor 2 gives 640*480*12/8/2/2 = 115200 bytes, exactly a
		 * 320x240 NV21 frame.
		 */
		@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
		Nv21Resizer(int width, int height, int scalingFactor) {
			// For a factor of 1 the script and allocations stay null, which resize uses to choose
			// the plain-copy branch.
			if (scalingFactor > 1) {
				scriptIntrinsicResize = ScriptIntrinsicResize.create(renderScript);
				yuvAllocation = Allocation.createTyped(renderScript, new Type.Builder(renderScript, Element.YUV(renderScript))
						.setX(width)
						.setY(height)
						.setYuvFormat(ImageFormat.NV21)
						.create(), Allocation.USAGE_SCRIPT);

				resizedYuvAllocation = Allocation.createTyped(renderScript, new Type.Builder(renderScript,
						Element.YUV(renderScript)).setX(width / scalingFactor).setY(height / scalingFactor).setYuvFormat(ImageFormat.NV21)
						.create(), Allocation.USAGE_SCRIPT);
				// The input is bound once here, so each resize only has to copy data in and run
				// the kernel.
				scriptIntrinsicResize.setInput(yuvAllocation);
			}
			buffer = ByteBuffer.allocateDirect(width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21)/ 8 / scalingFactor / scalingFactor);
		}

		/**
		 * Returns the same internal buffer on every call, so each result overwrites the previous
		 * one; callers must finish with a frame before resizing the next.
		 */
		@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
		ByteBuffer resize(ByteBuffer byteBuffer) {
			if (scriptIntrinsicResize != null) {
				yuvAllocation.copyFrom(byteBuffer.array());
				scriptIntrinsicResize.forEach_bicubic(resizedYuvAllocation);
				resizedYuvAllocation.copyTo(buffer.array());
			} else {
				// Copies only as many bytes as the output buffer holds, which with factor 1 is the
				// whole frame.
				System.arraycopy(byteBuffer.array(), 0, buffer.array(), 0, buffer.array().length);
			}
			return buffer;
		}
    }

	/**
	 * Converts NV21 frames to RGBA and presents them on a Surface; copyFrom stages the bytes and
	 * copyToSurface converts and sends them, so the two must be called in that order.
	 */
	class Nv21ToSurfaceWriter {

		private ScriptIntrinsicYuvToRGB scriptIntrinsicYuvToRGB;
		private Allocation yuvAllocation;
		private Allocation rgbaAllocation;
		private Surface surface;
		private ByteBuffer buffer;

		/**
		 * Input and output allocations share the frame dimensions, so staged buffers must match
		 * the width and height given here.
		 */
		@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
		Nv21ToSurfaceWriter(Surface surface, int width, int height) {
			scriptIntrinsicYuvToRGB = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));

			yuvAllocation = Allocation.createTyped(renderScript, new Type.Builder(renderScript, Element.YUV(renderScript))
                    .setX(width)
                    .setY(height)
                    .setYuvFormat(ImageFormat.NV21)
                    .create(), Allocation.USAGE_SCRIPT);

			// USAGE_IO_OUTPUT is what allows setSurface and ioSend on this allocation; without it
			// the surface could not be attached.
			rgbaAllocation = Allocation.createTyped(renderScript, new Type.Builder(renderScript, Element.RGBA_8888(renderScript))
					.setX(width)
					.setY(height)
					.create(), Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT | Allocation.USAGE_IO_OUTPUT);
            rgbaAllocation.setSurface(surface);
			scriptIntrinsicYuvToRGB.setInput(yuvAllocation);
			this.surface = surface;
        }

		/**
		 * Only loads the byte array into the YUV allocation; the width, height and snapshot
		 * arguments are not read.
		 */
		void copyFrom(ByteBuffer byteBuffer, int width, int height, boolean snapshot) {
			yuvAllocation.copyFrom(byteBuffer.array());
		}

		/**
		 * Runs the YUV-to-RGB conversion on whatever was last staged and then ioSend pushes the
		 * RGBA result to the attached surface.
		 */
		@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
		void copyToSurface() {
			scriptIntrinsicYuvToRGB.forEach(rgbaAllocation);
			rgbaAllocation.ioSend();
		}

		/**
		 * After release the writer cannot be used again; doOnStop drops its reference right after
		 * calling this.
		 */
		void release() {
			rgbaAllocation.destroy();
			yuvAllocation.destroy();
			scriptIntrinsicYuvToRGB.destroy();
		}
	}

	/**
	 * Created once in the constructor and shared by every resizer and writer this service builds.
	 */
	private RenderScript renderScript;
	private Nv21ToSurfaceWriter writer;
	private Surface surface;
	private FrameMerger merger;
	/**
	 * Volatile because several workers read and write it; it holds the index of the worker
	 * currently allowed to keep drawing, and -1 means none.
	 */
	private volatile int token = -1;

	TextCaptureService(Context context, EngineImpl engine, IRecognitionService.Callback callback) {
		super(context, engine, callback);
		languages = new HashSet<>(1);
        languages.add(RecognitionLanguage.English);
        userLanguages = null;
        userLanguagesPatternFilename = null;
        renderScript = RenderScript.create(context);
	}

	/**
	 * An empty language set is rejected before any state changes; a valid one replaces the set and
	 * invalidates running workers.
	 */
	@Override
	public void setRecognitionLanguage(Language... languages) {
		HashSet<RecognitionLanguage> langs = RecognitionCoreAPI.createSetOfRecognitionLanguages(languages);
		if (langs.size() == 0)
			throw new IllegalArgumentException();
		this.languages = langs;
		invalidate();
	}

	@Override
	public void setTranslationDictionary(String translationDictionaryName) {
		this.translationDictionaryName = translationDictionaryName;
		invalidate();
	}

	/**
	 * Only read at doBeforeStart and in postOnProcessed, so a new surface gets its writer at the
	 * next start.
	 */
	public void setSurface(Surface surface) {
		this.surface = surface;
	}

    /**
     * Called by workers while they hold the service lock, which keeps it from racing with the
     * close in doInvalidate or doOnStop.
     */
    void createMerger() throws Engine.LicenseException, IOException {
        merger = getEngine().instance().getFrameMerger(null, null, null, null, null, translationDictionaryName, FrameMerger.DataCaptureDocumentType.None, null);
    }

	@Override
	protected Worker doCreateWorker(int sequenceId) {
		return new Worker(sequenceId);
	}

	/**
	 * width and height come from the base class; token is reset so no stale worker index keeps the
	 * drawing loop.
	 */
	@Override
	protected void doBeforeStart() {
		super.doBeforeStart();
		if (surface != null) {
            token = -1;
			writer = new Nv21ToSurfaceWriter(surface, width, height);
		}
	}

    /**
     * The unlocked null check is a fast path; the check is repeated under the lock because a
     * worker may create or use the merger concurrently.
     */
    @Override
    protected void doOnStop() {
        if (merger != null)
            synchronized (this) { if (merger != null) { merger.close(); merger = null; } }
        if (writer != null) {
            writer.release();
            writer = null;
        }
    }

    /**
     * Only the merger is dropped here; workers notice the counter change and rebuild their own
     * managers, and the merger is recreated lazily.
     */
    @Override
    protected void doInvalidate() {
        if (merger != null)
            synchronized (this) { if (merger != null) { merger.close(); merger = null; } }
    }

	@Override
	public boolean isRecognitionEnabled() {
		return enableRecognition;
	}

	@Override
	public void setRecognitionEnabled(boolean isEnabled) {
		enableRecognition = isEnabled;
	}

	@Override
	public boolean isFrameMergingEnabled() {
		return enableFrameMerging;
	}

	@Override
	public void setFrameMergingEnabled(boolean isEnabled) {
		enableFrameMerging = isEnabled;
	}

	@Override
	public boolean isCJKVerticalTextEnabled() {
		return enableVerticalTextCJK;
	}

	@Override
	public void setCJKVerticalTextEnabled(boolean isEnabled) {
		enableVerticalTextCJK = isEnabled;
	}

	/**
	 * Handles two properties itself and passes every other name to the base class.
	 */
	@Override
	public void setNamedProperty(String property, Object value) {
		if (property == null)
			throw new IllegalArgumentException("Argument 'name' is null");
		switch (property) {
        default:
			super.setNamedProperty(property, value);
			break;
		// Null clears the custom languages; a string is parsed, and any other type is rejected.
		case "CustomRecognitionLanguages":
            if (value == null) {
                this.userLanguagesPatternFilename = null;
                this.userLanguages = null;
                invalidate();
            } else {
                if (!(value instanceof String))
                    throw new IllegalArgumentException("'Value' argument should be string for 'languages' property");
				setCustomRecognitionLanguages((String)value);
            }
			break;
		// Null restores the unset value, and any non-Integer value is rejected.
		case "SaveVideoFramesIntervalMs":
			if (value == null) {
				this.saveVideoFramesIntervalMs = -1;
			} else {
				if (!(value instanceof Integer))
					throw new IllegalArgumentException("'Value' argument should be Integer");
				this.saveVideoFramesIntervalMs = (Integer)value;
			}
			break;
		}
	}

    /**
     * Parses "file.rom" on the first line, then one "name:id" or "name:id:NoDictionary" per line.
     * For "pat.rom\nabc:5\nxyz:7:NoDictionary" the pattern file is "pat", with language 5 built
     * with "abc" and language 7 built with null. Fields are assigned only after every line
     * validates, so a bad config leaves the previous settings intact.
     */
    private void setCustomRecognitionLanguages(String value) {
        String[] strings = value.split("\\n");
        if (strings.length < 2)
            throw new IllegalArgumentException("Wrong language config: no language selected or rom file presented");
        String firstLine = strings[0];
        if (!firstLine.endsWith(PATTERN_FILE_EXTENSION))
            throw new IllegalArgumentException("Wrong patterns file name");
        String patternFileName = firstLine.substring(0, firstLine.length() - PATTERN_FILE_EXTENSION.length());
        HashSet<IRecognitionLanguage> userLanguages = new HashSet<>();
        Set<Integer> ids = new HashSet<>();
        for (int i = 1; i < strings.length; ++i) {
            String[] extendedOptionsStrings = strings[i].split(":");
            // The line number in these messages counts language lines from 1, matching loop index
            // i.
            if (extendedOptionsStrings.length  < 2 || extendedOptionsStrings.length > 3)
                throw new IllegalArgumentException(String.format("Wrong numbers of tokens in language described in line %d", i));
            Integer languageId;
            try {
                languageId = Integer.valueOf(extendedOptionsStrings[1]);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(String.format("Wrong language id described in line %d", (i)));
            }
            boolean shouldDisableDictionary = false;
            if (extendedOptionsStrings.length == 3) {
                if (!extendedOptionsStrings[2].equals("NoDictionary"))
                    throw new IllegalArgumentException(String.format("Wrong language description in line %d", i));
                shouldDisableDictionary = true;
            }
            // Ids must be unique across lines; a repeat rejects the whole config.
            if (ids.contains(languageId))
                throw new IllegalArgumentException("Duplicate language ids");
            ids.add(languageId);
            userLanguages.add(new UserRecognitionLanguage(languageId, shouldDisableDictionary ? null : extendedOptionsStrings[0]));
        }
        this.userLanguages = userLanguages;
        this.userLanguagesPatternFilename = patternFileName;
        invalidate();
    }

	@Override
	public ITextCaptureService.ExtendedSettings getExtendedSettings() {
		return this;
	}

	/**
	 * Each worker runs on its own thread, holds its own manager and counter snapshot, and shares
	 * the merger, token and settings through the outer service.
	 */
	class Worker extends RecognitionService.Worker {

		/**
		 * True only while getNextKeyFrame is waiting for a buffer.
		 */
		private boolean isWaitingKeyFrame = false;
		/**
		 * Accumulated key-frame drift added by calculateKeyFrameTransform.
		 */
		private int dX = 0, dY = 0;
		/**
		 * Snapshot of the service's counter taken when the current manager was built; a mismatch
		 * means settings changed.
		 */
		private int invalidateCounter = 0;
		Worker(int sequenceId) {
			super(sequenceId);
		}

		/**
		 * enableRecognition is read once when the worker starts, so toggling it affects only
		 * workers started afterwards.
		 */
		@Override
		protected void doWork() throws Exception {
			if (enableRecognition)
				findText();
			else saveVideoFrames();
		}

		/**
		 * Loops until interrupted: refresh the manager if invalidated, fetch a frame, find or
		 * recognize text, merge it, convert the merged areas to TextLine arrays and post them. A
		 * license error ends the loop; other errors are posted and the loop continues.
		 */
		private void findText() throws Engine.LicenseException {
			RecognitionManager manager = null;
			try {
				while (true) {
					try {
						checkIsInterrupted();

						// Rebuilding closes the old manager first so only one is open per worker
						// at a time.
						if (manager == null || TextCaptureService.this.invalidateCounter != invalidateCounter) {
							if (manager != null)
								manager.close();
							manager = createRecognitionManager(languages, userLanguagesPatternFilename, userLanguages, enableVerticalTextCJK, 0, findTextExtendedOptions);
							invalidateCounter = TextCaptureService.this.invalidateCounter;
						}

						// Double-checked creation under the service lock, the same lock used to
						// close the merger.
						if (enableFrameMerging && merger == null)
							synchronized (TextCaptureService.this) { if (merger == null) createMerger(); }

						NV21Image image = getNextImage();

						checkIsInterrupted();
						// Evaluated before recognition runs; currentImageId is set only when debug
						// images are tracked.
						boolean smallSizeWarning = currentImageId != null && manager.isSearchSmallTextModeEnabled();
						RecognitionService.Worker.RecognitionCallback callback = new RecognitionService.Worker.RecognitionCallback();
						MocrLayout layout = null;
						MocrTextAreasOnPhoto areasOnPhoto = null;
						// shouldUseDaToFindText selects full text recognition into a layout
						// instead of text-area search on video.
						if (shouldUseDaToFindText) {
							layout = manager.recognizeText(image, null, callback);
						} else {
							areasOnPhoto = manager.findTextOnVideo(image, false, callback);
						}
						FrameMergerResult.MergeConfidenceStatus status = null;
						String prevImageId = null;
						MocrTextAreasOnPhoto mergedAreasOnPhoto = null;
						try {
							prevImageId = ""; // used if an exception occurs below
							checkIsInterrupted();

							// The merger is checked and fed under the service lock so it cannot be
							// closed between these steps.
							synchronized (TextCaptureService.this) {

								// Results from a manager built for old settings are dropped; the
								// finally block still runs before the loop restarts.
								if (TextCaptureService.this.invalidateCounter != invalidateCounter)
									continue;

								// Swaps the shared previous image id so debug info links each
								// frame to the one processed before it.
								prevImageId = TextCaptureService.this.prevImageId;

								TextCaptureService.this.prevImageId = currentImageId;

								if (merger != null) {
									if (layout != null)
										merger.addFrame(layout, 0);
									else merger.addFrame(areasOnPhoto, 0);
									FrameMergerResult result = merger.getResultAsAreasOnPhoto();
									mergedAreasOnPhoto = result.getAreasOnPhoto();
									status = result.getStatus();
								} else {
									status = FrameMergerResult.MergeConfidenceStatus.MCS_Tentative;
									mergedAreasOnPhoto = areasOnPhoto;
								}
							}

						} finally {
							// Runs even on the early continue or an exception, so every tracked
							// frame gets debug info attached.
							if (currentImageId != null)
								attachDebugInfo(smallSizeWarning, areasOnPhoto, prevImageId, status, mergedAreasOnPhoto);
						}
						checkIsInterrupted();
						if (mergedAreasOnPhoto != null && mergedAreasOnPhoto.getTextAreas() != null) {

							TextCaptureService.TextLine lines[];

							// Untranslated output is one line per area with the area's quadrangle
							// and no per-character info.
							if (translationDictionaryName == null) {

								lines = new TextLine[mergedAreasOnPhoto.getTextAreas().size()];
								int index = 0;
								for (MocrTextAreaOnPhoto textArea : mergedAreasOnPhoto.getTextAreas()) {
									Point[] quadrangle = new Point[4];
									for (int i = 0; i < quadrangle.length; ++i)
										quadrangle[i] = new Point(textArea.getQuadrangleVertex(i));
									lines[index++] = new TextLine(textArea.getText(), quadrangle, null);
								}

							} else {

								// The segments are counted first so the array is exact; each
								// segment becomes one upper-cased line with every character given
								// the segment's text and background colors.
								int count = 0;
								for (MocrTextAreaOnPhoto textArea : mergedAreasOnPhoto.getTextAreas())
									count += textArea.getTranslationSegments().size();

								lines = new TextLine[count];
								int index = 0;
								for (MocrTextAreaOnPhoto textArea : mergedAreasOnPhoto.getTextAreas()) {
									for (MocrTranslationSegment segment : textArea.getTranslationSegments()) {
										Point[] quadrangle = new Point[4];
										for (int i = 0; i < quadrangle.length; ++i) {
											Point point = segment.getQuadrangleVertex(i);
											quadrangle[i] = new Point(point.x, point.y);
										}
										String text = segment.getTranslation().toUpperCase();
										int textColor = BGR2ARGB(segment.getTextColor());
										int bgColor = BGR2ARGB(segment.getBackgroundColor());
										int len = text.length();
										CharInfo[] charInfos = new CharInfo[len];
										for (int i = 0; i < len; ++i) {
											charInfos[i] = new CharInfo(textColor, bgColor, null);
										}
										lines[index++] = new TextLine(text, quadrangle, charInfos);
									}
								}
							}

							postOnProcessed(lines, status, callback.Warning);

						} else {
							// Reports not-ready when merging produced no areas, so the callback
							// still hears about every frame.
							postOnProcessed(null, FrameMergerResult.MergeConfidenceStatus.MCS_NotReady, RecognitionManager.RecognitionWarning.NoWarning);
						}
                    } catch (InterruptedException ignored) {
						break;

					} catch (Engine.LicenseException e) {
						postOnError(e);
						break;

					} catch (Exception e) {
						// An error thrown while stopping is treated as the stop itself and not
						// reported.
						if (isInterrupted())
							break;
						postOnError(e);
					}
				}
			} finally {
				// Closing in finally releases the manager on every exit path, including license
				// errors and interruption.
				if (manager != null)
					manager.close();
			}
		}

		/**
		 * Finds text on one full frame, halves the frame as a key frame, then keeps correcting
		 * motion of the found areas while this worker holds the token, building lines at
		 * full-frame coordinates and pushing the writer's image to the surface. The writer must
		 * exist, so a surface must have been set before start.
		 */
		private void findTextTranslationScenario() throws Engine.LicenseException {
			RecognitionManager manager = null;
			Nv21Resizer resizer = null;
			try {
				while (true) {
					try {
						if (manager == null || TextCaptureService.this.invalidateCounter != invalidateCounter) {
							// The resizer is rebuilt with the manager, always halving frame
							// dimensions.
							resizer = new Nv21Resizer(width, height, 2);
							if (manager != null)
								manager.close();
							manager = createRecognitionManager(languages,
									userLanguagesPatternFilename,
									userLanguages,
									enableVerticalTextCJK,
									0, findTextExtendedOptions);
							invalidateCounter = TextCaptureService.this.invalidateCounter;
						}

						Log.v("FRAME", "WAIT IMAGE");

						// first frame
						NV21Image frame = getNextImage();
						// index identifies this worker when claiming and checking the token.
						Log.v("FRAME", "START " + Integer.toString(index));

						// detect text areas
						MocrTextAreasOnPhoto areaOnPhoto = manager.findTextOnVideo(frame, false, new RecognitionService.Worker.RecognitionCallback());

						// Skips a frame processed with a manager built for old settings.
						if (TextCaptureService.this.invalidateCounter != invalidateCounter)
							continue;

						if (areaOnPhoto == null || areaOnPhoto.getTextAreas() == null) {
							postOnProcessed(null, FrameMergerResult.MergeConfidenceStatus.MCS_NotReady, RecognitionManager.RecognitionWarning.NoWarning);

						} else {

							// Colors are detected on the full frame, before the areas are
							// rescaled.
							manager.detectColorsInTextAreas(areaOnPhoto);

							int resizeFactor = 2;
							// Output vertices are doubled later to return to full-frame size, e.g.
							// a vertex at (100,50) is reported as (200,100).
							areaOnPhoto.scaleTextAreas(1, resizeFactor, 0, 0); // scaling, to compensate frame resizing
							ByteBuffer buffer = resizer.resize(frame.buffer);
							saveImageBufferNV21(width / 2, height / 2, orientation, areaOfInterest, buffer);
							NV21Image key = new NV21Image(buffer, width / 2, height / 2, orientation);

							// The first pass claims the token; later passes stop once another
							// worker has taken it.
							boolean isFirstFrame = true;
							while (true) {
								// after the first frame, go on only while this worker holds the token
								if (!isFirstFrame && token != index)
									break;

								// Vertex snapshots before and after correction measure how far the
								// areas moved.
								Point[] before = createSnapshot(areaOnPhoto);
								if (!manager.performMotionCorrectionWithContext(frame, key, areaOnPhoto, false, 2)) {
									Log.v("FRAME", "CORRECTION FAILED");
									postOnProcessed(null, FrameMergerResult.MergeConfidenceStatus.MCS_NotReady, RecognitionManager.RecognitionWarning.NoWarning);
									break;
								}

								Point[] after = createSnapshot(areaOnPhoto);
								int shift = calculateMaxSqrShift(before, after);
								// The threshold is a squared distance of 3 pixels: a vertex moving
								// by (2,2) gives 8 and keeps the reference, while (3,1) gives 10
								// and resets it to the current frame.
								if (shift > 3 * 3) {
									manager.performMotionCorrectionSetCurrentFrameAsNewReference();
								}

								// A worker starting its own first pass overwrites token, which
								// makes this loop exit at its next check.
								if (isFirstFrame) {
									token = index;
									isFirstFrame = false;
								} else if (token != index) {
									break;
								}

								if (TextCaptureService.this.invalidateCounter != invalidateCounter)
									break;

								TextLine lines[];

								// One line is built per recognized text line, but each carries its
								// area's full text and quadrangle; per-character colors come from
								// the recognized characters.
								if (translationDictionaryName == null) {
									int count = 0;
									for (MocrTextAreaOnPhoto textArea : areaOnPhoto.getTextAreas())
										count += textArea.getTextLines().size();

									lines = new TextLine[count];
									int lineIndex = 0;
									for (MocrTextAreaOnPhoto textArea : areaOnPhoto.getTextAreas()) {
										Point[] quadrangle = new Point[4];
										for (int i = 0; i < quadrangle.length; ++i) {
											Point point = textArea.getQuadrangleVertex(i);
											quadrangle[i] = new Point(2 * point.x, 2 * point.y);
										}
										for (MocrTextLine textLine : textArea.getTextLines()) {
											Collection<MocrCharacter> chars = textLine.getCharacters();
											CharInfo[] charInfos = new CharInfo[chars.size()];
											int i = 0;
											for (MocrCharacter ch : chars) {
												charInfos[i++] = new CharInfo(BGR2ARGB(ch.getColor()), BGR2ARGB(ch.getBgColor()), null);
											}
											lines[lineIndex++] = new TextLine(textArea.getText(), quadrangle, charInfos);
										}
									}

								} else {

									int count = 0;
									for (MocrTextAreaOnPhoto textArea : areaOnPhoto.getTextAreas())
										count += textArea.getTranslationSegments().size();

									lines = new TextLine[count];
									int lineIndex = 0;
									for (MocrTextAreaOnPhoto textArea : areaOnPhoto.getTextAreas()) {
										for (MocrTranslationSegment segment : textArea.getTranslationSegments()) {
											Point[] quadrangle = new Point[4];
											for (int i = 0; i < quadrangle.length; ++i) {
												Point point = segment.getQuadrangleVertex(i);
												quadrangle[i] = new Point(2 * point.x, 2 * point.y);
											}
											// Unlike findText, translated text is kept in its
											// original case here.
											String text = segment.getTranslation();
											int textColor = BGR2ARGB(segment.getTextColor());
											int bgColor = BGR2ARGB(segment.getBackgroundColor());
											int len = text.length();
											CharInfo[] charInfos = new CharInfo[len];
											for (int i = 0; i < len; ++i) {
												charInfos[i] = new CharInfo(textColor, bgColor, null);
											}
											lines[lineIndex++] = new TextLine(text, quadrangle, charInfos);
										}
									}
								}

								// key is cleared after the first pass, so only that pass
								// correlates against the half-size key frame.
								writer.copyToSurface();
								key = null;
							}
						}
					} catch (InterruptedException ignored) {
						break;
					} catch (Exception ex) {
						postOnError(ex);
					}
				}
			} finally {
				// Closed unconditionally in finally, so a manager must have been created before
				// leaving the loop.
				manager.close();
			}
		}

		/**
		 * Fetches frames without recognizing them, reporting not-ready for each and pacing to the
		 * interval: with 300 ms and 120 ms spent, it sleeps 180 ms; a frame slower than the
		 * interval gets no sleep.
		 */
		public void saveVideoFrames() {
			while (true) {
				try {
					long start = System.currentTimeMillis();
					getNextImage();
					postOnProcessed(null, FrameMergerResult.MergeConfidenceStatus.MCS_NotReady, RecognitionManager.RecognitionWarning.NoWarning);
					int intervalMs = saveVideoFramesIntervalMs >= 0 ? saveVideoFramesIntervalMs : 300;
					long elapsedMs = System.currentTimeMillis() - start;
					if (elapsedMs < intervalMs)
						sleep(intervalMs - elapsedMs);
				} catch (InterruptedException ignored) {
					break;
				} catch (Exception e) {
					postOnError(e);
				}
			}
		}

		/**
		 * Returns a frame downscaled by the resizer, saved and wrapped at the reduced size, e.g.
		 * 1280x720 with factor 2 becomes 640x360; the resizer must have been built with the same
		 * factor.
		 */
		private NV21Image getNextImage(Nv21Resizer resizer, int scalingFactor) throws InterruptedException, ImageLoadingFailedException {
			ByteBuffer buffer = getNextBuffer(true);
			buffer = resizer.resize(buffer);
			saveImageBufferNV21(width / scalingFactor, height / scalingFactor, orientation, areaOfInterest, buffer);
			return new NV21Image(buffer, width / scalingFactor, height / scalingFactor, orientation);
		}

		/**
		 * The flag is cleared in finally so it is reset even when waiting is interrupted.
		 */
		private NV21Image getNextKeyFrame() throws InterruptedException, ImageLoadingFailedException {
			isWaitingKeyFrame = true;
			try {
				ByteBuffer buffer = getNextBuffer(false);
                saveImageBufferNV21(width, height, orientation, areaOfInterest, buffer);
				return new NV21Image(buffer, width, height, orientation);
			} finally {
				isWaitingKeyFrame = false;
			}
		}

		/**
		 * Key-frame tracking state: vertex snapshots of the key areas and of the latest update,
		 * and the hash identifying the key's area set.
		 */
		private Point[] keyPoints;
		private Point[] lastPoints;
		private int keyHash;

        /**
         * Four copied vertices per area, in area order, so two snapshots of the same areas line up
         * index by index.
         */
        private Point[] createSnapshot(MocrTextAreasOnPhoto textAreasOnPhoto) {
            int count = 0;
            Point[] points = new Point[textAreasOnPhoto.getTextAreas().size() * 4];
            for (MocrTextAreaOnPhoto textArea : textAreasOnPhoto.getTextAreas())
                for (int i = 0; i < 4; ++i)
                    points[count++] = new Point(textArea.getQuadrangleVertex(i));
            return points;
        }

        /**
         * Locks the worker, not the service. When no key is held it does nothing; a matching hash
         * only refreshes the latest snapshot, while a new area set folds the old drift into dX and
         * dY and starts a new key.
         */
        public void updateKey(MocrTextAreasOnPhoto textAreasOnPhoto) {
			synchronized (this) {
				if (keyPoints != null)
					if (textAreasOnPhoto.hashCode() == keyHash) {
                        lastPoints = createSnapshot(textAreasOnPhoto);
						Log.v("FRAME", "UPDATE " + lastPoints[0].toString());
					} else {
						calculateKeyFrameTransform();
                        keyPoints = createSnapshot(textAreasOnPhoto);
						keyHash = textAreasOnPhoto.hashCode();
                        Log.v("FRAME", "UPDATE (!) " + keyPoints[0].toString());
					}
			}
		}

		/**
		 * Mean displacement across matching vertices, truncated toward zero: summed dx of 10 over
		 * 4 points gives 2. Both arrays must have the same non-zero length.
		 */
		private Point calculateShift(Point[] pointsBefore, Point[] pointsAfter) {
			int dx = 0, dy = 0;
			for (int i = 0; i < pointsBefore.length; ++i) {
				Point b = pointsBefore[i];
				Point a = pointsAfter[i];
				dx += a.x - b.x;
				dy += a.y - b.y;
			}
			int count = pointsBefore.length;
			return new Point(dx / count, dy / count);
        }

        /**
         * Largest squared Euclidean displacement over matching vertices; empty arrays give 0.
         */
        private int calculateMaxSqrShift(Point[] pointsBefore, Point[] pointsAfter) {
            int result = 0;
            for (int i = 0; i < pointsBefore.length; ++i) {
                Point b = pointsBefore[i];
                Point a = pointsAfter[i];
                int dx = a.x - b.x;
                int dy = a.y - b.y;
                int sqr = dx * dx + dy * dy;
                if (sqr > result)
                    result = sqr;
            }
            return result;
        }

		/**
		 * Adds the mean shift between key and latest snapshots to the running drift, then always
		 * clears both snapshots so the next key starts fresh.
		 */
		private void calculateKeyFrameTransform() {
			synchronized (this) {
				Point result = null;
				if (keyPoints != null && lastPoints != null) {
					if (keyPoints.length > 0)
						result = calculateShift(keyPoints, lastPoints);
					Log.v("FRAME CORRECTED", String.format("dx=%d dy=%d", result.x, result.y));
				}
				if (result != null) {
					dX += result.x;
					dY += result.y;
				}
				keyPoints = null;
				lastPoints = null;
			}
		}

        /**
         * Swaps the low and high bytes and forces full alpha: BGR 0x112233 yields red 0x33, green
         * 0x22, blue 0x11, i.e. 0xFF332211.
         */
        private int BGR2ARGB(int color) {
            return Color.argb((0xFF), color & 0xFF, (color >> 8) & 0xFF, (color >> 16) & 0xFF);
        }

        /**
         * Delivery is dropped when no callback is set. Only the small-text warning maps to a
         * capture warning, and any other warning becomes null.
         */
        private void postOnProcessed(final TextLine[] textLines, final FrameMergerResult.MergeConfidenceStatus mergeResult, RecognitionManager.RecognitionWarning recognitionWarning) {
			if (TextCaptureService.this.callback == null)
				return;
			final ITextCaptureService.Callback textCaptureCallback = (ITextCaptureService.Callback)TextCaptureService.this.callback;
			final Warning textCaptureWarning = recognitionWarning == null ? null : recognitionWarning == RecognitionManager.RecognitionWarning.SmallTextSize ? Warning.TextTooSmall : null;
			// Maps by ordinal, so the two enums must list matching constants in the same order,
			// and mergeResult must not be null.
			final ResultStabilityStatus resultStabilityStatus = ResultStabilityStatus.values()[mergeResult.ordinal()];

			// With a surface, the callback runs on the worker thread right away; otherwise it is
			// posted to the handler.
			if (surface != null) {
				textCaptureCallback.onFrameProcessed(textLines, resultStabilityStatus, textCaptureWarning);
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						textCaptureCallback.onFrameProcessed(textLines, resultStabilityStatus, textCaptureWarning);
					}
				});
			}
		}
	}
}
