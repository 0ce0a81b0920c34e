package com.pelmelix.apps.pocketscan.util;

import android.os.Environment;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each message goes to logcat, to the log file once initLogFile has run, to Crashlytics when
 * allowed, and to an in-memory newest-first list.
 */
public class AppLogger {

	private static ArrayList<String> recentLogs = new ArrayList<String>();
	private static Logger logger = null;
	private static boolean initialized = false; 	// file handler initialized
	
	/**
	 * Initializes the global Logger object used by debug(), info(), and error() methods
	 */
	public static void initLogFile(){
		
	     try {
	    	 
	          // getLogger returns the same named instance on every call, so handlers added here
	          // persist across calls.
	          logger = Logger.getLogger(Logger.class.getName());
	             
	          // A handler is added only on the first call or after closeLog has removed all
	          // handlers.
	          if(!initialized || logger.getHandlers().length <= 0) {
	        	  
	        	// dont start logging until logs dir exists
		          File logDirectory = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.pelmelix.apps.pocketscan/logs/");
		          if(!logDirectory.exists()) {
		        	  logDirectory.mkdirs();
		          }
	        	  
		           FileHandler fileTxt = new FileHandler(Environment.getExternalStorageDirectory() 
		        		   + "/Android/data/com.pelmelix.apps.pocketscan/logs/applicationLog.txt", initialized);
		           logger.addHandler(fileTxt);
		           // Level ALL lets every record through. All records are logged at INFO below
		           // anyway.
		           logger.setLevel(Level.ALL);
		           LogFormatter formatterTxt = new LogFormatter();
		           fileTxt.setFormatter(formatterTxt);
		           initialized = true;
	          }
	             
	     } catch (IOException exception) {
	          // After an IOException, initialized stays false, so the next call retries creating
	          // the file handler.
	          System.out.println("Warning: Unable to read properties file Logger.properties");
	     }
	}
	
	/**
	 * Closes all open log files 
	 */
	public static void closeLog(){

		// Precondition: initLogFile has run, since logger is assigned only there.
		Handler handlers[] = logger.getHandlers();
		
		for(Handler handler : handlers) {
			try {
				handler.close();
				// With all handlers removed, the next initLogFile reopens the file in append mode.
				logger.removeHandler(handler);
			} catch(SecurityException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void debug(String tag, String message) {
		Log.d(tag, message);
		log(Log.DEBUG, tag, message);
	}
	
	public static void info(String tag, String message) {
		Log.i(tag, message);
		log(Log.INFO, tag, message);
	}
	
	public static void error(String tag, String message) {
		Log.e(tag, message);
		log(Log.ERROR, tag, message);
	}
	
	public static void logError(String tag, String message, Throwable thr) {
		Log.e(tag, message, thr);
		logWithTrace(Log.ERROR, tag, message, thr);
	}
	
	public static void logCrashlytics(String message) {
		// Messages reach Crashlytics only once it is set up. Otherwise they are dropped
		// without notice.
		if(Fabric.isInitialized()) {
			Crashlytics.log(message);
		}
	}
	
	/**
	 * Logs a debug, info, or error message to the crashlytics service,
	 * the list of recent logs and the application log file stored in:
	 * 
	 * /Android/data/com.pelmelix.apps.pocketscan/logs/applicationLog.txt
	 */
	private static void log(int level, String tag, String message){
		logWithTrace(level, tag, message, null);
	}

	private static void logWithTrace(int level, String tag, String message, Throwable trc){
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
		if(logger!=null) {
			// Every record is written at INFO, and the real level travels as a text prefix, e.g.
			// "D 14:03:07.125 Bitmap Success Deleting bitmap: x".
			logger.log(Level.INFO, levelName(level) + " " + sdf.format(new Date()) + " " + tag + " " + message);
		}
		// The Crashlytics line has no timestamp of its own.
		logCrashlytics(levelName(level) + " " + tag + " " + message);
		addRecentLog(levelName(level) + " " + sdf.format(new Date()) + " " + tag + "\t" + message + "\n");
		if(trc != null) {
			// The trace is added after its message, so in the newest-first list it sits just
			// before that message.
			addRecentLog(Log.getStackTraceString(trc));
		}
	}

	private static void addRecentLog(String log) {
		// Index 0 is the newest entry. At 31 entries the oldest is removed before each add, so the
		// list holds at most 31.
		if(recentLogs.size() > 30) {
			recentLogs.remove(recentLogs.size() - 1);
		}
		recentLogs.add(0, log);
	}
	
	private static String levelName(int level) {
		String lvlName;
		switch(level) {
		case Log.DEBUG:
			lvlName = "D"; break;
		case Log.ERROR:
			lvlName = "E"; break;
		case Log.INFO:
			lvlName = "I"; break;
		case Log.VERBOSE:
			lvlName = "V"; break;
		case Log.WARN:
			lvlName = "W"; break;
		default:
			// Unknown levels are printed as their number.
			lvlName = String.valueOf(level); break;	
		}
		return lvlName;
	}
}
