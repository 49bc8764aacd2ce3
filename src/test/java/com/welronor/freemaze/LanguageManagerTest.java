/*
 * Checks LanguageManager against lang/strings.properties read straight from the classpath: each
 * key's value must match and come back as one object on repeated calls, the twelve item names must
 * differ, and every value shaped like a png, jpg or mp3 path must exist among the assets.
 */
package com.welronor.freemaze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;

public class LanguageManagerTest {

	private static Properties file = new Properties();

	@BeforeClass
	public static void setUp() throws Exception {
		// Must be set before the first getInstance, whose constructor reads its file through
		// Gdx.files.internal.
		Gdx.files = new LwjglFiles();
		Reader reader = new InputStreamReader(
				LanguageManagerTest.class.getResourceAsStream("/lang/strings.properties"), "UTF-8");
		file.load(reader);
		reader.close();
	}

	@Test
	public void givesTheTextOfEachKeyAsOneObject() {
		LanguageManager lang = LanguageManager.getInstance();
		for (String key : file.stringPropertyNames()) {
			assertEquals(file.getProperty(key), lang.getString(key));
			// assertSame rather than assertEquals, because the renderers compare item names with
			// ==.
			assertSame(key, lang.getString(key), lang.getString(key));
		}
	}

	@Test
	public void itemNamesDifferFromEachOther() {
		// Items are looked up by name, so two items with one name would be taken for each other.
		Set<String> names = new HashSet<String>();
		for (String key : new String[] { "Start", "Finish", "Sign", "Plants", "Naipe", "AntorchaOff",
				"AntorchaOn", "Statue", "Fountain", "Warren", "Tools", "Treasure" }) {
			assertTrue(key, names.add(LanguageManager.getInstance().getString(key)));
		}
	}

	@Test
	public void eachFileNamedByAKeyIsThere() {
		LanguageManager lang = LanguageManager.getInstance();
		// Pins one known key, so the check fails if that image path changes or goes missing.
		assertEquals("images/anuncio.png", lang.getString("Anuncio"));
		for (String key : file.stringPropertyNames()) {
			String value = lang.getString(key);
			// Only word characters and slashes before the extension count as a path:
			// images/anuncio.png matches, while a value with a space, or a dot before the
			// extension, is skipped.
			if (value.matches("[\\w/]+\\.(png|jpg|mp3)")) {
				assertTrue(key + " = " + value, Gdx.files.internal(value).exists());
			}
		}
	}
}
