/*
 * Runs data capture over camera frames and turns recognized text into schemes and fields for a
 * callback. Settings come from a profile name given to the constructor, or from a profile built
 * with the nested builders and applied by checkAndApply; both fill the service fields that the
 * merger and recognizer read. Each Worker loop rebuilds its RecognitionManager when the service's
 * invalidate counter changes and creates the shared FrameMerger under the service lock if it is
 * missing. It then recognizes the next NV21 frame, merges it and shapes the merged areas into
 * DataField arrays by document type. doOnStop and doInvalidate close the merger, so the next frame
 * builds a fresh one from the current settings.
 */
package com.mitavik.mobile.rtr;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import com.mitavik.mobile.ocr4.FrameMerger;
import com.mitavik.mobile.ocr4.FrameMergerResult;
import com.mitavik.mobile.ocr4.NV21Image;
import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionManager;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrTextAreaOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Recognition service for the data capture solution
 */
class DataCaptureService extends RecognitionService implements IDataCaptureService,
		IDataCaptureService.ExtendedSettings {
	/**
	 * Shared by all workers; created lazily in dataCapture under the service lock and closed by
	 * doOnStop or doInvalidate.
	 */
	private FrameMerger merger;
	/**
	 * Chooses how createMerger builds the merger and, through the merger result, how dataCapture
	 * shapes fields; None makes each area a plain unnamed field.
	 */
	private FrameMerger.DataCaptureDocumentType documentType = FrameMerger.DataCaptureDocumentType.None;
	private HashSet<RecognitionLanguage> languages;
	/**
	 * Must be non-empty before a worker runs, or doWork throws BadSchemeException; set by a known
	 * profile name or by checkAndApply.
	 */
	private String schemeId;
	private String schemeName;
	/**
	 * Only the Simple1 profile fills this and rectsToExtract; other profiles pass null to the
	 * merger.
	 */
	private Collection<MocrCharacter[]> referenceText;
	private Collection<Rect> rectsToExtract;

	/**
	 * The custom* fields are copied from the single field of a profile applied by checkAndApply
	 * and read by createMerger and the Custom branch of dataCapture.
	 */
	private String customRegExp;
	private String customFieldId;
	private String customFieldName;
	private IDataCaptureProfileBuilder.Predicate<String> customOnValidate;
	private boolean enableVerticalText = false;
	/**
	 * Passed to each new RecognitionManager; Passport_RU sets 90 and checkAndApply resets it to 0.
	 */
	private int verticalEuropeanRotation = 0;

	/**
	 * A null or blank profile name leaves schemeId and languages unset, so capture can start only
	 * after a profile is applied through configureDataCaptureProfile; an unknown name throws
	 * BadSchemeException.
	 */
	DataCaptureService(Context context, EngineImpl engine, String profileName, IRecognitionService.Callback callback) throws
			BadSchemeException {
		super(context, engine, callback);

		if (profileName == null || profileName.trim().length() <= 0)
			return;
		languages = new HashSet<RecognitionLanguage>();

		if (profileName.equals("Passport_RU")) {

			schemeId = profileName;
			languages.add(RecognitionLanguage.Passport_RU);
			languages.add(RecognitionLanguage.Passport_RU_RegExp);
			languages.add(RecognitionLanguage.Passport_RU_Numbers);
			enableVerticalText = true;
			documentType = FrameMerger.DataCaptureDocumentType.Passport_RU;
			verticalEuropeanRotation = 90;
			// findTextExtendedOptions belongs to the base class and is passed unchanged to
			// createRecognitionManager; profiles that don't set it keep the base value.
			findTextExtendedOptions = 95;
		} else if (profileName.equals("IBAN")) {

			schemeId = profileName;
			languages.add(RecognitionLanguage.English);
			documentType = FrameMerger.DataCaptureDocumentType.IBAN;
		} else if (profileName.equals("MRZ")) {

			schemeId = profileName;
			findTextExtendedOptions = 18;
			languages.add(RecognitionLanguage.MRZ);
			documentType = FrameMerger.DataCaptureDocumentType.MRZ;
		} else if (profileName.equals("DriverLicense_RU")) {

			schemeId = profileName;
			languages.add(RecognitionLanguage.Russian);
			languages.add(RecognitionLanguage.English);
			findTextExtendedOptions = 26;

			documentType = FrameMerger.DataCaptureDocumentType.DriverLicense_RU_New;
		} else if (profileName.equals("Simple1")) {
            // A scheme which tells DataCaptureService to use index-based field extraction.
			documentType = FrameMerger.DataCaptureDocumentType.FieldsByIndex;
			schemeId = profileName;
			languages = new HashSet<RecognitionLanguage>();
			languages.add(RecognitionLanguage.English);

            // Reference text.
			referenceText = new ArrayList<MocrCharacter[]>(5);
            // Each array is one reference word: a character box given as left, top, right, bottom
            // plus its Unicode character; for example 'V' spans x 275 to 293 and 'P' starts at 293
            // where it ends.
            MocrCharacter[] word = new MocrCharacter[2];
            word[0] = new MocrCharacter();
            word[0].setRect(275, 389,293, 408);
            word[0].setUnicode('V');
            word[1] = new MocrCharacter();
            word[1].setRect(293, 389,308, 408);
            word[1].setUnicode('P');
			referenceText.add(word);

            word = new MocrCharacter[2];
            word[0] = new MocrCharacter();
            word[0].setRect(245, 438,256, 453);
            word[0].setUnicode('p');
            word[1] = new MocrCharacter();
            word[1].setRect(256, 446,260, 450);
            word[1].setUnicode('.');
			referenceText.add(word);

			word = new MocrCharacter[4];
            word[0] = new MocrCharacter();
            word[0].setRect(306, 488,313, 502);
            word[0].setUnicode('1');
            word[1] = new MocrCharacter();
            word[1].setRect(315, 488,326, 503);
            word[1].setUnicode('8');
            word[2] = new MocrCharacter();
            word[2].setRect(326, 488,333, 502);
            word[2].setUnicode('1');
            word[3] = new MocrCharacter();
            word[3].setRect(336, 487,346, 502);
            word[3].setUnicode('0');
			referenceText.add(word);

            word = new MocrCharacter[3];
            word[0] = new MocrCharacter();
            word[0].setRect(342, 508,354, 524);
            word[0].setUnicode('S');
            word[1] = new MocrCharacter();
            word[1].setRect(354, 512,364, 524);
            word[1].setUnicode('a');
            word[2] = new MocrCharacter();
            word[2].setRect(364, 512,374, 523);
            word[2].setUnicode('n');
			referenceText.add(word);

			word = new MocrCharacter[2];
            word[0] = new MocrCharacter();
            word[0].setRect(441, 508,454, 523);
            word[0].setUnicode('C');
            word[1] = new MocrCharacter();
            word[1].setRect(454, 508,466, 523);
            word[1].setUnicode('A');
			referenceText.add(word);

            // Rectangles to extract
            rectsToExtract = new ArrayList<Rect>(2);
            // Regions handed to the merger with the reference text; given as left, top, right,
            // bottom, so the first is 370 wide and 40 high.
            rectsToExtract.add(new Rect(240, 300, 610, 340));
            rectsToExtract.add(new Rect(340, 460, 520, 485));

        } else if (profileName.equals("BusinessCards")) {
			documentType = FrameMerger.DataCaptureDocumentType.BCR;
			schemeId = profileName;
			languages.add(RecognitionLanguage.English);
			findTextExtendedOptions = 16;
		} else
			throw new BadSchemeException("Unknown scheme name");
	}

	/**
	 * Reads areaOfInterest, the reference text, extraction rects, custom regex and validator,
	 * document type and languages as they are now, so settings must be in place before the merger
	 * is first built.
	 */
	void createMerger() throws Engine.LicenseException, IOException {
		merger = getEngine().instance().getFrameMerger(areaOfInterest, referenceText,
				this.rectsToExtract, customRegExp, customOnValidate, null, documentType, languages);
	}

	@Override
	protected Worker doCreateWorker(int index) {
		return new Worker(index);
	}

	@Override
	protected void doOnStop() {
		// Nulling the field after close makes the next worker iteration call createMerger again.
		if (merger != null) {
			merger.close();
			merger = null;
		}
	}

	/**
	 * Same release as doOnStop; a worker that sees the changed invalidate counter also recreates
	 * its recognizer.
	 */
	@Override
	protected void doInvalidate() {
		if (merger != null) {
			merger.close();
			merger = null;
		}
	}

	@Override
	public IDataCaptureProfileBuilder configureDataCaptureProfile() {
		// Each call starts a new empty builder; nothing changes in the service until checkAndApply
		// succeeds.
		return new DataCaptureProfileBuilder();
	}

	@Override
	public ExtendedSettings getExtendedSettings() {
		// Extended settings are served by the service itself.
		return this;
	}

	class DataCaptureProfileBuilder implements IDataCaptureProfileBuilder {
		// If not set explicitly transient profile is English.
		public HashSet<RecognitionLanguage> RecognitionLanguages;
		/**
		 * Holds every scheme added; getScheme and checkAndApply use the last one, and
		 * checkAndApply accepts exactly one.
		 */
		public ArrayList<SchemeBuilder> Schemes = new ArrayList<SchemeBuilder>();

		private SchemeBuilder getScheme() {
			return Schemes.get(Schemes.size() - 1);
		}

		/**
		 * An id passes only if it is non-empty and reads as a Java identifier; for example
		 * "field_1" passes, while "1field" fails on its first character and "my-id" fails on the
		 * hyphen.
		 */
		private void checkId(String id) {
			boolean valid = id.length() > 0;
			for (int idx = 0; idx < id.length(); idx++) {
				// Only java identifiers are allowed.
				if (idx == 0 ? !Character.isJavaIdentifierStart(id.charAt(idx)) : !Character.isJavaIdentifierPart(id.charAt(idx))) {
					valid = false;
					break;
				}
			}
			if (!valid) throw new ProfileCheckException(String.format("Not a valid id: %s.", id));
		}

		@Override
		public IDataCaptureProfileBuilder setRecognitionLanguage(Language... languages) {
			// An empty resulting set is rejected with IllegalArgumentException, so a call never
			// leaves an empty language set.
			HashSet<RecognitionLanguage> set = RecognitionCoreAPI.createSetOfRecognitionLanguages(languages);
			if (set.size() == 0) throw new IllegalArgumentException();
			RecognitionLanguages = set;
			return this;
		}

		@Override
		public ISchemeBuilder addScheme(String schemeId) {
			// The id is stored trimmed, so " Card " becomes "Card"; its identifier rules are
			// checked only later by check().
			if (schemeId == null || schemeId.trim().length() == 0)
				throw new IllegalArgumentException(String.format("Scheme Id: %s is empty.", schemeId));

			Schemes.add(new SchemeBuilder(schemeId.trim()));
			return getScheme();
		}

		@Override
		public void checkAndApply() throws ProfileCheckException {
			// Business card mode rejects any scheme and keeps its built-in one; other modes need
			// exactly one scheme.
			if (DataCaptureService.this.documentType == FrameMerger.DataCaptureDocumentType.BCR) {
				if (Schemes.size() != 0)
					throw new ProfileCheckException("Not supported.");
			} else {
				if (Schemes.size() == 0) throw new ProfileCheckException("Profile is empty.");

				if (Schemes.size() != 1) throw new ProfileCheckException("Only one scheme per profile is currently supported.");
			}

			// Each scheme check validates ids, the single field and its regex, and throws before
			// any service field is written, so a failed check leaves the previous settings
			// untouched.
			for (SchemeBuilder schemeBuilder : Schemes) {
				schemeBuilder.check();
			}

			// Without an explicit language the profile falls back to English alone.
			if (RecognitionLanguages == null || RecognitionLanguages.size() <= 0) {
				//default language
				DataCaptureService.this.languages = new HashSet<RecognitionLanguage>();
				DataCaptureService.this.languages.add(RecognitionLanguage.English);
			} else
				DataCaptureService.this.languages = RecognitionLanguages;

			// Only a one-scheme profile switches to Custom; the business card case leaves
			// documentType and schemeId as the constructor set them.
			if (Schemes.size() == 1) {
				documentType = FrameMerger.DataCaptureDocumentType.Custom;
				SchemeBuilder schemeBuilder = getScheme();
				// An empty scheme or field name falls back to its id, so a scheme "Card" with no
				// name is reported as "Card".
				schemeId = schemeBuilder.Id;
				if (schemeBuilder.Name != null && schemeBuilder.Name.length() > 0)
					schemeName = schemeBuilder.Name;
				else
					schemeName = schemeBuilder.Id;
				FieldBuilder fb = schemeBuilder.getField();
				customFieldId = fb.Id;
				if (fb.Name != null && fb.Name.length() > 0)
					customFieldName = fb.Name;
				else
					customFieldName = fb.Id;
				customRegExp = fb.RegExp;
				customOnValidate = fb.OnValidate;
				// Custom profiles drop the profile-specific rotation and search options so the
				// next recognizer starts from defaults.
				verticalEuropeanRotation = 0;
				//default search options
				findTextExtendedOptions = 0;
			}
		}

		class SchemeBuilder implements ISchemeBuilder {
			public String Id;
			public String Name;
			public ArrayList<FieldBuilder> Fields = new ArrayList<FieldBuilder>();

			public SchemeBuilder(String schemeId) {
				this.Id = schemeId;
			}

			/**
			 * Checks the scheme id, then requires exactly one field, then checks that field.
			 */
			public void check() throws ProfileCheckException {
				checkId(Id);
				if (Fields.size() == 0) throw new ProfileCheckException(String.format("Scheme %s is empty.", Id));
				if (Fields.size() != 1)
					throw new ProfileCheckException(String.format("Scheme %s. Only one field per scheme is currently supported.", Id));
				for (FieldBuilder field : Fields) {
					field.check();
				}
			}

			/**
			 * Returns the last added field; callers reach it only after check has proved there is
			 * exactly one.
			 */
			private FieldBuilder getField() {
				return Fields.get(Fields.size() - 1);
			}

			@Override
			public ISchemeBuilder setName(String schemeName) {
				if (schemeName == null || schemeName.trim().length() == 0)
					throw new IllegalArgumentException("Not a valid name");

				Name = schemeName.trim();
				return this;
			}

			/**
			 * Only null or zero length is refused here; a whitespace-only id is accepted now and
			 * then fails checkId during check.
			 */
			@Override
			public IFieldBuilder addField(String fieldName) {
				if (fieldName == null || fieldName.length() == 0)
					throw new IllegalArgumentException("Not a valid field id.");

				Fields.add(new FieldBuilder(fieldName));
				return getField();
			}
		}

		class FieldBuilder implements IFieldBuilder {
			public String Id;
			public String Name;
			public String RegExp;
			public Predicate<String> OnValidate;

			/**
			 * A field must have a non-empty regex, since only regex-matched fields are handled.
			 */
			public void check() throws ProfileCheckException {
				checkId(Id);
				//Check reg exp.
				if (RegExp == null || RegExp.length() == 0)
					throw new ProfileCheckException("Only fields matched by regular expressions are currently supported.");

				// An invalid pattern throws PatternSyntaxException, which escapes checkAndApply as
				// an unchecked exception rather than ProfileCheckException.
				Pattern.compile(RegExp);
			}

			public FieldBuilder(String fieldId) {
				Id = fieldId;
			}

			@Override
			public IFieldBuilder setName(String fieldName) {
				if (fieldName == null || fieldName.trim().length() == 0)
					throw new IllegalArgumentException("Not a valid name.");

				Name = fieldName.trim();
				return this;
			}

			@Override
			public IFieldBuilder setRegEx(String regEx) {
				// Stores the trimmed text; a null or blank regex passes here and is rejected later
				// by check.
				RegExp = regEx == null ? null : regEx.trim();
				return this;
			}

			@Override
			public IFieldBuilder setOnValidate(Predicate<String> onValidate) {
				OnValidate = onValidate;
				return this;
			}
		}
	}

	static class BadSchemeException extends Exception {
		public BadSchemeException(String message) {
			super(message);
		}
	}

	/**
	 * Each worker runs dataCapture on its own thread with its own recognizer, and shares the
	 * merger and frame counter through the service under its lock.
	 */
	class Worker extends RecognitionService.Worker {

		Worker(int index) {
			super(index);
		}

		@Override
		protected void doWork() throws Exception {
			// Without a scheme id from a known profile or an applied profile the worker fails at
			// once instead of capturing.
			if (DataCaptureService.this.schemeId == null || DataCaptureService.this.schemeId.trim().length() == 0)
				throw new BadSchemeException("Scheme not configured");
			dataCapture();
		}

		private static final int QUADRANGLE_SIZE = 4;
		/**
		 * Last service invalidate count this worker built its recognizer for; a mismatch forces a
		 * rebuild.
		 */
		private int invalidateCounter = 0;

		private void dataCapture() throws Engine.LicenseException {
			RecognitionManager recognizer = null;
			try {
				// Loops until interrupted or a license error; other exceptions are reported
				// through postOnError and the loop goes on with the next frame.
				while (true) {
					try {
						checkIsInterrupted();
						// Rebuilds on first use or after an invalidation so new languages or
						// options take effect, closing the old recognizer first.
						if (recognizer == null || invalidateCounter != DataCaptureService.this.invalidateCounter) {
							if (recognizer != null)
								recognizer.close();
							recognizer = DataCaptureService.this.createRecognitionManager(
									languages, null, null, enableVerticalText, verticalEuropeanRotation,findTextExtendedOptions);
							invalidateCounter = DataCaptureService.this.invalidateCounter;
						}
						// The outer null check avoids the lock on most frames; the inner one keeps
						// two workers from both building a merger.
						if (merger == null) {
							synchronized (DataCaptureService.this) {
								if (merger == null) {
									createMerger();
								}
							}
						}

						NV21Image currentImage = getNextImage();
						checkIsInterrupted();

						// Computed before recognition because it is only used for the debug info
						// attached in the finally block.
						boolean searchSmallTextModeEnabledForRecognition =
								currentImageId != null && recognizer.isSearchSmallTextModeEnabled();

						RecognitionCallback recognitionCallback = new RecognitionCallback();

						MocrImageRegion imageRegion;
						MocrLayout layout;
						MocrTextAreasOnPhoto frame;
						// Document analysis yields a layout over the area of interest; otherwise
						// text areas are found on the video frame, and only one of layout or frame
						// is non-null.
						if (shouldUseDaToFindText) {
							imageRegion = getMocrImageRegionFromAreaOfInterest();
							layout = recognizer.recognizeText(currentImage, imageRegion, recognitionCallback);
							frame = null;
						} else {
							frame = recognizer.findTextOnVideo(currentImage, false, recognitionCallback);
							imageRegion = null;
							layout = null;
						}

						// These stay null if the frame is skipped or an error occurs before
						// merging, and attachDebugInfo receives them as they are.
						FrameMergerResult.MergeConfidenceStatus completeStatus = null;
						MocrTextAreasOnPhoto completeResult = null;
						FrameMerger.DataCaptureDocumentType resultDocumentType = null;

						String prevImageInfo = "";
						try {
							checkIsInterrupted();
							// The lock orders the invalidate check, image id swap, frame numbering
							// and merger use against doInvalidate and other workers; if an
							// invalidation happened during recognition, the continue drops this
							// frame and the finally still runs.
							synchronized (DataCaptureService.this) {
								// invalidated from outside
								if (invalidateCounter != DataCaptureService.this.invalidateCounter) continue;
								prevImageInfo = DataCaptureService.this.prevImageId;
								DataCaptureService.this.prevImageId = currentImageId;

								if (merger != null) {
									// Frame ids grow across all workers, for example 1, 2, 3 in
									// arrival order, because the increment runs under the service
									// lock.
									int frameIndex = ++DataCaptureService.this.frameId;
									if (shouldUseDaToFindText)
										merger.addFrame(layout, frameIndex);
									else
										merger.addFrame(frame, frameIndex);

									// The merger result holds the accumulated text areas, their
									// stability status and the document type the merger settled
									// on, which picks the field-building branch below.
									FrameMergerResult mergeResult = merger.getResultAsAreasOnPhoto();
									completeResult = mergeResult.getAreasOnPhoto();
									completeStatus = mergeResult.getStatus();
									resultDocumentType = mergeResult.getDataCaptureDocumentType();
								} else if (shouldUseDaToFindText) {
									// A missing merger here means it was released after the check
									// above, and layout results cannot be used without it.
									throw new RuntimeException("Document analysis works only with the merger enabled");
								} else {
									// With no merger the raw frame is reported as tentative with
									// document type None.
									completeResult = frame;
									completeStatus = FrameMergerResult.MergeConfidenceStatus.MCS_Tentative;
									resultDocumentType = FrameMerger.DataCaptureDocumentType.None;
								}
							}
						} finally {
							// Runs even after an exception or the continue above, so debug info is
							// attached for every frame that had an image id.
							if (currentImageId != null && !shouldUseDaToFindText)
								attachDebugInfo(searchSmallTextModeEnabledForRecognition, frame, prevImageInfo, completeStatus, completeResult);
						}

						checkIsInterrupted();

						DataCapture.DataScheme dataScheme = null;

						// No areas means the merger is not ready, and the else branch reports
						// MCS_NotReady with no scheme or fields.
						if (completeResult != null && completeResult.getTextAreas() != null) {
							ArrayList<IDataCaptureService.DataField> dcDataFields = new ArrayList<IDataCaptureService.DataField>(completeResult.getTextAreas().size());
							int nFieldNumber = 0;
							for (MocrTextAreaOnPhoto area : completeResult.getTextAreas()) {
								Point[] areaQuadrangle = new Point[QUADRANGLE_SIZE];
								for (int i = 0; i < QUADRANGLE_SIZE; i++) {
									areaQuadrangle[i] = new Point(area.getQuadrangleVertex(i));
								}

								// For each area, the merged document type picks one shape of field
								// to add: plain text, numbered, custom, business card, or a fixed
								// id per tag.
								if (resultDocumentType == FrameMerger.DataCaptureDocumentType.None) {
									String areaText = area.getText();
									dcDataFields.add(new IDataCaptureService.DataField(null, null, areaText, areaQuadrangle, null));
								} else if (resultDocumentType == FrameMerger.DataCaptureDocumentType.FieldsByIndex) {
									// The scheme is built once per frame, from the first area that
									// needs it.
									if (dataScheme == null) {
										dataScheme = copySchemeWithIdName(DataSchemesListings.getDataSchemesForProfile(resultDocumentType)[0]);
									}

									nFieldNumber++;
									// Fields are numbered from 1 in area order: the third area
									// becomes id FIELD_3 with name "FIELD 3".
									String areaId = String.format("FIELD_%d", nFieldNumber);
									String areaName = String.format("FIELD %d", nFieldNumber);
									String areaText = area.getText();
									dcDataFields.add(new IDataCaptureService.DataField(areaId, areaName, areaText, areaQuadrangle, null));

	                            } else if (resultDocumentType == FrameMerger.DataCaptureDocumentType.Custom) {
									// Every area becomes an instance of the one custom field, so
									// three matches yield three fields with the same id.
									String fieldId = customFieldId;
									String fieldName = customFieldName;
									// A custom profile holds one scheme with one field.
									if (dataScheme == null) dataScheme = createCustomSchemeWithIdNameAndField(fieldId, fieldName);
									String areaText = area.getText();
									dcDataFields.add(new IDataCaptureService.DataField(fieldId, fieldName, areaText, areaQuadrangle, null));
								} else if (resultDocumentType == FrameMerger.DataCaptureDocumentType.BCR) {
									if (dataScheme == null) {
										dataScheme = copySchemeWithIdName(DataSchemesListings.getDataSchemesForProfile(resultDocumentType)[0]);
									}
									// A business card area becomes one field whose components are
									// its sub-areas, or its text lines when it has several lines;
									// an area with one line and no sub-areas gets no components.
									DataCaptureUtils.NamedId field = DataCaptureUtils.getBcrDataFieldIdName(area.getDataCaptureFieldTag());
									Collection<MocrTextAreaOnPhoto> textAreas = area.getComponents();
									Collection<MocrTextLine> textLines = area.getTextLines();

									IDataCaptureService.DataField[] dataFields = null;
									if (!textAreas.isEmpty()) {
										dataFields = new IDataCaptureService.DataField[textAreas.size()];
										int i = 0;
										for (MocrTextAreaOnPhoto mocrTextArea : textAreas) {
											Point[] dataFieldQuadrangle = new Point[QUADRANGLE_SIZE];
											for (int k = 0; k < QUADRANGLE_SIZE; k++) {
												dataFieldQuadrangle[k] = new Point(mocrTextArea.getQuadrangleVertex(k));
											}

											IDataCaptureService.DataField[] innerLineFields = null;

											DataCaptureUtils.NamedId component = DataCaptureUtils.getBcrComponentIdName(mocrTextArea.getDataCaptureFieldTag());
											Collection<MocrTextLine> componentTextLines = mocrTextArea.getTextLines();
											// Lines are listed inside a component only when it has
											// more than one, so a one-line component has null
											// inner fields.
											if (componentTextLines.size() > 1) {
												innerLineFields = new IDataCaptureService.DataField[componentTextLines.size()];
												int k = 0;
												for (MocrTextLine componentTextLine : componentTextLines) {
													String fieldText = componentTextLine.getText();
													Point[] fieldQuadrangle = RecognitionCoreAPI.rectToQuad(componentTextLine.getRect(), componentTextLine.getQuadrangle());

													innerLineFields[k++] = new IDataCaptureService.DataField(null, null, fieldText, fieldQuadrangle, null);
												}
											}

											dataFields[i++] = new IDataCaptureService.DataField(component.Id, component.Name, mocrTextArea.getText(), dataFieldQuadrangle, innerLineFields);
										}
									} else if (textLines.size() > 1) {
										dataFields = new IDataCaptureService.DataField[textLines.size()];

										int j = 0;
										for (MocrTextLine textLine : textLines) {
											String fieldText = textLine.getText();
											Point[] fieldQuadrangle = RecognitionCoreAPI.rectToQuad(textLine.getRect(), textLine.getQuadrangle());

											dataFields[j++] = new IDataCaptureService.DataField(null, null, fieldText, fieldQuadrangle, null);
										}
									}

									dcDataFields.add(new IDataCaptureService.DataField(field.Id, field.Name, area.getText(), areaQuadrangle, dataFields));
								} else {
									// Profiles with fixed field ids map each area's tag to an id
									// and name; areas whose tag has no mapping are dropped.
									if (dataScheme == null) dataScheme = DataSchemesListings.getDataSchemesForProfile(resultDocumentType)[0];
									DataCaptureUtils.NamedId fieldIdName = DataCaptureUtils.getDataFieldIdName(resultDocumentType, area.getDataCaptureFieldTag());

									if (fieldIdName != null) {
										IDataCaptureService.DataField existingField = null;
										int existingFieldIdx = 0;
										// The loop leaves existingFieldIdx at the match, or at the
										// list size when none matches.
										for (DataField dataField : dcDataFields) {
											if (dataField.Id.equals(fieldIdName.Id)) {
												existingField = dataField;
												break;
											}
											existingFieldIdx++;
										}

										if (existingField == null) {
											dcDataFields.add(new IDataCaptureService.DataField(fieldIdName.Id, fieldIdName.Name, normalizeText(fieldIdName.Id, area
													.getText()), areaQuadrangle, null));
										} else {
											// Areas with an already-seen id are joined: for first
											// text "IVAN" and second "PETROV" the components
											// become two entries, one per area, and the text
											// becomes "IVAN PETROV"; a third area copies those two
											// and appends a third.
											int newComponentsLength = 1;
											if (existingField.Components != null) newComponentsLength = existingField.Components.length;

											IDataCaptureService.DataField[] newComponents = new IDataCaptureService.DataField[newComponentsLength + 1];
											if (newComponentsLength == 1) {
												newComponents[0] = new IDataCaptureService.DataField(null, null, existingField.Text, existingField.Quadrangle, null);
											} else {
												System.arraycopy(existingField.Components, 0, newComponents, 0, newComponentsLength);
											}
											newComponents[newComponentsLength] = new IDataCaptureService.DataField(null, null, area.getText(), areaQuadrangle, null);

											// The joined field has a null quadrangle; the pass
											// after the loop computes one from its components.
											dcDataFields.set(existingFieldIdx, new IDataCaptureService.DataField(fieldIdName.Id, fieldIdName.Name, normalizeText(fieldIdName.Id,
													existingField.Text + " " + area.getText()), null, newComponents));
										}
									}
								}
							}

							IDataCaptureService.DataField[] fields = new IDataCaptureService.DataField[dcDataFields.size()];
							dcDataFields.toArray(fields);
							// Business card fields keep their own quadrangles; in other modes any
							// field with two or more components gets a quadrangle computed from
							// all component corners, for example 2 components give 8 points.
							if (resultDocumentType != FrameMerger.DataCaptureDocumentType.BCR) {
								for (int i = 0; i < fields.length; i++) {
									IDataCaptureService.DataField dataField = fields[i];
									if (dataField.Components != null && dataField.Components.length > 1) {
										Point[] quadrangles = new Point[dataField.Components.length * QUADRANGLE_SIZE];
										int pointIndex = 0;
										for (IDataCaptureService.DataField component : dataField.Components) {
											for (int k = 0; k < QUADRANGLE_SIZE; k++) {
												quadrangles[pointIndex++] = component.Quadrangle[k];
											}
										}

										String fieldId = fields[i].Id;
										String fieldName = fields[i].Name;
										String fieldText = fields[i].Text;
										Point[] fieldQuadrangle = recognizer.calculateFieldQuadrangle(quadrangles);
										IDataCaptureService.DataField[] components = fields[i].Components;
										fields[i] = new IDataCaptureService.DataField(fieldId, fieldName, fieldText, fieldQuadrangle, components);
									}
								}
							}

							// Reports the merged status and this frame's recognition warning
							// together with the fields.
							postOnProcessed(dataScheme, fields, completeStatus, recognitionCallback.Warning);
						} else {
							postOnProcessed(null, null, FrameMergerResult.MergeConfidenceStatus.MCS_NotReady, RecognitionManager.RecognitionWarning
									.NoWarning);
						}
					} catch (InterruptedException ignored) {
						// the thread was interrupted: stop capturing
						break;
					} catch (Engine.LicenseException e) {
						// A license error is reported once and ends the loop, since later frames
						// would fail the same way.
						postOnError(e);
						break;
					} catch (Exception e) {
						// if the thread was not interrupted
						// post on...() callback and go on
						if (isInterrupted())
							break;
						// The error is reported and the next iteration retries with a fresh frame.
						postOnError(e);
					}
				}
			} finally {
				// Closes the worker's own recognizer however the loop ends; the shared merger is
				// released by doOnStop or doInvalidate.
				if (recognizer != null) {
					recognizer.close();
				}
			}
		}

		/**
		 * Returns null when no area of interest is set, and then the layout is recognized without
		 * a region.
		 */
		private MocrImageRegion getMocrImageRegionFromAreaOfInterest() {
			MocrImageRegion imageRegion = null;

			if (areaOfInterest != null) {
				ArrayList<Rect> roirects = new ArrayList<Rect>(1);
				roirects.add(areaOfInterest);
				imageRegion = new MocrImageRegion(roirects);
			}
			return imageRegion;
		}

		/**
		 * Keeps the listed field definitions but reports the configured scheme id and name.
		 */
		private DataCapture.DataScheme copySchemeWithIdName(DataCapture.DataScheme original) {
			return new DataCapture.DataScheme(schemeId, schemeName, original.Fields);
		}

		private DataCapture.DataScheme createCustomSchemeWithIdNameAndField(String fieldId, String fieldName) {
			return new DataCapture.DataScheme(schemeId, schemeName, new DataCapture.DataFieldInfo[]{new DataCapture.DataFieldInfo(fieldId, fieldName, null)});
		}

		private String normalizeText(String id, String text) {
			// Only DateOfBirth is changed: all spaces are removed, so "12 03 1980" becomes
			// "12031980"; other ids keep their text.
			if (Objects.equals(id, "DateOfBirth")) {
				text = text.replaceAll(" ", "");
			}
			return text;
		}

		/**
		 * Does nothing without a callback; the callback is cast to the data capture callback type
		 * and is called on the service handler's thread, not the worker's.
		 */
		private void postOnProcessed(final DataCapture.DataScheme _scheme, final IDataCaptureService.DataField[] _fields, FrameMergerResult.MergeConfidenceStatus status,
		                             final RecognitionManager.RecognitionWarning warning) {
			if (DataCaptureService.this.callback != null) {
				final IDataCaptureService.Callback _callback = (IDataCaptureService.Callback) DataCaptureService.this.callback;
				final IRecognitionService.Warning _warning = warning == RecognitionManager.RecognitionWarning.SmallTextSize
						? IRecognitionService.Warning.TextTooSmall : null;
				// Maps status to stability by ordinal position, so both enums must declare their
				// constants in the same order.
				final IRecognitionService.ResultStabilityStatus _confidence = IRecognitionService.ResultStabilityStatus.values()[status.ordinal()];

				DataCaptureService.this.handler.post(new Runnable() {
					public void run() {
						_callback.onFrameProcessed(_scheme, _fields, _confidence, _warning);
					}
				});
			}
		}
	}
}
