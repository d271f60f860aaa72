/*
 * Shows the splash layout, prepares the ad database, then waits one second on a background thread
 * and checks the active network type. On Wi-Fi or mobile data, fetchAdConfig asks a remote panel
 * for the banner, square and interstitial ad unit ids and stores them. With no such network,
 * loadCachedAds keeps the stored ids, or writes defaults from string resources when none are
 * stored. The database field is set in onCreate before the thread starts, and both paths read it.
 * Navigation ends in openMainScreen, which starts AnaAk and finishes this activity; onPause also
 * finishes it.
 */
package com.torlebex.morninja;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;

import com.appdata.db.AdDatabaseHelper;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends Activity {
    /**
     * Created in onCreate before the worker thread starts; fetchAdConfig and loadCachedAds read
     * and write the ad unit ids through it.
     */
    public AdDatabaseHelper database;
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.splashscreen);


		database = new AdDatabaseHelper(this);
		try {

            database.updateDatabase();

        } catch (IOException mIOException) {
            // Turning the checked IOException into an Error stops startup here rather than
            // continuing without the ad data.
            throw new Error("UnableToUpdateDatabase");
        }

        try {
            // The returned handle is not kept, and any SQLException is rethrown unchanged.
            database.getWritableDatabase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
		
        // The one-second wait and the network request run off the UI thread, so the splash layout
        // stays drawn meanwhile.
        Thread t = new Thread() {
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Stays 0 unless the active network is Wi-Fi or mobile; any other network type
                    // leaves it 0 and the stored ids are used.
                    int connected = 0;
					Context context = getApplicationContext();
	            	try 
	        		{
	                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	                        // getActiveNetworkInfo returns null when there is no active network;
	                        // getType then throws, the catch below logs it, and connected stays 0.
	                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	                        String net = null;
	                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
	                        	connected = 1;	                        	
	                            net = networkInfo.getTypeName();
	                            System.out.println(net);
	                        }
	                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
	                        	connected = 1;
	                            net = networkInfo.getTypeName(); 
	                            System.out.println(net);
	                        }
	                        
	            	} catch (Exception e) {
					System.out.println("Exception at network connection....."+e);  
	            	}
	    	    	
                	// Wi-Fi or mobile data: ask the server for the ad ids, otherwise use the stored ones
                	if(connected != 1 )
                	{                		
                        loadCachedAds();
                	}
                	else
	                	{
	                		fetchAdConfig();        		
	                	}
                       
                }
                
            }
        };

        t.start();
    }
	
	/**
	 * Back opens the main screen instead of leaving the app; returning false reports the key as
	 * not consumed, and the superclass handler is not called.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent mKey) {
        
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                openMainScreen();
        }
        return false;
}
	

public void onPause() {
        super.onPause();
        // Finishing on pause keeps the splash off the back stack, so returning to the app never
        // shows it again.
        finish();
}


/**
 * Builds the panel URL, posts to it, and parses the reply as a JSON array whose first object holds
 * the three ids. Every branch after parsing, including a parse failure, ends in openMainScreen.
 */
public void fetchAdConfig(){
String appPackageName = getApplicationContext().getPackageName();
try {
    // If the app's own package is not found, control jumps to the outer catch and skips the
    // request.
    getPackageManager().getPackageInfo(getPackageName(), 0);	

	
String sonuc = "";

	
// The base address comes from the system property adspanel, or a built-in default, and the package
// name is appended as the app query parameter.
String usrurl = System.getProperty("adspanel", "http://www.ads-panel.example")+"/ads/ads_control.php?app="+appPackageName;
URI url = null;
try {
	url = new URI(usrurl);
} catch (URISyntaxException e) {
	e.printStackTrace();
}
	
	// The policy applies to the current worker thread and allows the blocking network call on it.
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	StrictMode.setThreadPolicy(policy); 	
	  	    HttpClient client = new DefaultHttpClient();
	  	    HttpPost post = new HttpPost(url);
	  	    try {
					HttpResponse response = client.execute(post);
					HttpEntity entity = response.getEntity();
					// If the request throws, sonuc keeps its initial value and the stack trace is
					// only printed.
					sonuc = EntityUtils.toString(entity,"UTF-8");

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
		}

try {

    // A missing field or an empty array throws JSONException, which is handled at the end.
    JSONArray jsn = new JSONArray(sonuc);
    JSONObject o = jsn.getJSONObject(0);
    String bannerAdUnitId = o.getString("banner");
    String squareAdUnitId = o.getString("kare");
    String interstitialAdUnitId = o.getString("gecis");
	
String bannerunitkimliginiGetir = null;
String ustbannerunitID = null;
String altbannerunitID = null;

    // Column 1 of the first stored row holds the banner id, which is compared with the server's
    // value.
    Cursor b  = database.getAdUnitIds();
	b.moveToFirst();
	bannerunitkimliginiGetir = b.getString(1);

	
	  // An empty banner id from the server keeps the stored ids, or seeds them from string
	  // resources when no banner id is stored.
	  if(bannerAdUnitId.isEmpty() )
	    {
	  		if(bannerunitkimliginiGetir != null && !bannerunitkimliginiGetir.isEmpty())
	  		{
	  			openMainScreen();
	  		}	  		
	  		else
	  		{
	  			 	
	  				ustbannerunitID = this.getString(R.string.banner_ad_unit_id);
	  				altbannerunitID = this.getString(R.string.kare_ad_unit_id);
	  				String gecisAdUnitID = this.getString(R.string.interstitial_unit_id);
					
					database.saveAdUnitIds(ustbannerunitID,altbannerunitID,gecisAdUnitID);
					
					openMainScreen();
	  		}	  		
	  }	
	  
	  else
	  {
		  // All three ids are rewritten only when the banner differs; for example, stored "X" and
		  // server "X" skip the write even if the other two ids changed.
		  if(!bannerAdUnitId.equals(bannerunitkimliginiGetir))
		  {		
				database.saveAdUnitIds(bannerAdUnitId,squareAdUnitId,interstitialAdUnitId);			
			  } 
			openMainScreen();
	  }    
	
  } catch (JSONException e) {
      // A malformed reply still reaches the main screen with whatever ids are already stored.
      openMainScreen();
    e.printStackTrace();
  }



} catch (PackageManager.NameNotFoundException e) {
    e.printStackTrace();
}
}

/**
 * Runs when there is no Wi-Fi or mobile network, and follows the same empty-banner rule as
 * fetchAdConfig without asking the server.
 */
public void loadCachedAds(){
String bannerunitkimliginiGetir = null;
String ustbannerunitID = null;
String altbannerunitID = null;
String gecisAdUnitID = null;
 
    Cursor b  = database.getAdUnitIds();
	b.moveToFirst();
	bannerunitkimliginiGetir = b.getString(1);

if(bannerunitkimliginiGetir != null && !bannerunitkimliginiGetir.isEmpty())
{
	openMainScreen();
}	  		
else
{
	  	ustbannerunitID = this.getString(R.string.banner_ad_unit_id);
		altbannerunitID = this.getString(R.string.kare_ad_unit_id);
		gecisAdUnitID = this.getString(R.string.interstitial_unit_id);			
		database.saveAdUnitIds(ustbannerunitID,altbannerunitID,gecisAdUnitID);	
		
		openMainScreen();					
	}
} 

        /**
         * Called from the worker thread on both ad paths and from onKeyDown; finishing removes the
         * splash from the back stack.
         */
        public final void openMainScreen(){
        	
			
			Intent mainscreen = new Intent(getApplicationContext(), AnaAk.class);
			startActivity(mainscreen);
			finish();
        
        }
}
