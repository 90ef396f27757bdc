package com.mitavik.mobile.ocr4.layout;

/**
 * Business card field component types. The engine gives them by ordinal, and the names serve as
 * component ids.
 */
public enum MocrBcrComponentType {
  FirstName,
  MiddleName,
  LastName,
  ExtraName,
  Title,
  Degree,
  PhonePrefix,
  PhoneCountryCode,
  PhoneCode,
  PhoneBody,
  PhoneExtension,
  ZipCode,
  Country,
  City,
  StreetAddress,
  Region,
  JobPosition,
  JobDepartment
}
