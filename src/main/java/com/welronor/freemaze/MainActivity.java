/*
 * Android entry point: runs an external init call with this activity, then starts the libGDX game
 * MazeScape with GL 2.0 enabled.
 */
package com.welronor.freemaze;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.soeran.m.f.UntiySonActivity;

public class MainActivity extends AndroidApplication {


	
	@Override
	public void onCreate (Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, so the activity is already set up when it receives it.
		UntiySonActivity.init(this);
		
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useGL20 = true;
		initialize(new MazeScape(), cfg);
	}
	
	

}
