/*
 * Holds the text recognition, processing and extended settings, and builds a RecognitionManager
 * from them the first time recognizeText needs one. It then reuses that manager on later calls.
 * Setters that change a setting call invalidate, which closes and drops the cached manager so that
 * the next recognizeText rebuilds it from the current fields. recognizeText turns the engine's
 * layout of blocks, lines and characters into TextBlock, TextLine and CharInfo arrays. translate
 * shares the same manager field and only creates a default-configured one when none exists.
 */
package com.mitavik.mobile.rtr;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.mitavik.mobile.ocr4.IRecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionConfiguration;
import com.mitavik.mobile.ocr4.RecognitionLanguage;
import com.mitavik.mobile.ocr4.RecognitionManager;
import com.mitavik.mobile.ocr4.UserRecognitionLanguage;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.layout.MocrTextBlock;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * One object serves as all three settings views, so the getExtendedSettings, getProcessingSettings
 * and getTextRecognitionSettings getters all return this, and every setter edits the state that
 * recognizeText reads.
 */
class RecognitionCoreAPI implements IRecognitionCoreAPI, IRecognitionCoreAPI.TextRecognitionSettings,
		IRecognitionCoreAPI.ProcessingSettings, IRecognitionCoreAPI.ExtendedSettings {
	
	/**
	 * The first line of a custom language config must end with this suffix, and the suffix is cut
	 * off before the name reaches the configuration, so "x.rom" is passed on as "x".
	 */
	private static final String PATTERN_FILE_EXTENSION = ".rom";
	
	private EngineImpl engine;
	
	private RecognitionManager recognitionManager;
	// True while the cached manager is the default one that translate built.
	private boolean isTranslationManager;

	/**
	 * Built-in languages, used only while no custom languages are set; it starts as English alone,
	 * and setRecognitionLanguage never lets it become empty.
	 */
	private HashSet<RecognitionLanguage> languages;
	
	/**
	 * Zero means one recognizer thread per available processor; the setter accepts 0 to 64.
	 */
	private int numberOfProcessingThreads = 0;
	/**
	 * Stored as a copy of the caller's Rect and checked against the bitmap size on every
	 * recognizeText call.
	 */
	private Rect areaOfInterest;
	private Boolean textOrientationDetectionEnabled = true;
	
	/**
	 * userLanguages and userLanguagesPatternFilename are set together and cleared together;
	 * recognizeText rejects a state where only one of them is non-null.
	 */
	private HashSet<IRecognitionLanguage> userLanguages;
	private String userLanguagesPatternFilename;
	/**
	 * Passed to setExternalRecognizer whenever the manager is built; it is changed through the
	 * "Recognizer" named property.
	 */
	private String externalRecognizerSettings;
	
	private String translationDictionaryName;
	
	/**
	 * Single-rectangle region built from areaOfInterest, or null while no area is set; it is
	 * rebuilt only together with the manager.
	 */
	private MocrImageRegion imageRegion;
	
	RecognitionCoreAPI(EngineImpl engine) {
		this.engine = engine;
		this.languages = new HashSet<RecognitionLanguage>(1);
		this.languages.add(RecognitionLanguage.English);
	}

	/**
	 * Null arguments and a bad area of interest throw straight to the caller. Every failure inside
	 * the try, including mismatched custom language fields, goes to callback.onError instead, and
	 * the method then returns null. It also returns null when the engine yields no layout.
	 */
	public TextBlock[] recognizeText(Bitmap image, final TextRecognitionCallback callback) {
		if (image == null) {
			throw new IllegalArgumentException("The 'image' argument is null");
		}
		if (callback == null) {
			throw new IllegalArgumentException("The 'callback' argument is null");
		}
		// Checked on every call rather than in the setter, because the bound depends on the size
		// of each bitmap.
		checkAreaOfInterest(image.getWidth(), image.getHeight());
		
		try {
			// The manager and imageRegion are built only here, when no cached manager exists or
			// translate built it with a default configuration. Any setter that changes them must
			// call invalidate(), or the old configuration stays in use.
			if (recognitionManager == null || isTranslationManager) {
				// Closes the default manager created by translate before building the configured
				// one.
				invalidate();
				isTranslationManager = false;
				RecognitionConfiguration configuration = new RecognitionConfiguration();
				
				if (userLanguages == null && userLanguagesPatternFilename == null) {
					configuration.setRecognitionLanguages(languages);
				}
				else 
				if (userLanguages != null && userLanguagesPatternFilename != null ) {
					// An empty built-in set leaves only the user languages from the pattern file
					// active.
					configuration.setRecognitionLanguages(new HashSet<RecognitionLanguage>());
					configuration.setUserRecognitionLanguages(userLanguagesPatternFilename, userLanguages);
				}
				else {
					throw new IllegalArgumentException("Arguments 'userLanguages' and 'userPatternsName' " +
							"must be both null or both not null");
				}
				
				configuration.setImageResolution(0);
				// 2 enables text orientation detection, 0 leaves default processing
				configuration.setImageProcessingOptions(textOrientationDetectionEnabled
						? RecognitionConfiguration.ImageProcessingOptions.DETECT_PAGE_ORIENTATION
						: RecognitionConfiguration.ImageProcessingOptions.DEFAULT);
				configuration.setRecognitionConfidenceLevel(RecognitionConfiguration.RecognitionConfidenceLevel.LEVEL3);
				
				this.recognitionManager = engine.instance().getRecognitionManager(configuration);
				// With the default count of 0 on an 8-processor device, this sets 8 threads.
				this.recognitionManager.setRecognizerThreadsCount(numberOfProcessingThreads > 0 ? 
						numberOfProcessingThreads : Runtime.getRuntime().availableProcessors());
				this.recognitionManager.setExternalRecognizer(externalRecognizerSettings);
				
				ArrayList<Rect> regionRects = new ArrayList<Rect>(1);
				if (this.areaOfInterest == null) {
					this.imageRegion = null;
				}
				else {
					regionRects.add(this.areaOfInterest);
					this.imageRegion = new MocrImageRegion(regionRects);
				}
			}
			
			RecognitionManager.RecognitionCallback recognitionCallback = new RecognitionManager.RecognitionCallback() {
				
				public void onRotationTypeDetected(RecognitionManager.RotationType rotationType) {
					// Maps the engine's rotation to degrees for the callback; a rotation type not
					// listed here is reported as 0.
					int degrees = 0;
					switch (rotationType) {
						case UPSIDE_DOWN : 
							degrees = 180;
							break;
						case COUNTERCLOCKWISE :
							degrees = 90;
							break;
						case CLOCKWISE :
							degrees = 270;
					}
					callback.onTextOrientationDetected(degrees);
				}
				
				public boolean onRecognitionProgress(int progress, RecognitionManager.RecognitionWarning warning) {
					// Warning kinds not handled below reach onProgress as null, and the callback's
					// boolean goes back to the engine unchanged.
					Warning commonWarning = null; 
					switch(warning) {
						case SmallTextSize : 
							commonWarning = Warning.TextTooSmall;
							break;
							
						case ProbablyBadImage :
							commonWarning = Warning.ProbablyLowQualityImage;
							break;
							
						case ProbablyWrongLanguages :
							commonWarning = Warning.ProbablyWrongLanguage;
							break;
							
						case SlowRecognition :
							commonWarning = Warning.RecognitionIsSlow;
							break;
							
						case SureWrongLanguages :
							commonWarning = Warning.WrongLanguage;
							break;
							
					}
					return callback.onProgress(progress, commonWarning);
				}

				public void onPrebuiltWordsInfoReady(MocrPrebuiltLayoutInfo info) {
					
				}
				
			};
			MocrLayout layout = this.recognitionManager.recognizeText(image, imageRegion, recognitionCallback);
			if (layout != null) {
				Collection<MocrTextBlock> mocrTextBlocks = layout.getTextBlocks();
				// Each array is sized from its collection, so the output keeps the engine's order
				// and count of blocks, lines and characters.
				TextBlock[] textBlocks = new TextBlock[mocrTextBlocks.size()];
				int blockIndex = 0;
				for(MocrTextBlock block : mocrTextBlocks) {
					Collection<MocrTextLine> mocrTextLines = block.getTextLines();
					TextLine[] textLines = new TextLine[mocrTextLines.size()];
					int lineIndex = 0;
					for(MocrTextLine line : mocrTextLines) {
						Collection<MocrCharacter> mocrCharacters = line.getCharacters();
						// The line text is built from the characters' code units, with one
						// CharInfo created per character in the same order.
						StringBuilder sb = new StringBuilder(mocrCharacters.size());
						CharInfo[] charsInfo = new CharInfo[mocrCharacters.size()];
						int charIndex = 0;
						for(MocrCharacter character : mocrCharacters) {
							sb.append(character.getUnicode());
							Rect rect = character.getRect();
							// The rectangle stands in for the quadrangle when the engine supplies
							// an empty one.
							charsInfo[charIndex++] = new CharInfo(character.getColor(), character.getBgColor(), 
									rect, rectToQuad(rect, character.getQuadrangle()),
									character.getAttributes());
						}
						Rect rect = line.getRect();
						textLines[lineIndex++] = new TextLine(sb.toString(), rect, 
								rectToQuad(rect, line.getQuadrangle()), charsInfo);
					}
					textBlocks[blockIndex++] = new TextBlock(textLines);
				}
				return textBlocks;
			}
		} catch (Engine.LicenseException e) {
			callback.onError(e);
		} catch (Exception e) {
			callback.onError(e);
		}
		return null;
	}
	
	public TranslationResult translate(String word) throws Engine.LicenseException, IOException {
		// A manager created here has a default configuration, so recognizeText replaces it. A
		// manager that recognizeText built is reused, with the chosen dictionary set on it.
		if (recognitionManager == null) {
			RecognitionConfiguration configuration = new RecognitionConfiguration();
			this.recognitionManager = engine.instance().getRecognitionManager(configuration);
			isTranslationManager = true;
		}
		this.recognitionManager.setDictionary(translationDictionaryName);
		// The mapping array is copied, so the returned result does not share the array held in
		// internalResult.
		RecognitionManager.InternalTranslationResult internalResult = new RecognitionManager.InternalTranslationResult();
		String translated = this.recognitionManager.translate(word, internalResult);
		int[] mapping = null;
		if (internalResult.mapping != null) {
			mapping = new int[internalResult.mapping.length];
			System.arraycopy(internalResult.mapping, 0, mapping, 0, internalResult.mapping.length);
		}
		return new TranslationResult(translated, mapping);
	}
		
	/**
	 * Drops any cached manager, including one configured by recognizeText, so the next translate
	 * or recognizeText call creates a fresh one.
	 */
	public void setTranslationDictionary(String dictionaryName) {
		translationDictionaryName = dictionaryName;
		invalidate();
	}

	public void close() {
		if (recognitionManager != null) {
			this.recognitionManager.close();
			this.recognitionManager = null;
		}
	}
	
	/**
	 * Called by the setters whenever a setting changes; it acts the same as close.
	 */
	void invalidate() {
		if (recognitionManager != null) {
			this.recognitionManager.close();
			this.recognitionManager = null;
		}
	}

	public int getProcessingThreadsCount() {
		return numberOfProcessingThreads;
	}

	/**
	 * The manager is invalidated only when the value actually changes, so repeating the current
	 * count keeps it.
	 */
	public void setProcessingThreadsCount(int threadsCount) {
		if (threadsCount < 0 || threadsCount > 64)
			throw new IllegalArgumentException("EXPECTED threadsCount >= 0 AND threadsCount <= 64");
		if (numberOfProcessingThreads != threadsCount) {
			numberOfProcessingThreads = threadsCount;
			invalidate();
		}
	}
	
	/**
	 * Calling with no languages produces an empty set and is rejected, leaving the previous
	 * languages in place.
	 */
	public void setRecognitionLanguage(Language... newLanguages) {
		HashSet<RecognitionLanguage> languagesSet = createSetOfRecognitionLanguages(newLanguages);
		if (languagesSet.size() == 0)
			throw new IllegalArgumentException();
		languages = languagesSet;
		invalidate();
	}
	
	/**
	 * Uses Rect.equals, so setting a rectangle with the same coordinates again does not rebuild
	 * the manager. The copy keeps later changes to the caller's Rect from taking effect.
	 */
	public void setAreaOfInterest(Rect newAreaOfInterest) {
		if ((this.areaOfInterest != null && !this.areaOfInterest.equals(newAreaOfInterest)) ||
				(this.areaOfInterest == null && newAreaOfInterest != null)) {
			this.areaOfInterest = newAreaOfInterest == null ? null : new Rect(newAreaOfInterest);
			invalidate();
		}
	}
	
	/**
	 * Invalidates even when the value is unchanged.
	 */
	public void setTextOrientationDetectionEnabled(Boolean value) {
		textOrientationDetectionEnabled = value;
		invalidate();
	}
	
	/**
	 * Belarusian is renamed. Every other language relies on an identically named
	 * RecognitionLanguage constant, and valueOf throws IllegalArgumentException when none exists.
	 */
	public static HashSet<RecognitionLanguage> createSetOfRecognitionLanguages(Language... newLanguages) {
		HashSet<RecognitionLanguage> languagesSet = new HashSet<RecognitionLanguage>(newLanguages.length);
		for (Language mitavikLanguage : newLanguages) {
			switch (mitavikLanguage) {
				case Belarusian:
					languagesSet.add(RecognitionLanguage.Byelorussian);
					break;
				default:
					languagesSet.add(RecognitionLanguage.valueOf(mitavikLanguage.name()));
			}
		}
		return languagesSet;
	}

	/**
	 * The fallback corners run bottom-left, top-left, top-right, bottom-right; Rect(10,20,30,40)
	 * gives (10,40), (10,20), (30,20), (30,40).
	 */
	static Point[] rectToQuad(Rect rect, Point[] quadrangle) {
		if (quadrangle.length != 0)
			return quadrangle;
		Point[] quad = new Point[4];
		quad[0] = new Point(rect.left, rect.bottom);
		quad[1] = new Point(rect.left, rect.top); 
		quad[2] = new Point(rect.right, rect.top);
		quad[3] = new Point(rect.right, rect.bottom);
		return quad;
	}
	
	/**
	 * On a 100x50 bitmap, (0,0,100,50) passes, while (0,0,101,50) or a rectangle with left equal
	 * to right throws.
	 */
	private void checkAreaOfInterest(int width, int height) {
		if (areaOfInterest != null && (areaOfInterest.left < 0 ||
				areaOfInterest.left >= areaOfInterest.right || 
				areaOfInterest.right > width || 
				areaOfInterest.top < 0 || areaOfInterest.top >= areaOfInterest.bottom ||
				areaOfInterest.bottom > height)) {
			throw new IllegalArgumentException("Illegal area of interest");
		}
		
	}

	/**
	 * Only "CustomRecognitionLanguages" and "Recognizer" are accepted, each taking a String or
	 * null; null clears the property and invalidates only if something was set.
	 */
	public void setNamedProperty(String name, Object value) {
		if (name == null)
			throw new IllegalArgumentException("Argument 'name' is null");
		
		if ("CustomRecognitionLanguages".equals(name)) {
			if (value == null) {
				if (userLanguagesPatternFilename != null || userLanguages != null) {
					userLanguagesPatternFilename = null;
					userLanguages = null;
					invalidate();
				}
			}
			else if (value instanceof String) {
				setCustomRecognitionLanguages((String)value);
			}
			else 
				throw new IllegalArgumentException("'Value' argument should be string for 'languages' property");
		}
		else 
		if ("Recognizer".equals(name)) {
			if (value == null) {
				if (externalRecognizerSettings != null) {
					externalRecognizerSettings = null;
					invalidate();
				}
			}
			else if (value instanceof String) {
				// The manager is rebuilt only when the recognizer string differs from the stored
				// one.
				if (!value.equals(externalRecognizerSettings)) {
					externalRecognizerSettings = (String) value;
					invalidate();
				}
			}
			else
				throw new IllegalArgumentException("'Value' argument should be string for 'Recognizer' property");
		}
		else 
			throw new IllegalArgumentException("Unknown property name");
	}

	/**
	 * Expects a pattern filename line followed by lines of the form name:id or
	 * name:id:NoDictionary. For example, "x.rom\nA:1\nB:2:NoDictionary" yields pattern "x" and
	 * languages (1,"A") and (2,null).
	 */
	private void setCustomRecognitionLanguages(String languageConfig) {
		// String.split drops trailing empty strings, so a final newline is harmless. A blank line
		// in the middle splits into one token and is rejected.
		String[] lines = languageConfig.split("\\n");
		if (lines.length < 2) {
			throw new IllegalArgumentException(
				"Wrong language config: no language selected or rom file presented");
		}
		String patternFilename = lines[0];
		if (!patternFilename.endsWith(PATTERN_FILE_EXTENSION)) {
			throw new IllegalArgumentException("Wrong patterns file name");
		}
		patternFilename = patternFilename.substring(0, patternFilename.length() - PATTERN_FILE_EXTENSION.length());
		
		HashSet<IRecognitionLanguage> selectedLanguages = new HashSet<IRecognitionLanguage>();
		Set<Integer> selectedLanguageIds = new HashSet<Integer>();
		for (int i = 1; i < lines.length; ++i) {
			String[] tokens = lines[i].split(":");
			if (tokens.length < 2 || tokens.length > 3) {
				throw new IllegalArgumentException(
					String.format("Wrong numbers of tokens in language described in line %d", i));
			}
			Integer id;
			try {
				id = Integer.valueOf(tokens[1]);
			}
			catch (NumberFormatException e) {
				throw new IllegalArgumentException(
					String.format("Wrong language id described in line %d", i));
			}
			
			boolean useDict = true;
			if (tokens.length == 3) {
				if (!tokens[2].equals("NoDictionary")) {
					throw new IllegalArgumentException(
							String.format("Wrong language description in line %d", i));
				}
				useDict = false;
			}
			
			// Uniqueness is by id only, so the same name may appear under two different ids.
			if (selectedLanguageIds.contains(id))
				throw new IllegalArgumentException("Duplicate language ids");
			selectedLanguageIds.add(id);
			selectedLanguages.add(
				new UserRecognitionLanguage(
						id, 
						useDict ? tokens[0] : null));
		}
		
		// The fields are assigned only after every line has parsed, so a rejected config leaves
		// the previous custom languages untouched.
		userLanguagesPatternFilename = patternFilename;
		userLanguages = selectedLanguages;
		
		invalidate();
	}

	public ExtendedSettings getExtendedSettings() {
		return this;
	}

	public ProcessingSettings getProcessingSettings() {
		return this;
	}

	public TextRecognitionSettings getTextRecognitionSettings() {
		return this;
	}
	
}
