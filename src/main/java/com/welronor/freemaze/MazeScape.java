/*
 * Game root that keeps a 15-byte settings file, darkmaze.bin, in external storage, creating it
 * zero-filled on first run. It caches the file's bytes for readSettings, then opens the Anuncio
 * screen.
 */
package com.welronor.freemaze;

import com.welronor.freemaze.screens.Anuncio;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class MazeScape extends Game {
	FileHandle handle;
	private byte[] settings;
	public LanguageManager lang;
	
	@Override
	public void create () {
				
		lang = LanguageManager.getInstance();
		int winWidth = Gdx.graphics.getWidth();
		int winHeight = Gdx.graphics.getHeight();
		
		//if there is no darkmaze.bin file, we have to create one
		if(!Gdx.files.external("darkmaze.bin").exists()){
			// The handle is kept as a field so that writeSettings writes to the same file later.
			handle = Gdx.files.external("darkmaze.bin");
			byte[] mib = new byte[15];
			handle.writeBytes(mib,false);
		}
		else{
			//If exist
			handle = Gdx.files.external("darkmaze.bin");
		}
		
		settings = handle.readBytes();
		System.out.print(settings);
		setScreen(new Anuncio(this, winWidth, winHeight));
	}

	public byte[] readSettings() {
		return settings;
	}

	/**
	 * Overwrites the whole file, then rereads it so that the cached array matches what is on disk.
	 */
	public void writeSettings(byte[] actualSettings) {
		handle.writeBytes(actualSettings, false);
		settings = handle.readBytes();
		System.out.print(settings[1]);
	}
	
	
}
