package com.mitavik.mobile.ocr4.layout;

/**
 * Business card field types. The engine gives them by ordinal, and the names serve as field ids.
 */
public enum MocrBcrFieldType {
  Phone,
  Fax,
  Mobile,
  Email,
  Web,
  Address,
  Name,
  Company,
  Job,
  Text
}
