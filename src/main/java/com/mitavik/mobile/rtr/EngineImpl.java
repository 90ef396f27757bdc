package com.mitavik.mobile.rtr;

import android.content.Context;

import com.mitavik.mobile.ocr4.DataArray;

/**
 * Holds the native recognition engine, which is usable only while the licence is loaded.
 */
final class EngineImpl {

	private static final String LIBRARY_NAME = "MitavikRtr";
	private static boolean isLibraryLoaded = false;

	private final com.mitavik.mobile.ocr4.Engine engine;

	private EngineImpl(com.mitavik.mobile.ocr4.Engine engine) {
		this.engine = engine;
	}

	/**
	 * Loads the native library and then the licence. The licence cannot be checked without the
	 * engine's native code, so native code that cannot be reached is reported as a licence error.
	 */
	static EngineImpl create(Context context, byte[] licenseData) throws Engine.LicenseException {
		Protection.SetFilesDir(context);
		License license = new DataLicense(licenseData);
		try {
			loadLibrary();
			license.loadLicense(context, context);
		} catch (UnsatisfiedLinkError e) {
			throw new Engine.LicenseException(e);
		} finally {
			license.close();
		}
		return new EngineImpl(com.mitavik.mobile.ocr4.Engine.createInstance(context));
	}

	private static synchronized void loadLibrary() {
		if (!isLibraryLoaded) {
			System.loadLibrary(LIBRARY_NAME);
			isLibraryLoaded = true;
		}
	}

	/**
	 * The recognition engine; throws while no licence is loaded.
	 */
	com.mitavik.mobile.ocr4.Engine instance() throws Engine.LicenseException {
		if (!License.isLoaded())
			throw new Engine.LicenseException("The license is not loaded");
		return engine;
	}

	/** A licence whose data is held in memory; it is copied to the engine when loaded. */
	private static final class DataLicense extends License {
		private final byte[] data;
		private DataArray dataArray;

		DataLicense(byte[] data) {
			this.data = data;
		}

		@Override
		protected DataArray getLicenseData() {
			if (dataArray == null)
				dataArray = new DataArray(data);
			return dataArray;
		}

		@Override
		public void close() {
			if (dataArray != null) {
				dataArray.free();
				dataArray = null;
			}
		}
	}
}
