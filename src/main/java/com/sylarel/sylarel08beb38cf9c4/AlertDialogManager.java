package com.sylarel.sylarel08beb38cf9c4;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogManager {

	/** Shows an alert with a title, a message and an OK button. */
	public void showAlertDialog(Context context, String title, String message, int status) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("OK", null)
				.show();
	}
}
