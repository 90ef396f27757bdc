/*
 * Wraps a native merger that gathers recognized text across video frames in one recognition
 * context. The constructor takes ownership of the context and the optional translation dictionary,
 * hands the context to the base through setRecognitionContext, then creates the native merger with
 * the document type's ordinal. Frames come in through addFrame, either as a recognized layout or
 * as found text areas, each with a frame id, and getResultAsAreasOnPhoto fills a new result object
 * with the merged state. close runs the base close, then closes the context and frees the
 * dictionary.
 */
package com.mitavik.mobile.ocr4;

import android.graphics.Rect;

import androidx.annotation.Keep;

import com.mitavik.mobile.ocr4.layout.MocrCharacter;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.rtr.IDataCaptureProfileBuilder;

/**
 * Merges the text found on successive video frames into one result that grows more stable with
 * each frame, and tags the fields of the document type.
 */
public final class FrameMerger extends NativeObject {

    /**
     * The engine reports the document type by ordinal, so the order must stay as it is.
     */
    public enum DataCaptureDocumentType {
        /**
         * None has ordinal 0; e.g. MRZ reaches the engine as 4.
         */
        None,
        Passport_RU,
        Passport_RU_Top,
        Passport_RU_Bottom,
        MRZ,
        IBAN,
        DriverLicense_RU_New,
        FieldsByIndex,
        Custom,
        BCR
    }

    /**
     * The engine reports the field tags by ordinal, so the order must stay as it is.
     */
    public enum DataCaptureFieldTag {
        /**
         * Ordinals run on across the groups: Passport_RU_LastName is 0, MRZ_DocumentType 11 and
         * IBAN 23.
         */
        Passport_RU_LastName,
        Passport_RU_FirstName,
        Passport_RU_MiddleName,
        Passport_RU_Sex,
        Passport_RU_DateOfBirth,
        Passport_RU_PlaceOfBirth,
        Passport_RU_Number,
        Passport_RU_Series,
        Passport_RU_DateOfIssue,
        Passport_RU_DepartmentCode,
        Passport_RU_IssuedBy,

        MRZ_DocumentType,
        MRZ_DocumentSubtype,
        MRZ_IssuingCountry,
        MRZ_LastName,
        MRZ_GivenName,
        MRZ_DocumentNumber,
        MRZ_Nationality,
        MRZ_BirthDate,
        MRZ_Sex,
        MRZ_ExpiryDate,
        MRZ_PersonalNumber,
        MRZ_OptionalData,

        IBAN,

        /**
         * The driver's licence fields follow IBAN, from 24 to 32, and BCR_Phone starts the card
         * fields at 33.
         */
        DriverLicense_RU_New_LastName,
        DriverLicense_RU_New_GivenName,
        DriverLicense_RU_New_BirthDate,
        DriverLicense_RU_New_BirthPlace,
        DriverLicense_RU_New_IssuingDate,
        DriverLicense_RU_New_ExpiryDate,
        DriverLicense_RU_New_IssuingPlace,
        DriverLicense_RU_New_DocumentNumber,
        DriverLicense_RU_New_RegistrationPlace,

        BCR_Phone,
        BCR_Fax,
        BCR_Mobile,
        BCR_Email,
        BCR_Web,
        BCR_Address,
        BCR_Name,
        BCR_Company,
        BCR_Job,
        BCR_Text,

        BCR_FirstName,
        BCR_MiddleName,
        BCR_LastName,
        BCR_ExtraName,
        BCR_Title,
        BCR_Degree,

        BCR_Phone_Prefix,
        BCR_Phone_CountryCode,
        BCR_Phone_Code,
        BCR_Phone_Body,
        BCR_Phone_Extension,

        BCR_Mobile_Prefix,
        BCR_Mobile_CountryCode,
        BCR_Mobile_Code,
        BCR_Mobile_Body,
        BCR_Mobile_Extension,

        BCR_Fax_Prefix,
        BCR_Fax_CountryCode,
        BCR_Fax_Code,
        BCR_Fax_Body,
        BCR_Fax_Extension,

        BCR_ZipCode,
        BCR_Country,
        BCR_City,
        BCR_StreetAddress,
        BCR_Region,

        BCR_JobPosition,
        BCR_JobDepartment
    }

    /**
     * Null when no translation dictionary was named; close checks for that.
     */
    private final DataArray translationDictionary;
    /**
     * Null means every custom field text is accepted.
     */
    private final IDataCaptureProfileBuilder.Predicate<String> onValidate;

    /**
     * The merger owns the context and the dictionary, and frees them on close.
     */
    FrameMerger(RecognitionContext context, DataArray translationDictionary, Rect areaOfInterest,
                MocrCharacter[][] referenceText, Rect[] rectsToExtract, String regExp,
                IDataCaptureProfileBuilder.Predicate<String> onValidate, DataCaptureDocumentType documentType) {
        this.translationDictionary = translationDictionary;
        this.onValidate = onValidate;
        setRecognitionContext(context);
        // Only the ordinal crosses to the engine, hence the fixed enum order; a false return is
        // treated as out of memory, and Engine.getFrameMerger then closes the context and frees
        // the dictionary.
        if (!nativeCreate(areaOfInterest, referenceText, rectsToExtract, regExp, documentType.ordinal()))
            throw new OutOfMemoryError();
    }

    public void addFrame(MocrLayout layout, int frameId) {
        nativeAddLayout(layout, frameId);
    }

    public void addFrame(MocrTextAreasOnPhoto textAreas, int frameId) {
        nativeAddTextAreas(textAreas, frameId);
    }

    public FrameMergerResult getResultAsAreasOnPhoto() {
        FrameMergerResult result = new FrameMergerResult();
        // The native call fills the new object in place, so each call returns a separate result.
        nativeGetResultAsAreasOnPhoto(result);
        return result;
    }

    @Override
    public void close() {
        // The base close runs first; the dictionary, whose pointer the context was given, is freed
        // only after the context is closed.
        super.close();
        getContext().close();
        if (translationDictionary != null)
            translationDictionary.free();
    }

    /**
     * Called by the engine with the text it matched for a custom field; only texts that pass are
     * kept.
     */
    @Keep
    private boolean validate(String text) {
        // @Keep stops code shrinking from removing or renaming this private method, which only
        // native code calls.
        return onValidate == null || onValidate.test(text);
    }

    private native boolean nativeCreate(Rect areaOfInterest, MocrCharacter[][] referenceText, Rect[] rectsToExtract,
                                        String regExp, int documentType);

    private native void nativeAddLayout(MocrLayout layout, int frameId);

    private native void nativeAddTextAreas(MocrTextAreasOnPhoto textAreas, int frameId);

    private native void nativeGetResultAsAreasOnPhoto(FrameMergerResult result);
}
