/*
 * Screen state: the title plus the loaded PDF file, which is null until loaded.
 */
package com.dravilor.sgmarkets.app.documents.pdf

import java.io.File

data class ViewState(val title: String?, val file: File?)
