/*
 * Static helpers that report device state: the kind of active network, whether the screen counts
 * as a tablet, and a snapshot of resource usage from one run of the top command. getDeviceType
 * builds on isTabletDevice and turns any exception into "n/a". TasksInfo parses top's text line by
 * line into a ProcessInfo, which keeps the two summary lines, the column header and the lines that
 * mention given package names. ProcessInfo.toString joins these into one report. The density and
 * layout fields are public and not final, so any change to them alters isTabletDevice's next
 * result.
 */
package com.valdano.android.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SystemUtils
{
	private static final String TAG = "SystemUtils";

	public static int DENSITY_TV = 213;
	public static int SCREENLAYOUT_SIZE_XLARGE = 4;
	public static int DENSITY_XHIGH = 320;

	/**
	 * Determine the type of the active network connection
	 * @param context
	 * @return WIFI, G4 for LTE/HSPA+, G3 for other mobile networks, NONE otherwise
	 */
	public static CONNECTION_TYPE getConnectionType(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only a connected network counts. Wi-Fi gives WIFI, and a mobile network gives G4 for the
        // LTE or HSPAP subtype and G3 for any other subtype. Any other network type, or no network
        // at all, falls through to NONE.
        if (activeNetwork != null && activeNetwork.isConnected()) 
        {
        	int netType = activeNetwork.getType();
        	if (netType == ConnectivityManager.TYPE_WIFI)
        	{
        		return CONNECTION_TYPE.WIFI;
        	}
        	else if (netType == ConnectivityManager.TYPE_MOBILE)
        	{
        		int netSubType = activeNetwork.getSubtype();
        		if (netSubType == NETWORK_TYPE_LTE || netSubType == NETWORK_TYPE_HSPAP)
        			return CONNECTION_TYPE.G4;
        		else
        			return CONNECTION_TYPE.G3;
        	}
        } 
        return CONNECTION_TYPE.NONE;
	}
	
	
	/**
	 * These are compared against NetworkInfo.getSubtype in getConnectionType.
	 */
	public static final int NETWORK_TYPE_LTE = 13;
	public static final int NETWORK_TYPE_HSPAP = 15;
	
	
	/**
	 * getType returns the display label, which differs from name() for two values: G3 gives "3G"
	 * and G4 gives "4G".
	 */
	public static enum CONNECTION_TYPE
	{
		NONE("NONE"),
		WIFI("WIFI"),
		G3("3G"),
		G4("4G");
		
		private String type;
		
		CONNECTION_TYPE(String type)
		{
			this.type = type;
		}
		
		public String getType()
		{
			return this.type;
		}
	}

	
	/**
	 * Run top once, parse its output and return a ProcessInfo instance
	 * @param deviceApplicationList
	 * @return
	 */
	public static ProcessInfo TasksInfo(String[] deviceApplicationList) 
	{
		BufferedReader bufferedReader = null;
		ProcessInfo p = null;
		Process process = null;
		try {
		    // Only top's standard output is read; its error stream is never consumed.
		    process = Runtime.getRuntime().exec("top -n 1");

		    bufferedReader = new BufferedReader(
		            new InputStreamReader(process.getInputStream()));

		    int line = 0;
		    String output = "";
		    p = new ProcessInfo();
		    String str;
		    // Blank lines are skipped and not counted. The first two non-blank lines are joined
		    // with a newline into sysUsage. After that, a line starting with "pid" in any case
		    // becomes the header. Every other line is added once for each listed package name it
		    // contains, so a line containing both "com.a" and "com.ab" is added twice, and "com.a"
		    // also matches "com.ab".
		    while ((str = bufferedReader.readLine()) != null) {
		    	if(str.trim().equals(""))
		    	{
		    		continue;
		    	}
		        if(line == 0)
		        {
		        	output = str;
		        }
		        else if(line == 1)
		        {
		        	output += ("\n" + str);
		        	p.setSysUsage(output);
		        }
		            else if(str.trim().toLowerCase().startsWith("pid"))
		        {
		        	p.setHeader(str);
		        }
		        else
		        {
			        // A null deviceApplicationList throws here. The catch below logs it and
			        // returns what was parsed so far.
			        for(String packagName : deviceApplicationList)
			        {
			            if (str.contains(packagName)) {
			                p.addToPackageUsages(str);
			            }
			        }
		        }
		        line++;
		    }
		} catch (Exception ex) {
			Log.e(TAG, "exeption", ex);
		}
		finally
		{
			if(bufferedReader != null)
			{
				try 
				{
					bufferedReader.close();
				} 
				catch (IOException e) 
				{
					Log.v(TAG, "exception", e);
				}
			}
			// Ends top and closes its other streams, so no call leaves them open.
			if (process != null)
			{
				process.destroy();
			}
		}

		return p;
	}
	
	/**
	 * Determine if the current device is a tablet or phone
	 * @param context
	 * @return
	 */
	public static boolean isTabletDevice(Context context) {
	    // Verify that the device is a tablet by checking the screen size
	    boolean isScreenLarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == SCREENLAYOUT_SIZE_XLARGE);
	    // The screenLayout size bits must equal SCREENLAYOUT_SIZE_XLARGE exactly, so a large but
	    // not extra-large screen returns false at any density. An extra-large screen still returns
	    // false unless its density is one of those listed below.
	    if (isScreenLarge) {
	        DisplayMetrics metrics = new DisplayMetrics();
	        // Getting the actual density of the screen
	        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	        windowManager.getDefaultDisplay().getMetrics(metrics);

	        int density = metrics.densityDpi;
	        if (density == DisplayMetrics.DENSITY_MEDIUM || density == DisplayMetrics.DENSITY_HIGH
	                || density == DisplayMetrics.DENSITY_MEDIUM || density==DENSITY_TV
	                || density==DENSITY_XHIGH) {
	            return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * Get the current device type
	 * @param context
	 * @return
	 */
	public static String getDeviceType(Context context)
	{
		String ret = "n/a";
		try
		{
			// Any exception thrown while checking the screen, such as a missing window service,
			// leaves ret as "n/a".
			if(isTabletDevice(context))
			{
				ret = "tablet";
			}
			else
			{
				ret = "phone";
			}
		}
		catch(Exception ex)
		{
			Log.v(TAG, "exception", ex);
		}
		
		return ret;
	}
	
	/**
	 * Contain processes information: system resource usage and application resource usage
	 *
	 */
	public static class ProcessInfo 
	{
	    private String header;
	    private String sysUsage;
	    /**
	     * The list starts empty and only grows. getPackageUsages returns this same list, not a
	     * snapshot.
	     */
	    private List<String> packageUsages = new ArrayList<String>();

		public String getHeader()
		{
			return header;
		}
		public void setHeader(String header)
		{
			this.header = header;
		}
		public String getSysUsage()
		{
			return sysUsage;
		}
		public void setSysUsage(String sysUsage)
		{
			this.sysUsage = sysUsage;
		}
		public List<String> getPackageUsages()
		{
			return packageUsages;
		}
		public void addToPackageUsages(String packageUsage)
		{
			packageUsages.add(packageUsage);
		}
	    
	    @Override
	    public String toString()
	    {
	    	// An unset sysUsage or header is printed as "null", since StringBuffer appends null
	    	// strings as that text.
	    	StringBuffer sb = new StringBuffer();
	    	sb.append("#######System resource usage##########\n");
	    	sb.append(this.sysUsage);
	    	sb.append("\n");
	    	sb.append(this.header);
	    	for(String str : packageUsages)
	    	{
	    		sb.append("\n");
	    		sb.append(str);
	    	}
	    	sb.append("\n######################################\n");
	    	
	    	return sb.toString();
	    }
	}
}
