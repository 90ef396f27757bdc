package com.mitavik.mobile.rtr;

import android.graphics.Rect;

/**
 * The image quality results that the engine returns, and their conversion to the public types.
 */
final class ImageCaptureService {

	private ImageCaptureService() {
	}

	/** A quality assessment as the engine fills it in. */
	static final class Status {
		QualityBlock[] Blocks;
	}

	/** Type is an ordinal of QualityAssessmentForOcrBlock.BlockType. */
	static final class QualityBlock {
		int Type;
		Rect Rect;
		int Quality;
	}

	static IImagingCoreAPI.QualityAssessmentForOcrOperation.QualityAssessmentForOcrBlock[] toExternal(QualityBlock[] blocks) {
		if (blocks == null)
			return null;
		IImagingCoreAPI.QualityAssessmentForOcrOperation.QualityAssessmentForOcrBlock[] result =
				new IImagingCoreAPI.QualityAssessmentForOcrOperation.QualityAssessmentForOcrBlock[blocks.length];
		for (int i = 0; i < blocks.length; i++) {
			result[i] = new IImagingCoreAPI.QualityAssessmentForOcrOperation.QualityAssessmentForOcrBlock(
					IImagingCoreAPI.QualityAssessmentForOcrOperation.QualityAssessmentForOcrBlock.BlockType.values()[blocks[i].Type],
					new Rect(blocks[i].Rect), blocks[i].Quality);
		}
		return result;
	}
}
