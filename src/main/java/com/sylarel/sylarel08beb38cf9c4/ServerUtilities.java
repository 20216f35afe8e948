/*
 * Sends a device's push id to the app's SOAP server with ksoap2, reading the URL, namespace and
 * action from MyApplicationName on each call, so changes to them apply to the next registration.
 * The on-server flag is set only after the call returns without an exception; any failure is
 * logged and the flag left as it was.
 */
package com.sylarel.sylarel08beb38cf9c4;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public final class ServerUtilities {

	private static final String TAG = "ServerUtilities";

	/** Registers the device's push id for the app on the app's server. */
	public static void register(Context context, String appId, String regId) {
		try {
			SoapObject request = new SoapObject(MyApplicationName.SOAP_NAMESPACE, "registerDevice");
			request.addProperty("appId", appId);
			request.addProperty("regId", regId);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			new AndroidHttpTransport(MyApplicationName.SOAP_URL).call(MyApplicationName.SOAP_ACTION, envelope);
			GCMRegistrar.setRegisteredOnServer(context, true);
		} catch (Exception e) {
			Log.e(TAG, "Failed to register on server: " + e);
		}
	}
}
