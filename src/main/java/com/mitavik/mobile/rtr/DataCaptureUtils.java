/*
 * Maps capture field tags to NamedId pairs, each holding a stable identifier and a display label.
 * getDataFieldIdName picks a per-document lookup from the document type, while the two
 * business-card lookups are called directly by callers. Every lookup builds a new NamedId on each
 * call, and several tags map to the same pair. Tags a lookup does not list either throw
 * IllegalArgumentException or yield null, depending on the method, so callers must be ready for
 * both outcomes.
 */
package com.mitavik.mobile.rtr;

import com.mitavik.mobile.ocr4.FrameMerger;

class DataCaptureUtils {

    /**
     * Immutable pair of identifier and label. The constructor is private, so instances are created
     * only inside DataCaptureUtils. The same Id string can appear for different documents:
     * "LastName" is returned for passport, MRZ and driver license tags and for a business-card
     * component.
     */
    public static class NamedId {
        final public String Id;
        final public String Name;

        private NamedId(String id, String name)
        {
            Id = id;
            Name = name;
        }
    }

    /**
     * Dispatches on the document type, and the chosen lookup decides whether an unknown tag throws
     * or returns null. All three passport variants share one lookup. IBAN answers only for the
     * IBAN tag, so (IBAN, MRZ_Sex) leaves namedId null, while (MRZ, MRZ_Sex) gives ("Sex", "Sex").
     * A null type fails with NullPointerException, because Java raises it when a switch is given a
     * null enum.
     */
    public static NamedId getDataFieldIdName(FrameMerger.DataCaptureDocumentType type, FrameMerger.DataCaptureFieldTag fieldTag) {
        NamedId namedId = null;
        switch (type) {
            case Passport_RU:
            case Passport_RU_Top:
            case Passport_RU_Bottom: {
                namedId = getPassportRUIdName(fieldTag);
                break;
            }
            case MRZ: {
                namedId = getMRZIdName(fieldTag);
                break;
            }
            case IBAN: {
                if (fieldTag == FrameMerger.DataCaptureFieldTag.IBAN)
                    namedId = new NamedId("IBAN", "IBAN");
                break;
            }
            case DriverLicense_RU_New: {
                namedId = getDriverLicenseRUNewIdName(fieldTag);
                break;
            }
            // None returns null without looking at the tag.
            case None:
                break;
            // Any document type not listed above is rejected here, so supporting a new type
            // requires its own case.
            default: {
                throw new IllegalArgumentException();
            }
        }
        return namedId;
    }

    /**
     * Covers the nine new driver license tags and throws for every other tag, including tags of
     * other documents. The given-name tag maps to the id "FirstNameMiddleName", not "FirstName",
     * so consumers that key on "FirstName" will not match it.
     */
    public static NamedId getDriverLicenseRUNewIdName(FrameMerger.DataCaptureFieldTag fieldTag) {
        NamedId namedId;switch (fieldTag) {
            case DriverLicense_RU_New_LastName:
                namedId = new NamedId("LastName", "Фамилия");
                break;
            case DriverLicense_RU_New_GivenName:
                namedId = new NamedId("FirstNameMiddleName", "Имя и отчество");
                break;
            case DriverLicense_RU_New_BirthDate:
                namedId = new NamedId("DateOfBirth", "Дата рождения");
                break;
            case DriverLicense_RU_New_BirthPlace:
                namedId = new NamedId("PlaceOfBirth", "Место рождения");
                break;
            case DriverLicense_RU_New_IssuingDate:
                namedId = new NamedId("DateOfIssue", "Дата выдачи");
                break;
            case DriverLicense_RU_New_ExpiryDate:
                namedId = new NamedId("DateOfExpiry", "Дата истечения срока действия");
                break;
            case DriverLicense_RU_New_IssuingPlace:
                namedId = new NamedId("IssuedBy", "Выдан");
                break;
            case DriverLicense_RU_New_DocumentNumber:
                namedId = new NamedId("Number", "Номер документа");
                break;
            case DriverLicense_RU_New_RegistrationPlace:
                namedId = new NamedId("RegionOfResidence", "Место жительства");
                break;
            default:
                throw new IllegalArgumentException();
        }
        return namedId;
    }

    /**
     * Covers the twelve MRZ tags and throws for any other tag. Several ids match those used by
     * other documents: "Number", "DateOfBirth", "DateOfExpiry", "LastName" and "FirstName".
     */
    public static NamedId getMRZIdName(FrameMerger.DataCaptureFieldTag fieldTag) {
        NamedId namedId;
        switch (fieldTag) {
            case MRZ_DocumentType:
                namedId = new NamedId("DocumentType", "Document Type");
                break;
            case MRZ_DocumentSubtype:
                namedId = new NamedId("DocumentSubtype", "Document Subtype");
                break;
            case MRZ_IssuingCountry:
                namedId = new NamedId("IssuingCountry", "Issuing Country");
                break;
            case MRZ_LastName:
                namedId = new NamedId("LastName", "Last Name");
                break;
            case MRZ_GivenName:
                namedId = new NamedId("FirstName", "First Name");
                break;
            case MRZ_DocumentNumber:
                namedId = new NamedId("Number", "Number");
                break;
            case MRZ_Nationality:
                namedId = new NamedId("Nationality", "Nationality");
                break;
            case MRZ_BirthDate:
                namedId = new NamedId("DateOfBirth", "Birth Date");
                break;
            case MRZ_Sex:
                namedId = new NamedId("Sex", "Sex");
                break;
            case MRZ_ExpiryDate:
                namedId = new NamedId("DateOfExpiry", "Expiry Date");
                break;
            case MRZ_PersonalNumber:
                namedId = new NamedId("PersonalNumber", "Personal Number");
                break;
            case MRZ_OptionalData:
                namedId = new NamedId("OptionalData", "Optional Data");
                break;
            default:
                throw new IllegalArgumentException();
        }
        return namedId;
    }

    /**
     * Unlike the other lookups, this switch has no default branch, so a tag it does not list
     * returns null instead of throwing. getDataFieldIdName passes that null on to its caller.
     */
    public static NamedId getPassportRUIdName(FrameMerger.DataCaptureFieldTag fieldTag) {
        NamedId namedId = null;
        switch (fieldTag) {
            case Passport_RU_LastName:
                namedId = new NamedId("LastName", "Фамилия");
                break;
            case Passport_RU_FirstName:
                namedId = new NamedId("FirstName", "Имя");
                break;
            case Passport_RU_MiddleName:
                namedId = new NamedId("MiddleName", "Отчество");
                break;
            case Passport_RU_Sex:
                namedId = new NamedId("Sex", "Пол");
                break;
            case Passport_RU_DateOfBirth:
                namedId = new NamedId("DateOfBirth", "Дата рождения");
                break;
            // Series and Number fall through to the same pair, so a scheme that lists both tags
            // gets two fields with the Id "Number".
            case Passport_RU_Series:
            case Passport_RU_Number:
                namedId = new NamedId("Number", "Номер паспорта");
                break;
            case Passport_RU_IssuedBy:
                namedId = new NamedId("IssuedBy", "Паспорт выдан");
                break;
            case Passport_RU_DateOfIssue:
                namedId = new NamedId("DateOfIssue", "Дата выдачи");
                break;
            case Passport_RU_DepartmentCode:
                namedId = new NamedId("DepartmentCode", "Код подразделения");
                break;
            case Passport_RU_PlaceOfBirth:
                namedId = new NamedId("PlaceOfBirth", "Место рождения");
                break;
        }
        return namedId;
    }

    /**
     * Names the ten top-level business-card fields. Component tags such as BCR_FirstName are not
     * listed here and throw, because getBcrComponentIdName handles them. The name tag maps to
     * "FullName", which keeps it apart from the "FirstName" and "LastName" component ids.
     */
    public static NamedId getBcrDataFieldIdName(FrameMerger.DataCaptureFieldTag fieldTag) {
        NamedId namedId;

        switch (fieldTag) {
            case BCR_Phone:
                namedId = new NamedId("Phone", "Phone");
                break;
            case BCR_Fax:
                namedId = new NamedId("Fax", "Fax");
                break;
            case BCR_Mobile:
                namedId = new NamedId("Mobile", "Mobile");
                break;
            case BCR_Email:
                namedId = new NamedId("Email", "E-mail");
                break;
            case BCR_Web:
                namedId = new NamedId("Web", "Web");
                break;
            case BCR_Address:
                namedId = new NamedId("Address", "Address");
                break;
            case BCR_Name:
                namedId = new NamedId("FullName", "Full Name");
                break;
            case BCR_Company:
                namedId = new NamedId("Company", "Company");
                break;
            case BCR_Job:
                namedId = new NamedId("Job", "Job");
                break;
            case BCR_Text:
                namedId = new NamedId("Text", "Text");
                break;
            default:
                throw new IllegalArgumentException();
        }

        return namedId;
    }

    /**
     * Names the parts inside business-card fields. Top-level field tags throw here, so the two
     * business-card lookups cannot be swapped.
     */
    public static NamedId getBcrComponentIdName(FrameMerger.DataCaptureFieldTag fieldTag) {
        NamedId namedId;

        switch (fieldTag) {
            case BCR_FirstName:
                namedId = new NamedId("FirstName", "First Name");
                break;
            case BCR_MiddleName:
                namedId = new NamedId("MiddleName", "Middle Name");
                break;
            case BCR_LastName:
                namedId = new NamedId("LastName", "Last Name");
                break;
            case BCR_ExtraName:
                namedId = new NamedId("ExtraName", "Extra Name");
                break;
            case BCR_Title:
                namedId = new NamedId("Title", "Title");
                break;
            case BCR_Degree:
                namedId = new NamedId("Degree", "Degree");
                break;
            // The Phone, Mobile and Fax variants of each phone part share one pair, so a
            // component's Id does not tell which of the three fields it belongs to.
            case BCR_Phone_Prefix:
            case BCR_Mobile_Prefix:
            case BCR_Fax_Prefix:
                namedId = new NamedId("PhonePrefix", "Phone Prefix");
                break;
            case BCR_Phone_CountryCode:
            case BCR_Mobile_CountryCode:
            case BCR_Fax_CountryCode:
                namedId = new NamedId("PhoneCountryCode", "Phone Country Code");
                break;
            case BCR_Phone_Code:
            case BCR_Mobile_Code:
            case BCR_Fax_Code:
                namedId = new NamedId("PhoneCode", "Phone Code");
                break;
            case BCR_Phone_Body:
            case BCR_Mobile_Body:
            case BCR_Fax_Body:
                namedId = new NamedId("PhoneBody", "Phone Body");
                break;
            case BCR_Phone_Extension:
            case BCR_Mobile_Extension:
            case BCR_Fax_Extension:
                namedId = new NamedId("PhoneExtension", "Phone Extension");
                break;
            case BCR_ZipCode:
                namedId = new NamedId("ZipCode", "Zip Code");
                break;
            case BCR_Country:
                namedId = new NamedId("Country", "Country");
                break;
            case BCR_City:
                namedId = new NamedId("City", "City");
                break;
            case BCR_StreetAddress:
                namedId = new NamedId("StreetAddress", "Street Address");
                break;
            case BCR_Region:
                namedId = new NamedId("Region", "Region");
                break;
            case BCR_JobPosition:
                namedId = new NamedId("JobPosition", "Job Position");
                break;
            case BCR_JobDepartment:
                namedId = new NamedId("JobDepartment", "Job Department");
                break;
            default:
                throw new IllegalArgumentException();
        }

        return namedId;
    }
}
