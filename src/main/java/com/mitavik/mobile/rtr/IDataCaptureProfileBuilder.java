package com.mitavik.mobile.rtr;

/**
 * Builds a custom data capture profile: the recognition languages and the schemes with their
 * fields. Nothing takes effect until checkAndApply.
 */
public interface IDataCaptureProfileBuilder {

	/** Validates the text found for a field; only texts that pass are reported. */
	interface Predicate<T> {
		boolean test(T value);
	}

	interface ISchemeBuilder {
		ISchemeBuilder setName(String schemeName);

		IFieldBuilder addField(String fieldId);
	}

	interface IFieldBuilder {
		IFieldBuilder setName(String fieldName);

		IFieldBuilder setRegEx(String regEx);

		IFieldBuilder setOnValidate(Predicate<String> onValidate);
	}

	IDataCaptureProfileBuilder setRecognitionLanguage(Language... languages);

	ISchemeBuilder addScheme(String schemeId);

	void checkAndApply() throws ProfileCheckException;
}
