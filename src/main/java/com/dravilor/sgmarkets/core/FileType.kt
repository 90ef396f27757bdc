/*
 * Enumerates four file kinds: PDF, Excel spreadsheet, video and HTML.
 */
package com.dravilor.sgmarkets.core

enum class FileType {
    PDF,
    EXCEL,
    VIDEO,
    HTML,
}
