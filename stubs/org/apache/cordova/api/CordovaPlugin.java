// Replacement for Cordova 2.x's CordovaPlugin (not served by any registry): the base that plugins extend.
package org.apache.cordova.api;

import android.content.Intent;

public class CordovaPlugin {

	/** Called with the result of an activity that this plugin started. */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}
}
