package com.mitavik.mobile.rtr;

/**
 * Thrown when a data capture profile built with IDataCaptureProfileBuilder cannot be applied.
 */
public class ProfileCheckException extends RuntimeException {
	public ProfileCheckException(String message) {
		super(message);
	}
}
