/*
 * Holds the options for loading an image: an optional crop rectangle, whether that rectangle uses
 * relative coordinates, whether to apply the EXIF orientation, and whether to keep the original
 * resolution. getFlags packs two of these booleans into a bit mask.
 */
package com.mitavik.mobile.ocr4;

import android.graphics.Rect;

public class ImageLoadingOptions {

	private Rect _cropRect;
	private boolean _shouldCropUsingRelativeCoordinates;
	private boolean _shouldApplyExifOrientation;
	private boolean _shouldUseOriginalImageResolution;

	public ImageLoadingOptions() {
		_cropRect = null;
		_shouldCropUsingRelativeCoordinates = false;
		_shouldApplyExifOrientation = false;
		_shouldUseOriginalImageResolution = false;
	}

	public ImageLoadingOptions(ImageLoadingOptions other) {
		// The crop Rect is duplicated so that the copy and the source never share one mutable
		// rectangle.
		_cropRect = other._cropRect != null ? new Rect(other._cropRect) : null;
		_shouldCropUsingRelativeCoordinates = other._shouldCropUsingRelativeCoordinates;
		_shouldApplyExifOrientation = other._shouldApplyExifOrientation;
		_shouldUseOriginalImageResolution = other._shouldUseOriginalImageResolution;
	}

	public void setCropRect(Rect cropRect, boolean shouldCropUsingRelativeCoordinates)
			throws NullPointerException {
		if (cropRect == null)
			throw new NullPointerException("cropRect is null.");

		// Requires a non-negative top-left corner and a positive width and height. For example,
		// (10, 10, 10, 20) fails because right equals left, and the failure is an
		// IllegalArgumentException.
		if (cropRect.left < 0 || cropRect.top < 0 || cropRect.right <= cropRect.left || cropRect.bottom <= cropRect.top)
			throw new IllegalArgumentException("Invalid crop rectangle.");

		// Stores a copy, so later changes to the caller's Rect do not alter the crop.
		_cropRect = new Rect(cropRect);
		_shouldCropUsingRelativeCoordinates = shouldCropUsingRelativeCoordinates;
	}

	/**
	 * Only the rectangle is cleared. The relative-coordinates flag keeps its value and still
	 * appears in getFlags.
	 */
	public void resetCrop() {
		_cropRect = null;
	}

	public Rect getCropRect() {
		return _cropRect;
	}

	public boolean shouldCropUsingRelativeCoordinates() {
		return _shouldCropUsingRelativeCoordinates;
	}

	public void setShouldApplyExifOrientation(boolean shouldApplyExifOrientation) {
		_shouldApplyExifOrientation = shouldApplyExifOrientation;
	}

	public boolean shouldApplyExifOrientation() {
		return _shouldApplyExifOrientation;
	}

	public void setShouldUseOriginalImageResolution(boolean shouldUseOriginalImageResolution) {
		_shouldUseOriginalImageResolution = shouldUseOriginalImageResolution;
	}
	
	public boolean shouldUseOriginalImageResolution() {
		return _shouldUseOriginalImageResolution;
	}
	
	/**
	 * Encodes only the EXIF and relative-coordinates flags, so with both set the result is 0x3.
	 * The crop rectangle and the original-resolution flag are not part of this mask.
	 */
	int getFlags() {
		int result = 0;
		
		if (_shouldApplyExifOrientation) {
			result |= Flags.APPLY_EXIF_ORIENTATION;
		}
		
		if (_shouldCropUsingRelativeCoordinates) {
			result |= Flags.SHOULD_CROP_USING_RELATIVE_COORDINATES;
		}
		
		return result;
	}
	
	static final class Flags {
		public static final int APPLY_EXIF_ORIENTATION = 0x00000001;
		public static final int SHOULD_CROP_USING_RELATIVE_COORDINATES = 0x00000002;
	}
}
