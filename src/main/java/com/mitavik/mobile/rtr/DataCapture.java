package com.mitavik.mobile.rtr;

/**
 * Describes what a data capture profile yields: its schemes and their fields.
 */
public final class DataCapture {

	private DataCapture() {
	}

	/** A scheme: its id, its display name and the fields it holds. */
	public static final class DataScheme {
		public final String Id;
		public final String Name;
		public final DataFieldInfo[] Fields;

		public DataScheme(String id, String name, DataFieldInfo[] fields) {
			Id = id;
			Name = name;
			Fields = fields;
		}
	}

	/** A field of a scheme, with the components it may be split into (null when it has none). */
	public static final class DataFieldInfo {
		public final String Id;
		public final String Name;
		public final DataFieldInfo[] Components;

		public DataFieldInfo(String id, String name, DataFieldInfo[] components) {
			Id = id;
			Name = name;
			Components = components;
		}
	}
}
