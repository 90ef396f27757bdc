/*
 * Runs business-card recognition on a bitmap and converts the result into a tree of DataField
 * objects, while also holding the recognition settings and handing itself out as each settings
 * view. The RecognitionManager is created lazily on the first extraction from the current
 * languages, orientation flag, thread count and external recognizer string. Every setter that
 * changes one of those values calls invalidate(), which closes the manager so that the next
 * extraction rebuilds it. Per-field conversion goes from createDataField over components and text
 * lines down to the per-line overload, and calculateFieldQuadrangle relies on the manager already
 * existing.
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
import com.mitavik.mobile.ocr4.layout.MocrBcrComponent;
import com.mitavik.mobile.ocr4.layout.MocrBcrField;
import com.mitavik.mobile.ocr4.layout.MocrBusinessCard;
import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

class DataCaptureCoreAPI implements IDataCaptureCoreAPI, IDataCaptureCoreAPI.ProcessingSettings, IDataCaptureCoreAPI.ExtendedSettings, IDataCaptureCoreAPI.DataCaptureSettings
{
    DataCaptureCoreAPI(EngineImpl engine)
    {
        this.engine = engine;
        // English is the default set of built-in languages until setRecognitionLanguage replaces
        // it.
        languages = new HashSet<RecognitionLanguage>(1);
        languages.add(RecognitionLanguage.English);
    }

    /**
     * Each of the three settings getters returns this object, so settings changes act directly on
     * the state that extraction reads.
     */
    @Override
    public ProcessingSettings getProcessingSettings()
    {
        return this;
    }

    @Override
    public ExtendedSettings getExtendedSettings() {
        return this;
    }

    @Override
    public DataCaptureSettings getDataCaptureSettings() {
        return this;
    }

    @Override
    public DataField[] extractDataFromImage(Bitmap image, final Callback callback)
    {
        if (image == null)
            throw new IllegalArgumentException("The 'image' argument is null");
        if (callback == null)
            throw new IllegalArgumentException("The 'callback' argument is null");

        // Only the business-card profile is processed; any other profile id falls through to the
        // null return at the end.
        if (profile.equals(DataCaptureProfile.BUSINESS_CARDS.getId()))
        {
            try
            {
                // The manager is rebuilt only after invalidate() has cleared it, so configuration
                // changes take effect on the next call.
                if (recognitionManager == null)
                {
                    RecognitionConfiguration configuration = new RecognitionConfiguration();

                    // With no custom languages the built-in set is used. If only one of the pair
                    // is set, the exception is caught below and reported through callback.onError,
                    // and the method returns null.
                    if (userLanguages == null && userLanguagesPatternFilename == null)
                        configuration.setRecognitionLanguages(languages);
                    else if (userLanguages == null || userLanguagesPatternFilename == null)
                        throw new IllegalArgumentException("Arguments 'userLanguages' and 'userPatternsName' must be both null or both not null");
                    else
                    {
                        // An empty built-in set is passed so that only the user languages from the
                        // pattern file are active.
                        configuration.setRecognitionLanguages(new HashSet<RecognitionLanguage>());
                        configuration.setUserRecognitionLanguages(userLanguagesPatternFilename, userLanguages);
                    }

                    configuration.setImageResolution(0);
                    // 2 enables orientation detection, 0 leaves image processing off
                    configuration.setImageProcessingOptions(textOrientationDetectionEnabled
                            ? RecognitionConfiguration.ImageProcessingOptions.DETECT_PAGE_ORIENTATION
                            : RecognitionConfiguration.ImageProcessingOptions.DEFAULT);
                    configuration.setRecognitionConfidenceLevel(RecognitionConfiguration.RecognitionConfidenceLevel.LEVEL3);
                    recognitionManager = engine.instance().getRecognitionManager(configuration);
                    // A stored count of 0 means "not set", so the recognizer uses one thread per
                    // available processor.
                    recognitionManager.setRecognizerThreadsCount(numberOfProcessingThreads > 0 ? numberOfProcessingThreads : Runtime.getRuntime().availableProcessors());
                    recognitionManager.setExternalRecognizer(externalRecognizerSettings);
                }

                RecognitionManager.RecognitionCallback recognitionCallback = new RecognitionManager.RecognitionCallback()
                {
                    @Override
                    public boolean onRecognitionProgress(int progress, RecognitionManager.RecognitionWarning recognitionWarning)
                    {
                        Warning warning = null;
                        // Warning kinds without a case here are passed on as a null warning; the
                        // boolean from callback.onProgress is returned to the recognizer
                        // unchanged.
                        switch (recognitionWarning)
                        {
                            case ProbablyBadImage:
                                warning = Warning.ProbablyLowQualityImage;
                                break;
                            case ProbablyWrongLanguages:
                                warning = Warning.ProbablyWrongLanguage;
                                break;
                            case SlowRecognition:
                                warning = Warning.RecognitionIsSlow;
                                break;
                            case SmallTextSize:
                                warning = Warning.TextTooSmall;
                                break;
                            case SureWrongLanguages:
                                warning = Warning.WrongLanguage;
                                break;
                        }

                        return callback.onProgress(progress, warning);
                    }

                    @Override
                    public void onRotationTypeDetected(RecognitionManager.RotationType rotationType)
                    {
                        int rotation = 0;
                        // Clockwise text is reported as 270 and counterclockwise as 90; any other
                        // rotation type leaves the value at 0.
                        switch (rotationType)
                        {
                            case CLOCKWISE:
                                rotation = 270;
                                break;
                            case UPSIDE_DOWN:
                                rotation = 180;
                                break;
                            case COUNTERCLOCKWISE:
                                rotation = 90;
                                break;
                        }

                        callback.onTextOrientationDetected(rotation);
                    }

                    @Override
                    public void onPrebuiltWordsInfoReady(MocrPrebuiltLayoutInfo info) {
                    }
                };

                MocrBusinessCard bcrResult = recognitionManager.recognizeBusinessCard(image, recognitionCallback);
                if (bcrResult != null)
                {
                    // Copy recognized data
                    Collection<MocrBcrField> bcrFields = bcrResult.getBcrFields();
                    // One top-level DataField is produced per recognized card field, in the
                    // collection's iteration order.
                    DataField[] result = new DataField[bcrFields.size()];
                    int i = 0;
                    for (MocrBcrField bcrField : bcrFields)
                    {
                        String type = bcrField.getType().toString();
                        String name = componentIdToName(type);
                        // The display name is derived from the type string, for example "JobTitle"
                        // becomes "Job Title".
                        result[i++] = createDataField(type, name, bcrField.getText(), bcrField.getComponents(), bcrField.getTextLines());
                    }

                    return result;
                }
                // A null card result is returned as null without calling callback.onError.
                return null;
            }
            catch (Engine.LicenseException e)
            {
                callback.onError(e);
                return null;
            }
            catch (Exception e)
            {
                callback.onError(e);
                return null;
            }
        }
        return null;
    }

    /**
     * Builds a field, recursing once into its BCR components, which are built with null
     * sub-components. A field with several text lines gets a quadrangle that merges all the lines
     * and has no character info. A field with a single line is delegated to the per-line overload.
     * At least one text line is expected.
     */
    DataField createDataField(String type, String name, String text, Collection<MocrBcrComponent> bcrComponents, Collection<MocrTextLine> textLines)
    {
        DataField[] components = null;
        if (bcrComponents != null && bcrComponents.size() != 0)
        {
            components = new DataField[bcrComponents.size()];
            int i = 0;
            for (MocrBcrComponent bcrComponent : bcrComponents)
            {
                String componentType = bcrComponent.getType().toString();
                components[i++] = createDataField(componentType, componentIdToName(componentType), bcrComponent.getText(), null, bcrComponent.getTextLines());
            }
        }

        // If the field spans several lines and has no BCR components, each line becomes an
        // unnamed, untyped child field so that per-line characters are still available.
        if (textLines.size() > 1)
        {
            if (components == null)
            {
                components = new DataField[textLines.size()];
                int i = 0;
                for (MocrTextLine textLine : textLines)
                    components[i++] = createDataField(null, null, textLine, null);
            }

            return new DataField(type, name, text, calculateFieldQuadrangle(textLines), null, components);
        }

        return createDataField(type, name, textLines.iterator().next(), components);
    }

    /**
     * Rebuilds the line text by concatenating each character's unicode, and records each
     * character's rect, quadrangle and attributes in a matching CharInfo array.
     */
    DataField createDataField(String type, String name, MocrTextLine textLine, DataField[] components)
    {
        Collection<MocrCharacter> characters = textLine.getCharacters();
        CharInfo[] chars = new CharInfo[characters.size()];
        StringBuilder sb = new StringBuilder(chars.length);
        int j = 0;
        for (MocrCharacter ch : characters)
        {
            sb.append(ch.getUnicode());
            Rect rect = ch.getRect();
            chars[j++] = new CharInfo(rect, RecognitionCoreAPI.rectToQuad(rect, ch.getQuadrangle()), ch.getAttributes());
        }

        return new DataField(type, name, sb.toString(), RecognitionCoreAPI.rectToQuad(textLine.getRect(), textLine.getQuadrangle()), chars, components);
    }

    /**
     * Inserts a space before every uppercase letter after the first character. If no space was
     * added, the original string object is returned.
     */
    private static String componentIdToName(String id)
    {
        StringBuilder sb = new StringBuilder(id.length() * 2);
        boolean hasSpaces = false;
        for (int i = 0; i < id.length(); i++)
        {
            char ch = id.charAt(i);
            if (i > 0 && Character.isUpperCase(ch))
            {
                sb.append(' ');
                hasSpaces = true;
            }

            sb.append(ch);
        }

        return hasSpaces ? sb.toString() : id;
    }

    @Override
    public void setRecognitionLanguage(Language... languages) {
        // An input that yields no recognizable language is rejected, and the current set is kept.
        HashSet<RecognitionLanguage> set = RecognitionCoreAPI.createSetOfRecognitionLanguages(languages);
        if (set.size() == 0)
            throw new IllegalArgumentException();

        this.languages = set;
        invalidate();
    }

    /**
     * Parses a newline-separated config whose first line is a ".rom" pattern file name and whose
     * other lines have the form "name:id" or "name:id:NoDictionary". Both fields are assigned only
     * after every line has passed validation.
     */
    private void setCustomRecognitionLanguages(String str)
    {
        String[] words = str.split("\\n");
        if (words.length < 2)
            throw new IllegalArgumentException("Wrong language config: no language selected or rom file presented");

        String pattFileName = words[0];
        if (!pattFileName.endsWith(PATTERN_FILE_EXTENSION))
            throw new IllegalArgumentException("Wrong patterns file name");
        // Strips the four-character ".rom" extension, so "custom.rom" is stored as "custom".
        pattFileName = pattFileName.substring(0, pattFileName.length() - 4);

        HashSet<IRecognitionLanguage> languages = new HashSet<IRecognitionLanguage>();
        Set<Integer> langIds = new HashSet<Integer>();

        for (int i = 1; i < words.length; i++) {
            String[] parts = words[i].split(":");
            if (parts.length < 2 || parts.length > 3) {
                throw new IllegalArgumentException(String.format("Wrong numbers of tokens in language described in line %d", i));
            }

            Integer langId;
            try {
                langId = Integer.valueOf(parts[1]);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(String.format("Wrong language id described in line %d", i));
            }

            boolean userPattern = false;
            if (parts.length == 3) {
                // NoDictionary makes the language be created with a null name instead of parts[0].
                if (parts[2].equals("NoDictionary")) {
                    userPattern = true;
                } else {
                    throw new IllegalArgumentException(String.format("Wrong language description in line %d", i));
                }
            }

            // Language ids must be unique across lines, even when their names differ.
            if (langIds.contains(langId)) {
                throw new IllegalArgumentException("Duplicate language ids");
            } else {
                langIds.add(langId);
            }

            languages.add(new UserRecognitionLanguage(langId, userPattern ? null : parts[0]));
        }

        userLanguagesPatternFilename = pattFileName;
        userLanguages = languages;

        invalidate();
    }

    @Override
    public void close() {
        invalidate();
    }

    /**
     * Closing and nulling the manager forces extraction to build a new one from the current
     * settings.
     */
    private void invalidate()
    {
        if (recognitionManager != null)
        {
            recognitionManager.close();
            recognitionManager = null;
        }
    }

    @Override
    public void setProfile(String profile) {
        // Objects.equals makes a null profile fail this check too, so only the business-card id is
        // accepted.
        if (!Objects.equals(profile, DataCaptureProfile.BUSINESS_CARDS.getId()))
            throw new IllegalArgumentException();

        this.profile = profile;
        invalidate();
    }

    @Override
    public void setTextOrientationDetectionEnabled(Boolean enabled) {
        textOrientationDetectionEnabled = enabled;
        invalidate();
    }

    @Override
    public int getProcessingThreadsCount()
    {
        return numberOfProcessingThreads;
    }

    @Override
    public void setProcessingThreadsCount(int threadsCount)
    {
        if (threadsCount < 0 || threadsCount > 64)
            throw new IllegalArgumentException("EXPECTED threadsCount >= 0 AND threadsCount <= 64");

        // The manager is only rebuilt when the count actually changes.
        if (numberOfProcessingThreads != threadsCount)
        {
            numberOfProcessingThreads = threadsCount;
            invalidate();
        }
    }

    @Override
    public void setNamedProperty(String name, Object value)
    {
        if (name == null)
            throw new IllegalArgumentException("Argument 'name' is null");
        switch (name)
        {
            case "CustomRecognitionLanguages":
                // A null value clears both custom-language fields together, so extraction goes
                // back to the built-in set.
                if (value == null)
                {
                    userLanguagesPatternFilename = null;
                    userLanguages = null;
                    invalidate();
                }
                else if (value instanceof String)
                    setCustomRecognitionLanguages((String)value);
                else
                    throw new IllegalArgumentException("'Value' argument should be string for 'languages' property");
                break;

            case "Recognizer":
                if (value == null)
                {
                    if (externalRecognizerSettings != null)
                    {
                        externalRecognizerSettings = null;
                        invalidate();
                    }
                }
                else if (value instanceof String)
                {
                    // Setting the same string again leaves the existing manager in place.
                    if (!value.equals(externalRecognizerSettings))
                    {
                        externalRecognizerSettings = (String)value;
                        invalidate();
                    }
                }
                else
                    throw new IllegalArgumentException("'Value' argument should be string for 'Recognizer' property");
                break;

            default:
                throw new IllegalArgumentException("Unknown property name");
        }
    }

    /**
     * Flattens the quadrangle of each line into one array, four points per line, so three lines
     * give twelve points. The manager then combines them into one field outline. It must only be
     * called while recognitionManager is non-null, which holds during extraction.
     */
    private Point[] calculateFieldQuadrangle(Collection<MocrTextLine> lines)
    {
        Point[] arr = new Point[lines.size() * 4];
        int i = 0;
        for (MocrTextLine line : lines) {
            Point[] quad = RecognitionCoreAPI.rectToQuad(line.getRect(), line.getQuadrangle());
            for (int j = 0; j < 4; j++)
                arr[i++] = quad[j];
        }

        return recognitionManager.calculateFieldQuadrangle(arr);
    }

    private static final String PATTERN_FILE_EXTENSION = ".rom";

    /**
     * Starts as the business-card id, and setProfile accepts only that id.
     */
    private String profile = DataCaptureProfile.BUSINESS_CARDS.getId();
    /**
     * A value of 0 stands for one thread per available processor; setProcessingThreadsCount keeps
     * it within 0..64.
     */
    private int numberOfProcessingThreads = 0;
    /**
     * The flag is unboxed when the manager is built, and decides whether page orientation
     * detection is on.
     */
    private Boolean textOrientationDetectionEnabled = true;
    private String externalRecognizerSettings;
    private String userLanguagesPatternFilename;
    /**
     * Set together with userLanguagesPatternFilename; both are null when built-in languages are in
     * use.
     */
    private HashSet<IRecognitionLanguage> userLanguages;
    private HashSet<RecognitionLanguage> languages;
    private EngineImpl engine;
    /**
     * Created lazily by extractDataFromImage and set back to null by invalidate().
     */
    private RecognitionManager recognitionManager;
}
