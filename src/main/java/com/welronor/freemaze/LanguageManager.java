package com.welronor.freemaze;

import java.io.IOException;
import java.io.Reader;
import java.util.Locale;
import java.util.Properties;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

/**
 * The game's texts and localized file names, read once from lang/strings.properties, or from
 * lang/strings_<language>.properties when the assets hold one for the device's language. A key
 * gives the same String object on every call, as the renderers compare item names with ==.
 */
public class LanguageManager {
	private static LanguageManager instance;
	private Properties strings = new Properties();

	private LanguageManager() {
		FileHandle file = Gdx.files.internal("lang/strings_" + Locale.getDefault().getLanguage() + ".properties");
		if (!file.exists()) file = Gdx.files.internal("lang/strings.properties");
		Reader reader = file.reader("UTF-8");
		try {
			strings.load(reader);
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading " + file, e);
		} finally {
			StreamUtils.closeQuietly(reader);
		}
	}

	public static LanguageManager getInstance() {
		if (instance == null) instance = new LanguageManager();
		return instance;
	}

	public String getString(String key) {
		return strings.getProperty(key);
	}
}
