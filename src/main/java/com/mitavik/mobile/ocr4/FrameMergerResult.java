/*
 * Carries one merge outcome: a confidence status, context id and length, user frame id, document
 * type, and the merged text lines with their areas on the photo. setMergerResult turns integer
 * ordinals into enum values. The two result getters hide the lines and areas while the status is
 * MCS_NotReady.
 */
package com.mitavik.mobile.ocr4;

import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;
import com.mitavik.mobile.ocr4.layout.MocrTextLine;

public class FrameMergerResult {

	FrameMerger.DataCaptureDocumentType _dataCaptureDocumentType;
	MergeConfidenceStatus _status = MergeConfidenceStatus.MCS_NotReady;
	int _contextId = 0;
	int _contextLength = 0;
	int _userFrameId = 0;
	MocrTextAreasOnPhoto _areas;
	MocrTextLine[] _textLines = null;

	FrameMergerResult() {}

	public enum MergeConfidenceStatus
	{
		MCS_NotReady,
		MCS_Tentative,
		MCS_Verified,
		MCS_Available,
		MCS_TentativeStable,
		MCS_Stable,
	}

	public MergeConfidenceStatus getStatus() {
		return _status;
	}

	public int getContextId() {
		return _contextId;
	}

	public int getContextLength() {
		return _contextLength;
	}

	public int getUserFrameId() {
		return _userFrameId;
	}

	public FrameMerger.DataCaptureDocumentType getDataCaptureDocumentType() {
		return _dataCaptureDocumentType;
	}

	void setMergerResult(int status, int contextId, int contextLength, int userFrameId, int dataCaptureDocumentType) {
		// Ordinals index values() directly, so 2 gives MCS_Verified and a value outside 0..5
		// throws ArrayIndexOutOfBoundsException. Reordering the constants changes this mapping.
		_status = MergeConfidenceStatus.values()[status];
		_contextId = contextId;
		_contextLength = contextLength;
		_userFrameId = userFrameId;
		_dataCaptureDocumentType = FrameMerger.DataCaptureDocumentType.values()[dataCaptureDocumentType];
	}

	public MocrTextLine[] getResult() {
		// Any status other than MCS_NotReady, including MCS_Tentative, exposes the stored lines,
		// and those lines may still be null.
		if( _status != MergeConfidenceStatus.MCS_NotReady )
			return _textLines;
		else
			return null;
	}

	private void setTextLines( MocrTextLine[] textLines ) {
		_textLines = textLines;
	}

	public MocrTextAreasOnPhoto getAreasOnPhoto() {
		if( _status != MergeConfidenceStatus.MCS_NotReady )
			return _areas;
		else
			return null;
	}

	private void setAreasOnPhoto(MocrTextAreasOnPhoto areas) {
		_areas = areas;
	}
}
