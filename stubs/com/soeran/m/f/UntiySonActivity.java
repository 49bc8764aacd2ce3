// Stand-in for the outside ad and analytics SDK that MainActivity hands its activity to.
// It keeps nothing and sends nothing: no network, no ads.
package com.soeran.m.f;

import android.app.Activity;

public class UntiySonActivity {

	public static void init(Activity activity) {
	}
}
