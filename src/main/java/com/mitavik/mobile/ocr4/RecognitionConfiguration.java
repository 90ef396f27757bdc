/*
 * Collects the settings for a recognition run, with defaults set by the no-argument constructor
 * and an independent copy made by the copy constructor. Public setters validate or mask what
 * callers pass, and public getters report what was set. The package-private Internal methods give
 * the effective values instead. When MICR mode is enabled, they add the MICR_MODE processing bit,
 * report no built-in languages, and swap in the MICR patterns file and a one-element set holding
 * the MICR language. getAllRecognitionLanguages builds on these and accepts either built-in or
 * user languages, never both.
 */
package com.mitavik.mobile.ocr4;

import com.mitavik.mobile.ocr4.layout.MocrImageRegion;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public final class RecognitionConfiguration {

	/**
	 * Zero by default. The setter clamps negative input to zero, so the stored value is never
	 * negative.
	 */
	private int _imageResolution;
	/**
	 * Holds only flags within USER_FLAGS_MASK. The MICR bit is added later by
	 * getImageProcessingOptionsInternal and is never stored here.
	 */
	private int _imageProcessingOptions;

	private RecognitionMode _recognitionMode;

	private FindMultipleAreasMode _findMode;
	private MocrImageRegion _findTextCustomSearchRegion;

	private int _barcodeTypes;
	private boolean _detectBarcodeOrientation;

	private CodePage _defaultCodePage;
	private char _unknownLetter;

	private RecognitionConfidenceLevel _confidenceLevel;
	private Set<RecognitionLanguage> _recognitionLanguages;

	private String _userPatternsDataFileName;
	private UserRecognitionLanguagesSet _userLanguages;

	private boolean _isMicrModeEnabled;
	private IRecognitionLanguage _micrLanguage;
	private String _micrPatternsDataFileName;

	private int _findTextExtendedOptions;
	/**
	 * Not assigned in the no-argument constructor, so it starts at 0.
	 */
	private int _europeanVerticalRotation;

	public enum CodePage {
		ARABIC(1256),
		ARABIC_ISO(28596),
		BALTIC_ISO(28594),
		CYRILLIC(1251),
		CYRILLIC_ISO(28595),
		EASTERN_EUROPEAN(1250),
		EASTERN_EUROPEAN_ISO(28592),
		GREEK_ISO(28597),
		HEBREW_ISO(28598),
		JAPAN_SJIS(932),
		LATIN(1252),
		LATIN5_ISO(28599),
		LATIN_ISO(28591),
		TURKISH_ISO(28593),
		US_MSDOS(437),
		UTF8(65001),
		;

		/**
		 * The code page number handed out by getCodePage, for example 65001 for UTF8.
		 */
		private final int _codePage;

		private CodePage(int codePage) {
			_codePage = codePage;
		}

		final int getCodePage() {
			return _codePage;
		}
	}

	public enum RecognitionConfidenceLevel {
		LEVEL0,
		LEVEL1,
		LEVEL2,
		LEVEL3,
		LEVEL4
	}

	public enum FindMultipleAreasMode {
		FMA_All,
		FMA_Central,
		FMA_OneZone
	}

	public static final class BarcodeType {
		public static final int UNRECOGNIZED = 0;
		public static final int CODE39 = 0x00000001;
		public static final int INTERLEAVED25 = 0x00000002;
		public static final int EAN13 = 0x00000004;
		public static final int CODE128 = 0x00000008;
		public static final int EAN8 = 0x00000010;
		public static final int PDF417 = 0x00000020;
		public static final int CODABAR = 0x00000040;
		public static final int UPCE = 0x00000080;
		public static final int ANY1D = 0x00047FDF; // all one-dimensional types up to PATCH, plus UPCA
		public static final int ANY1D_WITH_SUPPLEMENT = 0x00040094; // EAN13 | EAN8 | UPCE | UPCA
		public static final int INDUSTRIAL25 = 0x00000100;
		public static final int IATA25 = 0x00000200;
		public static final int MATRIX25 = 0x00000400;
		public static final int CODE93 = 0x00000800;
		public static final int POSTNET = 0x00001000;
		public static final int UCC128 = 0x00002000;
		public static final int PATCH = 0x00004000;
		public static final int AZTEC = 0x00008000;
		public static final int DATAMATRIX = 0x00010000;
		public static final int QRCODE = 0x00020000;
		public static final int UPCA = 0x00040000;
		public static final int MAXICODE = 0x00080000;
		public static final int SQUARE2D = AZTEC | DATAMATRIX | QRCODE | MAXICODE; // two dimentional barcodes used in square fixed position
	}

	public enum RecognitionMode {
		FAST,
		FULL,
	}

	public static final class ImageProcessingOptions {
		public static final int DEFAULT = 0;
		public static final int DISABLE_DESKEW = 0x00000001;
		public static final int DETECT_PAGE_ORIENTATION = 0x00000002;
		public static final int HAS_CJK = 0x00000010;
		public static final int FIND_ALL_TEXT = 0x00000020;
		public static final int IS_EUROPEAN_WITH_SOME_CJK = 0x00000040;
		public static final int PROHIBIT_VERTICAL_CJK_TEXT = 0x00000080;
		/**
		 * Package-private and left out of USER_FLAGS_MASK, so callers cannot set it through the
		 * setter. Only MICR mode adds it.
		 */
		static final int MICR_MODE = 0x00000100;
		public static final int BUILD_WORDS_INFO = 0x00000200;
		public static final int PREBUILD_WORDS_INFO = 0x00000400;
		public static final int USE_OLD_BINARIZATION = 0x00000800;
		public static final int DETECT_TEXT_COLOR = 0x00001000;

		/**
		 * The mask applied by setImageProcessingOptions. Any other bit, such as MICR_MODE, is
		 * dropped, so passing 0x101 stores 0x001.
		 */
		private static final int USER_FLAGS_MASK = DISABLE_DESKEW | DETECT_PAGE_ORIENTATION
				| HAS_CJK | FIND_ALL_TEXT | IS_EUROPEAN_WITH_SOME_CJK
				| PROHIBIT_VERTICAL_CJK_TEXT | BUILD_WORDS_INFO | PREBUILD_WORDS_INFO | USE_OLD_BINARIZATION
				| DETECT_TEXT_COLOR;
	};

	public RecognitionConfiguration() {
		_imageResolution = 0;
		_imageProcessingOptions = ImageProcessingOptions.DEFAULT;
		_recognitionMode = RecognitionMode.FULL;
		_findMode = FindMultipleAreasMode.FMA_Central;
		_findTextCustomSearchRegion = null;
		// Sets bits 0 to 19, which covers every BarcodeType constant up to MAXICODE (0x80000).
		_barcodeTypes = 0x000FFFFF;
		_detectBarcodeOrientation = true;
		_defaultCodePage = CodePage.UTF8;
		_unknownLetter = '^';
		_confidenceLevel = RecognitionConfidenceLevel.LEVEL3;
		_recognitionLanguages = EnumSet.of(RecognitionLanguage.English);
		_userPatternsDataFileName = null;
		_userLanguages = new UserRecognitionLanguagesSet();
		
		_isMicrModeEnabled = false;
		_micrLanguage = null;
		_micrPatternsDataFileName = null;

		_findTextExtendedOptions = 0;
	}

	/**
	 * Language sets are rebuilt rather than shared, so changing them on one configuration leaves
	 * the other alone. The custom search region and the MICR language are shared references.
	 */
	public RecognitionConfiguration(RecognitionConfiguration other) {
		_imageResolution = other._imageResolution;
		_imageProcessingOptions = other._imageProcessingOptions;
		_recognitionMode = other._recognitionMode;
		_findMode = other._findMode;
		_europeanVerticalRotation = other._europeanVerticalRotation;
		_findTextCustomSearchRegion = other._findTextCustomSearchRegion;
		_barcodeTypes = other._barcodeTypes;
		_detectBarcodeOrientation = other._detectBarcodeOrientation;
		_defaultCodePage = other._defaultCodePage;
		_unknownLetter = other._unknownLetter;
		_confidenceLevel = other._confidenceLevel;
		// EnumSet.copyOf works here even for an empty set, because the source is always an
		// EnumSet.
		_recognitionLanguages = EnumSet.copyOf(other._recognitionLanguages);
		_userPatternsDataFileName = other._userPatternsDataFileName;
		_userLanguages = (UserRecognitionLanguagesSet)other._userLanguages.clone();
		_isMicrModeEnabled = other._isMicrModeEnabled;
		_micrLanguage = other._micrLanguage;
		_micrPatternsDataFileName = other._micrPatternsDataFileName;
		_findTextExtendedOptions = other._findTextExtendedOptions;
	}

	public void setImageResolution(int imageResolution) {
		// Negative input is clamped, so -5 stores 0.
		_imageResolution = imageResolution < 0 ? 0 : imageResolution;
	}

	public int getImageResolution() {
		return _imageResolution;
	}

	public void setImageProcessingOptions(int imageProcessingOptions) {
		// Replaces all user flags at once, so a PROHIBIT_VERTICAL_CJK_TEXT bit set earlier is
		// cleared unless it is passed again.
		_imageProcessingOptions = (imageProcessingOptions & ImageProcessingOptions.USER_FLAGS_MASK);
	}

	public int getImageProcessingOptions() {
		return _imageProcessingOptions;
	}
	
	/**
	 * Adds MICR_MODE on top of the user flags while MICR mode is on; for example, user flags 0x001
	 * become 0x101.
	 */
	int getImageProcessingOptionsInternal() {
		int imageProcessingOptions = _imageProcessingOptions;
		
		if (_isMicrModeEnabled)
			imageProcessingOptions |= ImageProcessingOptions.MICR_MODE;
		
		return imageProcessingOptions;
	}

	public void setRecognitionMode(RecognitionMode recognitionMode) {
		_recognitionMode = recognitionMode;
	}

	public RecognitionMode getRecognitionMode() {
		return _recognitionMode;
	}

	public boolean getProhibitVerticalText() {
		return (_imageProcessingOptions & ImageProcessingOptions.PROHIBIT_VERTICAL_CJK_TEXT) != 0;
	}

	/**
	 * Sets or clears only the PROHIBIT_VERTICAL_CJK_TEXT bit (0x80), leaving the other flags as
	 * they are.
	 */
	public void setProhibitVerticalText(boolean prohibit) {
		if (prohibit) {
			_imageProcessingOptions = _imageProcessingOptions | ImageProcessingOptions.PROHIBIT_VERTICAL_CJK_TEXT;
		} else {
			_imageProcessingOptions = _imageProcessingOptions & ~ImageProcessingOptions.PROHIBIT_VERTICAL_CJK_TEXT;
		}
	}
	
	public int getVerticalEuropeanRotation() {
		return _europeanVerticalRotation;
	}
	
	/**
	 * Stored without any range check.
	 */
	public void setVerticalEuropeanRotation(int europeanVerticalRotation) {
		_europeanVerticalRotation = europeanVerticalRotation; 
	}
	
	public int getFindTextExtendedOptions() {
		return _findTextExtendedOptions;
	}
	
	public void setFindTextExtendedOptions(int findTextExtendedOptions) {
		_findTextExtendedOptions = findTextExtendedOptions;
	}

	public void setFindMultipleAreasMode(FindMultipleAreasMode findMode) {
		this._findMode = findMode;
	}

	public FindMultipleAreasMode getFindMultipleAreasMode() {
		return _findMode;
	}

	public void setFindTextCustomSearchRegion(MocrImageRegion findTextCustomSearchRegion) {
		this._findTextCustomSearchRegion = findTextCustomSearchRegion;
	}

	public MocrImageRegion getFindTextCustomSearchRegion() {
		return _findTextCustomSearchRegion;
	}

	public void setBarcodeTypes(int barcodeTypes) {
		this._barcodeTypes = barcodeTypes;
	}

	public int getBarcodeTypes() {
		return _barcodeTypes;
	}

	public void setDetectBarcodeOrientation(boolean detectBarcodeOrientation) {
		this._detectBarcodeOrientation = detectBarcodeOrientation;
	}

	public boolean getDetectBarcodeOrientation() {
		return _detectBarcodeOrientation;
	}

	public void setDefaultCodePage(CodePage defaultCodePage) {
		// Null is rejected, so the stored code page is never null.
		if (defaultCodePage == null) {
			throw new NullPointerException("defaultCodePage is null.");
		}

		this._defaultCodePage = defaultCodePage;
	}

	public CodePage getDefaultCodePage() {
		return _defaultCodePage;
	}

	public void setUnknownLetter(char unknownLetter) {
		this._unknownLetter = unknownLetter;
	}

	public char getUnknownLetter() {
		return _unknownLetter;
	}

	public void setRecognitionConfidenceLevel(RecognitionConfidenceLevel recognitionConfidenceLevel) {
		this._confidenceLevel = recognitionConfidenceLevel;
	}

	public RecognitionConfidenceLevel getRecognitionConfidenceLevel() {
		return _confidenceLevel;
	}

	public void setRecognitionLanguages(Set<RecognitionLanguage> recognitionLanguages) {
		if (recognitionLanguages == null) {
			throw new NullPointerException("recognitionLanguages is null.");
		}
		
		// EnumSet.copyOf on an empty collection that is not an EnumSet throws
		// IllegalArgumentException because it cannot find the element type, so empty input goes to
		// noneOf instead. Either way the caller's set is copied.
		if (recognitionLanguages.size() > 0) {
			this._recognitionLanguages = EnumSet.copyOf(recognitionLanguages);
		} else {
			this._recognitionLanguages = EnumSet.noneOf(RecognitionLanguage.class);
		}
	}

	public Set<RecognitionLanguage> getRecognitionLanguages() {
		// Returns a fresh copy, so changes made by the caller do not reach the configuration.
		return EnumSet.copyOf(this._recognitionLanguages);
	}

	Set<RecognitionLanguage> getRecognitionLanguagesInternal() {
		// In MICR mode the built-in languages read as empty, while the stored set is kept for when
		// MICR mode is turned off.
		if (_isMicrModeEnabled)
			return EnumSet.noneOf(RecognitionLanguage.class);
		else
			return this._recognitionLanguages;
	}

	public void setUserRecognitionLanguages(String userPatternsDataFileName,
			Collection<IRecognitionLanguage> userLanguages) throws NullPointerException {
		if (userLanguages == null) {
			throw new NullPointerException("userLanguages is null.");
		}
		
		// A null file name is accepted only with an empty collection, which clears the user
		// languages.
		if (userPatternsDataFileName == null && !userLanguages.isEmpty()) {
			throw new NullPointerException(
					"userPatternsDataFileName is null while userLanguages is not null.");
		}
		
		// The copy is built before any field changes. An exception while reading an element, for
		// example a null element, therefore leaves the previous user languages in place.
		UserRecognitionLanguagesSet userLanguagesCopy = new UserRecognitionLanguagesSet();
		
		// Each language is rebuilt as a UserRecognitionLanguage from its id and file name, so the
		// configuration keeps no reference to the caller's language objects.
		for (IRecognitionLanguage userLanguage : userLanguages) {
			userLanguagesCopy.add(new UserRecognitionLanguage(userLanguage.getLanguageId(),
							userLanguage.getFileName()));
		}
		
		this._userPatternsDataFileName = userPatternsDataFileName;
		this._userLanguages = userLanguagesCopy;
	}

	public String getUserPatternsDataFileName() {
		return _userPatternsDataFileName;
	}

	public Collection<UserRecognitionLanguage> getUserRecognitionLanguages() {
		return _userLanguages.getUserRecognitionLanguageCollection();
	}

	public void enableMicrMode(String micrPatternsDataFileName, IRecognitionLanguage micrLanguage)
			throws NullPointerException {
		// Both arguments are checked before any field changes, so a failed call leaves MICR mode
		// as it was.
		if (micrLanguage == null) {
			throw new NullPointerException("micrLanguage is null.");
		}
		if (micrPatternsDataFileName == null) {
			throw new NullPointerException("micrPatternsDataFileName is null.");
		}

		this._isMicrModeEnabled = true;
		// The language object is stored as given, not copied.
		this._micrLanguage = micrLanguage;
		this._micrPatternsDataFileName = micrPatternsDataFileName;
	}

	/**
	 * Clears the MICR language but keeps the patterns file name, so getMicrPatternsDataFileName
	 * still returns that name after disabling.
	 */
	public void disableMicrMode() {
		_isMicrModeEnabled = false;
		_micrLanguage = null;
	}
	
	public boolean isMicrModeEnabled() {
		return _isMicrModeEnabled;
	}

	public IRecognitionLanguage getMicrLanguage() {
		return _micrLanguage;
	}

	public String getMicrPatternsDataFileName() {
		return _micrPatternsDataFileName;
	}
	
	/**
	 * Picks the patterns file that applies: the MICR one while MICR mode is on, otherwise the user
	 * one.
	 */
	String getUserPatternsDataFileNameInternal() {
		if (_isMicrModeEnabled)
			return _micrPatternsDataFileName;
		else
			return _userPatternsDataFileName;
	}
	
	/**
	 * _micrLanguage is non-null whenever MICR mode is on, because enableMicrMode rejects null and
	 * disableMicrMode clears both together. A new one-element set is built on each call.
	 */
	UserRecognitionLanguagesSet getUserRecognitionLanguagesInternal() {
		if (_isMicrModeEnabled) {
			UserRecognitionLanguagesSet micrLanguages = new UserRecognitionLanguagesSet();
			micrLanguages.add(new UserRecognitionLanguage(_micrLanguage.getLanguageId(), _micrLanguage.getFileName()));
			return micrLanguages;
		}
		else
			return _userLanguages;
	}
	
	/**
	 * Returns the languages actually used: the user or MICR languages when present, otherwise the
	 * built-in ones.
	 */
	Set<IRecognitionLanguage> getAllRecognitionLanguages() {
		Set<IRecognitionLanguage> allLanguages = new HashSet<IRecognitionLanguage>();
		
		HashSet<UserRecognitionLanguage> userLanguages = getUserRecognitionLanguagesInternal();
		
		// With user languages present, the built-in set must be empty. The default English makes
		// this throw unless setRecognitionLanguages was first given an empty set. In MICR mode the
		// built-in set reads as empty, so the result is just the MICR language.
		if( userLanguages.size() > 0 )
		{
			if( getRecognitionLanguagesInternal().size() != 0 )
				throw new IllegalStateException( "Wrong configuration: user-provided languages disable built-in languages." );
			else
				allLanguages.addAll( userLanguages );
		}
		else
			allLanguages.addAll( getRecognitionLanguagesInternal() );
		
		return allLanguages;
	}
}
