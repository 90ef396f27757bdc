/*
 * Builds the field scheme for a capture profile as a one-element DataCapture.DataScheme array
 * carrying the profile's id, name and field list. The entry points resolve a profile from an id or
 * a document type. The business-card path then builds fields with nested components, while every
 * other profile gets a flat field list. Ids and labels come from the DataCaptureUtils lookups, and
 * the order of each tag array here sets the field order in the scheme. A profile that cannot be
 * resolved, or a tag a lookup cannot name, ends in an exception.
 */
package com.mitavik.mobile.rtr;

import com.mitavik.mobile.ocr4.FrameMerger;

class DataSchemesListings {
    /**
     * Only static members exist, so the private constructor stops anyone creating instances.
     */
    private DataSchemesListings() {
    }

    /**
     * A profile id that does not resolve to a profile is rejected with IllegalArgumentException
     * before any scheme is built.
     */
    static DataCapture.DataScheme[] getDataSchemesForProfile(String profileId) {
        DataCaptureProfile profile = DataCaptureProfile.getProfileForId(profileId);
        if (profile == null)
            throw new IllegalArgumentException("Cannot resolve schemes for profile");
        return getDataSchemesForProfile(profile);
    }

    /**
     * Same as the id overload, but resolves the profile from a document type.
     */
    static DataCapture.DataScheme[] getDataSchemesForProfile(FrameMerger.DataCaptureDocumentType type) {
        DataCaptureProfile profile = DataCaptureProfile.getProfileForType(type);
        if (profile == null)
            throw new IllegalArgumentException("Cannot resolve schemes for profile");
        return getDataSchemesForProfile(profile);
    }

    /**
     * The business-card check must come first, because getTagsForProfile throws for BUSINESS_CARDS
     * on the other path.
     */
    private static DataCapture.DataScheme[] getDataSchemesForProfile(DataCaptureProfile p) {
        if (p == DataCaptureProfile.BUSINESS_CARDS)
            return getDataSchemesForBcr();
        else
            return getDataSchemesForNonBcrProfile(p);
    }

    /**
     * The scheme takes its id and name from the BUSINESS_CARDS profile itself, and all fields sit
     * in one scheme.
     */
    private static DataCapture.DataScheme[] getDataSchemesForBcr() {
        DataCapture.DataFieldInfo[] dataFieldsInfo = getDataFieldsInfoForBcr();
        return new DataCapture.DataScheme[]{new DataCapture.DataScheme(DataCaptureProfile.BUSINESS_CARDS.getId(), DataCaptureProfile.BUSINESS_CARDS.getName(), dataFieldsInfo)};
    }

    /**
     * Each tag becomes one field whose components come from getDataFieldInfoComponentsInfoForBcr,
     * and the array order is the order of fields in the scheme. Any tag added here also needs a
     * case in getBcrDataFieldIdName, or this loop throws IllegalArgumentException.
     */
    private static DataCapture.DataFieldInfo[] getDataFieldsInfoForBcr() {
        FrameMerger.DataCaptureFieldTag[] tags = new FrameMerger.DataCaptureFieldTag[] {
                FrameMerger.DataCaptureFieldTag.BCR_Phone,
                FrameMerger.DataCaptureFieldTag.BCR_Fax,
                FrameMerger.DataCaptureFieldTag.BCR_Mobile,
                FrameMerger.DataCaptureFieldTag.BCR_Email,
                FrameMerger.DataCaptureFieldTag.BCR_Web,
                FrameMerger.DataCaptureFieldTag.BCR_Address,
                FrameMerger.DataCaptureFieldTag.BCR_Name,
                FrameMerger.DataCaptureFieldTag.BCR_Company,
                FrameMerger.DataCaptureFieldTag.BCR_Job,
                FrameMerger.DataCaptureFieldTag.BCR_Text,
        };

        DataCapture.DataFieldInfo[] res = new DataCapture.DataFieldInfo[tags.length];

        for (int i = 0; i < res.length; ++i) {
            FrameMerger.DataCaptureFieldTag fieldTag = tags[i];
            DataCaptureUtils.NamedId namedId = DataCaptureUtils.getBcrDataFieldIdName(fieldTag);
            DataCapture.DataFieldInfo[] components = getDataFieldInfoComponentsInfoForBcr(fieldTag);
            res[i] = new DataCapture.DataFieldInfo(namedId.Id, namedId.Name, components);
        }

        return res;
    }

    /**
     * Fields without parts keep null components, not an empty array. Otherwise each part becomes a
     * leaf DataFieldInfo with null components, so nesting stops at two levels. For example,
     * BCR_Job gives two leaves, ("JobPosition", "Job Position") and ("JobDepartment", "Job
     * Department").
     */
    private static DataCapture.DataFieldInfo[] getDataFieldInfoComponentsInfoForBcr(FrameMerger.DataCaptureFieldTag fieldTag) {
        FrameMerger.DataCaptureFieldTag[] bcrComponentTagsForFieldTag = getBcrComponentTagsForFieldTag(fieldTag);
        if (bcrComponentTagsForFieldTag == null)
            return null;

        DataCapture.DataFieldInfo[] components = new DataCapture.DataFieldInfo[bcrComponentTagsForFieldTag.length];
        for (int i = 0; i < components.length; ++i) {
            FrameMerger.DataCaptureFieldTag compTag = bcrComponentTagsForFieldTag[i];
            DataCaptureUtils.NamedId componentNamedId = DataCaptureUtils.getBcrComponentIdName(compTag);
            components[i] = new DataCapture.DataFieldInfo(componentNamedId.Id, componentNamedId.Name, null);
        }

        return components;
    }

    /**
     * Returns a new array on every call. Fax and Mobile reuse the Phone_ component tags, so all
     * three phone-like fields get components with the same ids, PhonePrefix through
     * PhoneExtension. Email, Text, Web, Company and any other tag fall to null, which means the
     * field has no components.
     */
    private static FrameMerger.DataCaptureFieldTag[] getBcrComponentTagsForFieldTag(FrameMerger.DataCaptureFieldTag fieldTag) {
        switch (fieldTag) {
            case BCR_Address:
                return new FrameMerger.DataCaptureFieldTag[]{
                        FrameMerger.DataCaptureFieldTag.BCR_ZipCode,
                        FrameMerger.DataCaptureFieldTag.BCR_Country,
                        FrameMerger.DataCaptureFieldTag.BCR_City,
                        FrameMerger.DataCaptureFieldTag.BCR_StreetAddress,
                        FrameMerger.DataCaptureFieldTag.BCR_Region,
                };
            case BCR_Name:
                return new FrameMerger.DataCaptureFieldTag[]{
                        FrameMerger.DataCaptureFieldTag.BCR_FirstName,
                        FrameMerger.DataCaptureFieldTag.BCR_MiddleName,
                        FrameMerger.DataCaptureFieldTag.BCR_LastName,
                        FrameMerger.DataCaptureFieldTag.BCR_ExtraName,
                        FrameMerger.DataCaptureFieldTag.BCR_Title,
                        FrameMerger.DataCaptureFieldTag.BCR_Degree,
                };
            case BCR_Job:
                return new FrameMerger.DataCaptureFieldTag[]{
                        FrameMerger.DataCaptureFieldTag.BCR_JobPosition,
                        FrameMerger.DataCaptureFieldTag.BCR_JobDepartment,
                };
            case BCR_Fax:
            case BCR_Mobile:
            case BCR_Phone:
                return new FrameMerger.DataCaptureFieldTag[]{
                        FrameMerger.DataCaptureFieldTag.BCR_Phone_Prefix,
                        FrameMerger.DataCaptureFieldTag.BCR_Phone_CountryCode,
                        FrameMerger.DataCaptureFieldTag.BCR_Phone_Code,
                        FrameMerger.DataCaptureFieldTag.BCR_Phone_Body,
                        FrameMerger.DataCaptureFieldTag.BCR_Phone_Extension,
                };
            case BCR_Email:
            case BCR_Text:
            case BCR_Web:
            case BCR_Company:
            default:
                return null;
        }
    }

    /**
     * For INDEXES and CUSTOM the field list is null, so the scheme carries null fields instead of
     * an empty array.
     */
    private static DataCapture.DataScheme[] getDataSchemesForNonBcrProfile(DataCaptureProfile profile) {
        DataCapture.DataFieldInfo[] dataFieldInfo = getDataFieldInfoForProfile(profile);
        return new DataCapture.DataScheme[]{new DataCapture.DataScheme(profile.getId(), profile.getName(), dataFieldInfo)};
    }

    /**
     * The profile's document type goes along with the tags, so that each tag is named by the
     * lookup for that document.
     */
    private static DataCapture.DataFieldInfo[] getDataFieldInfoForProfile(DataCaptureProfile profile) {
        FrameMerger.DataCaptureDocumentType type = profile.getType();
        FrameMerger.DataCaptureFieldTag[] tags = getTagsForProfile(profile);
        return getDataFieldInfo(type, tags);
    }

    /**
     * The three passport profiles share one list of eleven tags. Both Number and Series appear in
     * it, and they map to the same pair, so the passport scheme holds two "Number" fields. INDEXES
     * and CUSTOM have no predefined tags and return null. BUSINESS_CARDS is rejected because it
     * must go through the business-card path. Any other profile throws IllegalStateException.
     */
    private static FrameMerger.DataCaptureFieldTag[] getTagsForProfile(DataCaptureProfile profile) {
        switch (profile) {
            case PASSPORT_RU:
            case PASSPORT_RU_TOP:
            case PASSPORT_RU_BOTTOM:
                return new FrameMerger.DataCaptureFieldTag[]{
                        FrameMerger.DataCaptureFieldTag.Passport_RU_LastName,
                        FrameMerger.DataCaptureFieldTag.Passport_RU_FirstName,
                        FrameMerger.DataCaptureFieldTag.Passport_RU_MiddleName,
                        FrameMerger.DataCaptureFieldTag.Passport_RU_Sex,
                        FrameMerger.DataCaptureFieldTag.Passport_RU_DateOfBirth,
                        FrameMerger.DataCaptureFieldTag.Passport_RU_PlaceOfBirth,
                        FrameMerger.DataCaptureFieldTag.Passport_RU_Number,
                        FrameMerger.DataCaptureFieldTag.Passport_RU_Series,
                        FrameMerger.DataCaptureFieldTag.Passport_RU_DateOfIssue,
                        FrameMerger.DataCaptureFieldTag.Passport_RU_DepartmentCode,
                        FrameMerger.DataCaptureFieldTag.Passport_RU_IssuedBy,
                };

            case IBAN:
                return new FrameMerger.DataCaptureFieldTag[]{
                        FrameMerger.DataCaptureFieldTag.IBAN,
                };

            case MRZ:
                return new FrameMerger.DataCaptureFieldTag[]{
                        FrameMerger.DataCaptureFieldTag.MRZ_DocumentType,
                        FrameMerger.DataCaptureFieldTag.MRZ_DocumentSubtype,
                        FrameMerger.DataCaptureFieldTag.MRZ_IssuingCountry,
                        FrameMerger.DataCaptureFieldTag.MRZ_LastName,
                        FrameMerger.DataCaptureFieldTag.MRZ_GivenName,
                        FrameMerger.DataCaptureFieldTag.MRZ_DocumentNumber,
                        FrameMerger.DataCaptureFieldTag.MRZ_Nationality,
                        FrameMerger.DataCaptureFieldTag.MRZ_BirthDate,
                        FrameMerger.DataCaptureFieldTag.MRZ_Sex,
                        FrameMerger.DataCaptureFieldTag.MRZ_ExpiryDate,
                        FrameMerger.DataCaptureFieldTag.MRZ_PersonalNumber,
                        FrameMerger.DataCaptureFieldTag.MRZ_OptionalData,
                };

            case DRIVER_LICENSE_RU:
                return new FrameMerger.DataCaptureFieldTag[]{
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_LastName,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_GivenName,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_BirthDate,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_BirthPlace,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_IssuingDate,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_ExpiryDate,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_IssuingPlace,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_DocumentNumber,
                        FrameMerger.DataCaptureFieldTag.DriverLicense_RU_New_RegistrationPlace,
                };

            case INDEXES:
            case CUSTOM:
                return null;

            case BUSINESS_CARDS:
                throw new IllegalArgumentException();

            default:
                throw new IllegalStateException("Unknown profile");
        }
    }

    /**
     * A null tag list gives null fields. Otherwise each tag is named using the document type,
     * keeping the tag order. For example, type IBAN with tags [IBAN] gives one field ("IBAN",
     * "IBAN").
     */
    private static DataCapture.DataFieldInfo[] getDataFieldInfo(FrameMerger.DataCaptureDocumentType type, FrameMerger.DataCaptureFieldTag[] tags) {
        if (tags == null)
            return null;
        DataCapture.DataFieldInfo[] res = new DataCapture.DataFieldInfo[tags.length];

        for (int i = 0; i < res.length; ++i) {
            FrameMerger.DataCaptureFieldTag tag = tags[i];
            DataCaptureUtils.NamedId namedId = DataCaptureUtils.getDataFieldIdName(type, tag);
            // A null pair becomes IllegalStateException here. That happens for a passport tag the
            // passport lookup does not list, for a non-IBAN tag under the IBAN type, or for type
            // None. Unknown document types fail earlier, inside the lookup, with
            // IllegalArgumentException.
            if (namedId == null)
                throw new IllegalStateException("Data profile scheme creation error");
            res[i] = new DataCapture.DataFieldInfo(namedId.Id, namedId.Name, null);
        }

        return res;
    }
}
