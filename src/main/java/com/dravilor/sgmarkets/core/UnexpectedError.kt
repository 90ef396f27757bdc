/*
 * Shared singleton SoGeError for failures that carry no further detail.
 */
package com.dravilor.sgmarkets.core

object UnexpectedError : SoGeError()
