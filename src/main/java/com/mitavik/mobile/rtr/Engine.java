package com.mitavik.mobile.rtr;

import android.content.Context;

import com.mitavik.mobile.rtr.idcapture.IdCaptureService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The entry point of the SDK. load reads the licence file from the app's assets and loads it; the
 * engine then hands out the capture services and the core APIs.
 */
public final class Engine {

	/** The licence is missing, invalid or refused, or the engine cannot check it. */
	public static class LicenseException extends Exception {
		public LicenseException() {
			super();
		}

		public LicenseException(String message) {
			super(message);
		}

		public LicenseException(Throwable cause) {
			super(cause);
		}
	}

	private static Engine engine;

	private final Context context;
	private final EngineImpl engineImpl;

	private Engine(Context context, EngineImpl engineImpl) {
		this.context = context;
		this.engineImpl = engineImpl;
	}

	/**
	 * Loads the engine with the licence file of that name in the app's assets. The first call that
	 * succeeds loads it, and later calls return the same engine.
	 * @throws IOException if the licence file cannot be read.
	 * @throws LicenseException if the licence cannot be loaded.
	 */
	public static Engine load(Context context, String licenseFileName) throws IOException, LicenseException {
		if (context == null)
			throw new IllegalArgumentException("The 'context' argument is null");
		if (licenseFileName == null)
			throw new IllegalArgumentException("The 'licenseFileName' argument is null");
		synchronized (Engine.class) {
			if (engine == null) {
				byte[] licenseData = readAsset(context, licenseFileName);
				engine = new Engine(context.getApplicationContext(), EngineImpl.create(context.getApplicationContext(), licenseData));
			}
			return engine;
		}
	}

	private static byte[] readAsset(Context context, String fileName) throws IOException {
		InputStream stream = context.getAssets().open(fileName);
		try {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int read;
			while ((read = stream.read(chunk)) != -1)
				data.write(chunk, 0, read);
			return data.toByteArray();
		} finally {
			stream.close();
		}
	}

	/**
	 * Creates a service that captures the fields of a profile, e.g. "BusinessCards", from video
	 * frames. Results and errors reach the callback on the main thread.
	 * @throws IllegalArgumentException if the profile is unknown.
	 */
	public IDataCaptureService createDataCaptureService(String profile, IDataCaptureService.Callback callback) throws LicenseException {
		com.mitavik.mobile.ocr4.Engine recognitionContext = engineImpl.instance();
		if (profile != null && IdCaptureService.isIdCaptureScheme(profile, recognitionContext))
			return new IdCaptureService(context, recognitionContext, profile, callback);
		try {
			return new DataCaptureService(context, engineImpl, profile, callback);
		} catch (DataCaptureService.BadSchemeException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	public ITextCaptureService createTextCaptureService(ITextCaptureService.Callback callback) throws LicenseException {
		engineImpl.instance();
		return new TextCaptureService(context, engineImpl, callback);
	}

	public IDataCaptureCoreAPI createDataCaptureCoreAPI() throws LicenseException {
		engineImpl.instance();
		return new DataCaptureCoreAPI(engineImpl);
	}

	public IImagingCoreAPI createImagingCoreAPI() throws LicenseException {
		engineImpl.instance();
		return new ImagingCoreAPI(engineImpl);
	}

	public IRecognitionCoreAPI createRecognitionCoreAPI() throws LicenseException {
		engineImpl.instance();
		return new RecognitionCoreAPI(engineImpl);
	}
}
