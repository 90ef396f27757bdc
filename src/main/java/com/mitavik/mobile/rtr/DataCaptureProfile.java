/*
 * Lists the supported data-capture profiles, each pairing a string id, a display name and the
 * FrameMerger document type it maps to. The two static lookups scan the constants in declaration
 * order and return the first match, or null when none matches.
 */
package com.mitavik.mobile.rtr;

import com.mitavik.mobile.ocr4.FrameMerger;

enum DataCaptureProfile
{
    /**
     * The "BusinessCards" id is the one that DataCaptureCoreAPI compares against when choosing its
     * extraction path.
     */
    BUSINESS_CARDS("BusinessCards", "Business Cards", FrameMerger.DataCaptureDocumentType.BCR),
    INDEXES("INDEXES", "Indexes", FrameMerger.DataCaptureDocumentType.FieldsByIndex),
    PASSPORT_RU("Passport_RU", "Паспорт гражданина РФ", FrameMerger.DataCaptureDocumentType.Passport_RU),
    PASSPORT_RU_TOP("Passport_RU_Top", "Паспорт гражданина РФ: страница 2", FrameMerger.DataCaptureDocumentType.Passport_RU_Top),
    PASSPORT_RU_BOTTOM("Passport_RU_Bottom", "Паспорт гражданина РФ: страница 3", FrameMerger.DataCaptureDocumentType.Passport_RU_Bottom),
    IBAN("IBAN", "IBAN", FrameMerger.DataCaptureDocumentType.IBAN),
    MRZ("MRZ", "MRZ of passport", FrameMerger.DataCaptureDocumentType.MRZ),
    DRIVER_LICENSE_RU("DriverLicense_RU", "Водительское удостоверение РФ", FrameMerger.DataCaptureDocumentType.DriverLicense_RU_New),
    CUSTOM("CUSTOM", "Custom", FrameMerger.DataCaptureDocumentType.Custom);

    DataCaptureProfile( String id, String name, FrameMerger.DataCaptureDocumentType type )
    {
        mId = id;
        mName = name;
        mType = type;
    }

    public String getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }

    public FrameMerger.DataCaptureDocumentType getType()
    {
        return mType;
    }

    /**
     * The match is exact and case-sensitive, and a null id finds no profile.
     */
    public static DataCaptureProfile getProfileForId( String id )
    {
        for ( DataCaptureProfile profile : values() ) {
            if ( profile.mId.equals( id ) ) {
                return profile;
            }
        }
        return null;
    }

    /**
     * A type that no constant maps to yields null, not an exception.
     */
    public static DataCaptureProfile getProfileForType( FrameMerger.DataCaptureDocumentType type )
    {
        for ( DataCaptureProfile profile : values() ) {
            if ( profile.mType.equals( type ) ) {
                return profile;
            }
        }
        return null;
    }

    private final String mId;
    private final String mName;
    private final FrameMerger.DataCaptureDocumentType mType;
}
