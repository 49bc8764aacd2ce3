package com.welronor.freemaze;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop entry point that starts the libGDX game MazeScape with GL 2.0 in an 800x480 window.
 */
public class DesktopLauncher {

	public static void main (String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.useGL20 = true;
		cfg.width = 800;
		cfg.height = 480;
		cfg.title = "MazeScape";
		new LwjglApplication(new MazeScape(), cfg);
	}
}
