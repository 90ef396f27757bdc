package com.dravilor.sgmarkets.utils

import java.text.Normalizer

/**
 * toString with the fully qualified class name shortened to the simple name, for logs:
 * "com.example.UiState$Loading@1a2b" becomes "Loading@1a2b".
 */
fun Any?.toSimpleString(): String =
    this?.let { it.toString().replace(it.javaClass.name, it.javaClass.simpleName) } ?: "null"

/**
 * Lower case with accents stripped, for comparing search text: "Épargne" becomes "epargne". Null
 * gives an empty string.
 */
fun String?.normalized(): String =
    Normalizer.normalize(this.orEmpty().lowercase(), Normalizer.Form.NFD)
        .replace("\\p{Mn}+".toRegex(), "")
