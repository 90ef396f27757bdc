package com.mitavik.mobile.rtr;

import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Captures the fields of a data scheme from a stream of video frames. Frames are pulled through
 * Callback.onRequestLatestFrame and handed back with submitRequestedFrame.
 */
public interface IDataCaptureService {

	/** A recognized field: its id and name in the scheme, its text, where it stands, and its parts. */
	final class DataField implements Parcelable {
		public final String Id;
		public final String Name;
		public final String Text;
		public final Point[] Quadrangle;
		public final DataField[] Components;

		public DataField(String id, String name, String text, Point[] quadrangle, DataField[] components) {
			Id = id;
			Name = name;
			Text = text;
			Quadrangle = quadrangle;
			Components = components;
		}

		private DataField(Parcel in) {
			this(in.readString(), in.readString(), in.readString(), in.createTypedArray(Point.CREATOR), in.createTypedArray(CREATOR));
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(Id);
			dest.writeString(Name);
			dest.writeString(Text);
			dest.writeTypedArray(Quadrangle, flags);
			dest.writeTypedArray(Components, flags);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<DataField> CREATOR = new Creator<DataField>() {
			@Override
			public DataField createFromParcel(Parcel in) {
				return new DataField(in);
			}

			@Override
			public DataField[] newArray(int size) {
				return new DataField[size];
			}
		};
	}

	interface Callback extends IRecognitionService.Callback {
		void onRequestLatestFrame(byte[] buffer);

		void onFrameProcessed(DataCapture.DataScheme scheme, DataField[] fields,
				IRecognitionService.ResultStabilityStatus resultStatus, IRecognitionService.Warning warning);
	}

	/** Settings beyond the profile; the services that have none return null. */
	interface ExtendedSettings {
	}

	void start(int width, int height, int orientation, Rect areaOfInterest);

	void submitRequestedFrame(byte[] buffer);

	void submitFrame(Image frame);

	void stop();

	void setAreaOfInterest(Rect areaOfInterest);

	void setDebugLog(IRecognitionService.DebugLog debugLog);

	IDataCaptureProfileBuilder configureDataCaptureProfile();

	ExtendedSettings getExtendedSettings();
}
