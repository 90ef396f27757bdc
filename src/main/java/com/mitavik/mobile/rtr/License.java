package com.mitavik.mobile.rtr;

import android.content.Context;

import com.mitavik.mobile.ocr4.DataArray;

public abstract class License {

	/**
	 * Shared by all License instances. It is set only after the native calls succeed, and nothing
	 * in this class clears it.
	 */
	private static boolean _isLicenseLoaded = false;

	/**
	 * Protected method to get license data for mitavik license
	 * @return license data
	 */
	protected abstract DataArray getLicenseData();

	/**
	 * Closes the license.
	 */
	public abstract void close();

	private final Object _loadLicenseLock = new Object();

	/**
	 * Loads the license into SDK.
	 * @param application application object, can be null.
	 * @param context context object for the SDK (android.content.Context)
	 * @throws Engine.LicenseException In case of invalid license.
	 */
	public final void loadLicense(Object application, Context context) throws Engine.LicenseException {
		// The lock belongs to each instance, so separate License objects can load at the same
		// time.
		synchronized(_loadLicenseLock) {
			DataArray licenseData = getLicenseData();
			if (licenseData == null) {
				throw new Engine.LicenseException(new NullPointerException("getLicenseData() returned null"));
			}

			// A null application skips this step. The context is passed as both the first and the
			// last argument.
			if (application != null) {
				if (!nativeSetLicenseDataMSDK4(application, licenseData.getPointerToNativeArray(), null, context))
					throw new Engine.LicenseException();
			}

			if (!nativeSetLicenseData(context, licenseData.getPointerToNativeArray(), null, context))
				throw new Engine.LicenseException();
			_isLicenseLoaded = true;
		}
	}

	/**
	 * Returns true if the license is loaded, false otherwise.
	 */
	public static final boolean isLoaded() { return _isLicenseLoaded; }

	private static final native boolean nativeSetLicenseDataMSDK4(Object application, long nativeArray, String signature, Object context);

	private static final native boolean nativeSetLicenseData(Object context, long nativeArray, String signature, Object maybeNull);
}
