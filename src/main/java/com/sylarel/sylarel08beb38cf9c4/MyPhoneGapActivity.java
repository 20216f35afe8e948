/*
 * Hosts a Cordova web view that shows the bundled start page, and keeps an app configuration file,
 * sylarel.xml, in the app's private files directory. On first launch the file is copied from the
 * assets. Its appId, version, reseller, appMobId and uaId elements then drive a background SOAP
 * update check, the banner ad and analytics tracking. Startup also shows a notification dialog
 * when asked to, and registers the device for GCM push messages. It also acts as the
 * CordovaInterface for plugins: it shares one cached thread pool with them and routes activity
 * results back to the plugin that asked for them.
 */
package com.sylarel.sylarel08beb38cf9c4;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Window;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.doubleclick.DfpAdView;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Activity and Cordova host in one; onCreate must run copyAappypieXMl before any of the XML
 * readers, because they all parse the copy in getFilesDir() rather than the asset.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MyPhoneGapActivity extends Activity implements CordovaInterface {

	/**
	 * Web view from the main layout; it is assigned in onCreate, so onPause checks it for null.
	 */
	CordovaWebView cwv;

	// GCM Code Start
	AsyncTask<Void, Void, Void> mRegisterTask;
	// GCM Code Ends

	// UI elements
	private AudioManager audio;

	private DfpAdView adView;
	/**
	 * Ad unit id from the appMobId element; a trimmed value of one character or less turns ads
	 * off.
	 */
	String adId;
	/**
	 * Analytics property id from the uaId element; onCreate and onStart use the same length test,
	 * so the tracker exists whenever a view is sent.
	 */
	String uaId;
	@SuppressLint("NewApi")
	private static final String URL = "http://soap.builder.example/services/soap/";
	private static final String METHOD_NAME = "appXml";
	private static final String NAMESPACE = "http://soap.builder.example/services/soap/";
	private static final String SOAP_ACTION = "http://schemas.xmlsoap.org/wsdl/"; 
	ConnectionDetector cdConnectionDetector;
	/**
	 * Static so the GCM tasks and the update check see the value that getAppId last parsed.
	 */
	static String AppId;
	String AppVersion;
	/**
	 * Text shown in the dialog when the activity is opened with the fromnotification extra.
	 */
	static String lastNotification;
	
	/**
	 * Checks the server for a newer sylarel.xml and downloads it if one is available.
	 */
	
	public void updateApplicationXML(){
		// Stays empty when the SOAP call fails; the download check below then finds no file name
		// and does nothing.
		String xmlvalue = "";
		 System.out.println("updateApplicationXML "+AppId+"  "+AppVersion);
		// Both values come from getAppId, so without a readable sylarel.xml no request is sent.
		if(AppId!=null && AppVersion!=null)
		{
	        try
	        {
	        	SoapObject Request = new SoapObject(MyApplicationName.SOAP_NAMESPACE, "appXml");
	  
	        	AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(MyApplicationName.SOAP_URL);
	        	
	            
	            Request.addProperty("appId",AppId);
	            // A version that is not an integer throws NumberFormatException here; the catch
	            // below swallows it, so no update check takes place.
	            Request.addProperty("prevVersion",Integer.parseInt(AppVersion));
	            
	            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
	            envelope.setOutputSoapObject(Request);
	  
	            androidHttpTransport.call(MyApplicationName.SOAP_ACTION, envelope);
	            KvmSerializable ks = (KvmSerializable) envelope.bodyIn;
	            
	            // The first property of the response body is either a file URL or a "No update
	            // available" message, which is compared with all spaces removed.
	            xmlvalue = ks.getProperty(0).toString();
	            if(xmlvalue.replace(" ", "").equals("Noupdateavailable")){
	            	System.out.println("No data available for update");
	            }
	        }
	        catch (Exception exception)
	        {
	        	System.out.println(exception.toString()+"Exception SOAP-:"+exception.getMessage());
	        }
	        // Only a URL whose last path segment is exactly sylarel.xml starts a download; for
	        // example, ".../files/sylarel.xml" gives "sylarel.xml", while the no-update message
	        // has no slash and stays unchanged.
	        String fileName = xmlvalue.substring(xmlvalue.lastIndexOf("/") + 1);
	    	if(fileName.equals("sylarel.xml") && xmlvalue!=null){
	    		  String path = getFilesDir().toString();
	    		  try {
	    			   DownloadFile download =	new DownloadFile();
	    			   download.execute(xmlvalue,path);
	    		  } catch (Exception e) {  
	    			   System.out.println("Exception in Downloading file..");
	    		  	e.printStackTrace(); 
	    		  }
	    	}
	     }
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void fixJellyBeanIssues() {
        // No Jelly Bean specific adjustments are applied at present.
    }
	

		/**
		 * Reloads the bundled start page on a load error; retryCount only rises until it reaches
		 * 3, and both branches load the same page.
		 */
		public void onReceivedError(int errorCode, String description, String failingUrl) {
		if (retryCount < 3) {
			retryCount++;
			cwv.loadUrl("file:///android_asset/www/index.html");
		}
		else {
			cwv.loadUrl("file:///android_asset/www/index.html");
		}
	}

	private int retryCount = 0;

	/**
	 * Allows network access on the main thread.
	 */
	static {
	    // Runs once when the class loads, before any instance exists, so the policy covers every
	    // later call on that thread.
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);
	}
	
	/**
	 * Downloads the URL in argument 0 into the directory in argument 1, then replaces sylarel.xml
	 * there.
	 */
	public class DownloadFile extends AsyncTask<String, Void, String> {

		   @Override
		   protected String doInBackground(String...	sUrl) {
		     try {
		    	URL url = new URL(sUrl[0]);
		    	String androidPath=sUrl[1].trim();
		        URLConnection connection = url.openConnection();
		        connection.connect();
		        // this will be useful so that you can show a typical 0-100% progress bar
		        int fileLength = connection.getContentLength();
		  
		        // download the file
		        InputStream input = new BufferedInputStream(url.openStream());
		        // Writing to a .part file first means a download that fails partway leaves the
		        // current sylarel.xml untouched; only the rename after a full copy swaps it in.
		        File part = new File(androidPath, "sylarel.xml.part");
		        OutputStream output = new FileOutputStream(part);
		  
		        byte data[] = new byte[1024];
		        long total = 0;
		        int count;
		        while ((count = input.read(data)) != -1) {
		           total += count;
		           // update the activity's progress
		           MyPhoneGapActivity.this.setProgress((int) (total * 100 / fileLength));
		           output.write(data, 0, count);
		        }
		  
		        output.flush();
		        output.close();
		        input.close();
		        part.renameTo(new File(androidPath, "sylarel.xml"));
		     } catch (Exception e) {
		        e.printStackTrace();
		     }
		     return null;
		   }
		//Executed on the completion of download 
		   @Override
		   protected void onPostExecute(String	feed) {
		       System.out.println("Application data updating..");
		   }
		}
	
	String appName = null;
	AlertDialogManager alert = new AlertDialogManager();
	DatabaseHelper myDbHelper;
	ConnectionDetector cd; 
	/**
	 * Returns the appId text, or "" on any parse failure or missing element. As side effects it
	 * sets the static AppId, AppVersion and the SOAP URL and namespace that updateApplicationXML
	 * uses.
	 */
	public String getAppId()
	{
		String text = null;
        try {

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputStream is = new FileInputStream(new File(getFilesDir(), "sylarel.xml"));
        Document doc = db.parse(is); 
        is.close();
        Element element=doc.getDocumentElement();
        element.normalize();
        
        // item(0) returns null when the element is absent, so the getTextContent call below
        // throws, is caught, and the method returns "".
        Node appIdNode=doc.getElementsByTagName("appId").item(0);
 
        Node domainNode=doc.getElementsByTagName("reseller").item(0);
        Node versionNode=doc.getElementsByTagName("version").item(0);

        text= appIdNode.getTextContent();
       
      // The endpoint is built by putting the reseller text between a fixed host prefix and the
      // services/soap/ path. The same string is used as both URL and namespace.
      String SOAP_URL = "http://apps."+domainNode.getTextContent()+"/services/soap/";
     
      AppId = text;    
      AppVersion = versionNode.getTextContent();
      MyApplicationName.SOAP_URL = SOAP_URL;
      MyApplicationName.SOAP_NAMESPACE = SOAP_URL;
      
	} catch (DOMException e) {
        e.printStackTrace();
	} catch (ParserConfigurationException e) {
        e.printStackTrace();
	} catch (IOException e) {
        e.printStackTrace();
	} catch (SAXException e) {
        e.printStackTrace();
	}
	catch (Exception e) {
        e.printStackTrace();
	} 
	if (text == null) {
		text = "";
	}

        return text;
	}
	
	/**
	 * Returns the uaId text from sylarel.xml, or "" when the file, the element or the parse fails.
	 */
	public String getAnalyticsId()
	{
		String text = null;
        try {

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputStream is = new FileInputStream(new File(getFilesDir(), "sylarel.xml"));
        Document doc = db.parse(is); 
        is.close();
        Element element=doc.getDocumentElement();
        element.normalize();
 
        Node uaIdNode=doc.getElementsByTagName("uaId").item(0);
        text= uaIdNode.getTextContent();
	
	} catch (DOMException e) {
		e.printStackTrace();
	} catch (ParserConfigurationException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} catch (SAXException e) {
		e.printStackTrace();
	}
	catch (Exception e) {
		e.printStackTrace();
	} 
	if (text == null) {
		text = "";
	}
	
	        return text;
	}

	/** Called when the activity is first created. 
	 * @param savedInstanceState */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		System.out.println("layout called");

		// Must come first: every later read of sylarel.xml depends on the copy existing in the
		// files directory.
		copyAappypieXMl();
		cdConnectionDetector=new ConnectionDetector(this);
		System.out.println("copyAappypieXMl called");
		// The splash screen is started as a separate activity on top of this one, while this
		// activity goes on loading the web view behind it.
		Intent intent =  new Intent();
		intent.setClass(this, SplashScreenActivity.class);
		startActivity(intent);
		System.out.println("SplashScreenActivity called");
		
		cwv = (CordovaWebView) findViewById(R.id.tutorialView);
		
		audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		MyApplicationName.APP_NAME = getResources().getString(R.string.app_name);
		
	
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            fixJellyBeanIssues();
            cwv.clearCache(true);
            cwv.loadUrl("file:///android_asset/www/index.html");
		}else{
	        cwv.clearCache(true);
	        cwv.loadUrl("file:///android_asset/www/index.html");
		}
        
		// Also fills AppVersion and the SOAP endpoint, which the update check needs.
		AppId = getAppId();
		if(cdConnectionDetector.isConnectingToInternet()){
		// The update check makes a blocking SOAP call, so it runs on the shared pool instead of
		// the UI thread.
		getThreadPool().execute(new Runnable() {
			public void run() {
				updateApplicationXML();
			}
		});
		System.out.println("Application updation called");
		}
		

		// Both ids are read from the local file as it is now, not from any version the update
		// check may still be downloading.
		adId = getAdId();
		uaId = getAnalyticsId(); 

		if (uaId != null && uaId.trim().length() > 1) {
			mGaInstance = GoogleAnalytics.getInstance(this);
			mGaTracker = mGaInstance.getTracker(uaId);
		}
		
		if (adId != null && adId.trim().length() > 1) {
			// The ad request is loaded into the AdView declared in the layout; this DfpAdView is
			// not added to any view.
			adView = new DfpAdView(this, AdSize.SMART_BANNER, adId);
			
			AdView ad = (AdView) findViewById(R.id.adView);
     		AdRequest adReq = new AdRequest();
     		ad.loadAd(adReq);

		}
		
		Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
	    Account[] accounts = AccountManager.get(getApplicationContext()).getAccounts();
	    for (Account account : accounts) {
	        if (emailPattern.matcher(account.name).matches()) {
	            String possibleEmail = account.name;
	        }
	    } 
	    // Set by whatever opens the activity from a push notification; lastNotification supplies
	    // the dialog text.
	    boolean fromNotification = getIntent().getBooleanExtra("fromnotification", false);
	    if(fromNotification){
	    	alert.showAlertDialog(MyPhoneGapActivity.this, MyApplicationName.APP_NAME+" Notification", lastNotification, 2);
	    }

		// Both checks throw if the device or manifest lacks GCM support, and nothing here catches
		// that, so onCreate would stop.
		GCMRegistrar.checkDevice(this);
		// Make sure the manifest was properly set - comment out this line
		// while developing the app, then uncomment it when it's ready.
		GCMRegistrar.checkManifest(this);

		try {
			RegisterGCMServiceTask objRegisterGCMServiceTask = new RegisterGCMServiceTask();
			objRegisterGCMServiceTask.execute("Registering GCM Service.....");
	} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		if (cwv.canGoBack()) {
			System.out.println("Going Back...from ");
			cwv.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps back through the web view history first and finishes only when there is none.
		// Volume keys are consumed and act on the music stream with the system volume UI shown.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (cwv.canGoBack()) {
				cwv.goBack();
				return true;
			}
			finish();
			return false;
		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		default:
			return false;
		}
	}

	// GCM Code //
	private class RegisterGCMServiceTask extends AsyncTask<String, Void, String> {

		/**
		 * Registers the message receiver and publishes the GCM and app ids to MyApplicationName.
		 * It then gets a new GCM id if there is none, or registers the existing one with the app
		 * server if that has not yet succeeded.
		 */
		@Override
		protected String doInBackground(String... params) {
			// Registered here and unregistered in onDestroy; onDestroy wraps that in a try because
			// this task may not have run yet.
			registerReceiver(mHandleMessageReceiver,
					new IntentFilter("com.example.pushnotification.DISPLAY_MESSAGE"));
					
			final String regId = GCMRegistrar.getRegistrationId(getApplicationContext());
			MyApplicationName.GCM_ID = regId;
			MyApplicationName.APP_ID = AppId;
			System.out.println("GCM regID="+regId);
			// An empty id means the device has no GCM registration yet; the register call asks GCM
			// for one, and the id arrives asynchronously.
			if (regId.equals("")) {
				// Automatically registers application on startup.
				GCMRegistrar.register(getApplicationContext(), "YOUR_GCM_SENDER_ID");

			} else {
				// Device is already registered on GCM, check server.
				if (GCMRegistrar.isRegisteredOnServer(getApplicationContext())) {
					System.out.println("Already registered with GCM");
				} else {
					// Try to register again, but not in the UI thread.
					// It's also necessary to cancel the thread onDestroy(),
					// hence the use of AsyncTask instead of a raw thread.
					final Context context =  getApplicationContext();
					// Kept in a field so onDestroy can cancel a server registration still in
					// progress.
					mRegisterTask = new AsyncTask<Void, Void, Void>() {
						
						@Override
						protected Void doInBackground(Void... params) {
							ServerUtilities.register(context, AppId, regId);

							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							// Cleared on completion so onDestroy cancels only a task that is still
							// running.
							mRegisterTask = null;
						}

					};
					mRegisterTask.execute(null, null, null);
				}
			}
			return null;
		}
	}

	/**
	 * Briefly holds and releases a wake lock whenever the display-message broadcast arrives.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			WakeLocker.acquire(getApplicationContext());
			WakeLocker.release();
		}
	};

	@Override
	public void onDestroy() {
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

	/**
	 * for ad bar
	 * @return String
	 */
	public String getAdId()
	{
		String text = null;
		try {
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputStream is;
		    is = new FileInputStream(new File(getFilesDir(), "sylarel.xml"));
			Document doc = db.parse(is); 
			is.close();
			Element element=doc.getDocumentElement();
			element.normalize();
			// Missing appMobId leaves this null, and the NullPointerException is caught below, so
			// the method returns "".
			Node appMobIdNode=doc.getElementsByTagName("appMobId").item(0);
		   
		    text= appMobIdNode.getTextContent();
		   
		}catch (DOMException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		} 
		if (text == null) {
			text = "";
		}
		return text;
	}
 
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
		

	@Override
	public void onStart() {

		super.onStart();
		// uaId is set in onCreate, which runs before onStart, so this test matches the one that
		// created mGaTracker.
		if (uaId != null && uaId.trim().length() > 1) 
			mGaTracker.sendView(getApplicationContext().getString(R.string.app_name));

	}

	 
	@Override
	protected void onPause() {
		super.onPause();
		if(cwv!=null){
        	// Passes true as the keep-running flag to the web view's pause handling.
        	cwv.handlePause(true);
		}
		
	}
	
	/**
	 * Copies the bundled sylarel.xml only when no copy exists, so a file downloaded by an update
	 * survives later launches. Returns "done" or "notedone".
	 */
	private String copyAappypieXMl() {
			    AssetManager assetManager = getAssets();
			    String fileName="sylarel.xml";
			    InputStream in = null;
			    OutputStream out = null;
			    String status="";
			    File checkFile = new File(getFilesDir(), "sylarel.xml");
			    if(!checkFile.exists()){
			    try {
			      in = assetManager.open("www/resources/"+fileName);
			      System.out.println("read from asset...."+fileName+getFilesDir());
			      checkFile.createNewFile();
			      out = new FileOutputStream(checkFile, true);
			
			      copyFile(in, out);
			      
			        in.close();
			        out.flush();
			        out.close();
			      
				 status = "done";
			    } catch(IOException e) {
			        Log.e("tag", "Failed to copy asset file: " + fileName, e);
			        // Removes a half-written copy so the existence check above retries the copy on
			        // the next launch instead of keeping a broken file.
			        checkFile.delete();
				  status = "notedone";
			    }    
			   } else {  status = "done";  }
			    return status;
			
			
			}

			/**
			 * Copies in 1024-byte chunks until read returns -1; it does not close either stream,
			 * so the caller must.
			 */
			private void copyFile(InputStream in, OutputStream out) throws IOException {
			    byte[] buffer = new byte[1024];
			    int read;
			    while((read = in.read(buffer)) != -1){
			      out.write(buffer, 0, read);
			    }
			}

			@Override
			public Activity getActivity() {
				return this;
			}

			/**
			 * Plugin messages are not handled here; every message returns null.
			 */
			@Override
			public Object onMessage(String id, Object data) {
				return null;
			}
			
			/**
			 * One cached pool shared by Cordova plugins and the update check; idle threads are
			 * reused rather than created for each task.
			 */
			private final ExecutorService threadPool = Executors.newCachedThreadPool();

			@Override
			public ExecutorService getThreadPool() {
				return threadPool;
			}
			/**
			 * Plugin waiting for an activity result; startActivityForResult and
			 * setActivityResultCallback set it, and onActivityResult reads it.
			 */
			private CordovaPlugin activityResultCallback;
			private Object keepRunning;
			private Object activityResultKeepRunning;

			/**
			* Launch an activity for which you would like a result when it finished. When this activity exits,
			* your onActivityResult() method will be called. 
			*
			* @param command			The command object
			* @param intent				The intent to start
			* @param requestCode		The request code that is passed to callback to identify the activity
			*/
			@Override
			public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
			    this.activityResultCallback = command;
			    // Saves the current keep-running setting before it is changed below.
			    this.activityResultKeepRunning = this.keepRunning;
			    
			    // If multitasking turned on, then disable it for activities that return results
			    if (command != null) {
			        // Only plugin-started activities switch keep-running off; a null command
			        // leaves it unchanged.
			        this.keepRunning = false;
			    }
			    
			    // Start activity
			    super.startActivityForResult(intent, requestCode);
			}
			
			@Override
			public void setActivityResultCallback(CordovaPlugin plugin) {
			    this.activityResultCallback = plugin;
			}
			
			/**
			 * Called when an activity you launched exits, giving you the requestCode you started it with,
			 * the resultCode it returned, and any additional data from it. 
			 *
			 * @param requestCode		The request code originally supplied to startActivityForResult(), 
			 * 							allowing you to identify who this result came from.
			 * @param resultCode		The integer result code returned by the child activity through its setResult().
			 * @param intent			An Intent, which can return result data to the caller (various data can be 
			 * 							attached to Intent "extras").
			 */
			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
			super.onActivityResult(requestCode, resultCode, intent);
			// Results go to the last plugin stored, whatever the request code; with none stored,
			// only the Activity default runs.
			CordovaPlugin callback = this.activityResultCallback;
			if (callback != null) { 
				callback.onActivityResult(requestCode, resultCode, intent);
		}
}  
			
	}
