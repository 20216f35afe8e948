package com.sylarel.sylarel08beb38cf9c4;

/**
 * Values shared by the app's activities and services: the app's SOAP server, set from sylarel.xml, and the push ids.
 */
public class MyApplicationName {

	public static String SOAP_URL = "http://soap.builder.example/services/soap/";
	public static String SOAP_NAMESPACE = "http://soap.builder.example/services/soap/";
	public static String SOAP_ACTION = "http://schemas.xmlsoap.org/wsdl/";
	/**
	 * These stay null until set at start; server registration sends APP_ID.
	 */
	public static String APP_NAME;
	public static String GCM_ID;
	public static String APP_ID;
}
