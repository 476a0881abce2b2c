/*
 * Records crashes by registering one shared handler as the process-wide default for uncaught
 * exceptions. On each uncaught throwable it appends a timestamped stack trace to a log in a Crash
 * folder under CamApp.rootDir. The constructor fixes the folder path, and init creates the folder,
 * keeps any earlier handler and installs this one. After writing, the exception goes to the
 * earlier handler, or the process is ended if there was none.
 */
package com.camera.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.equineeye.CamApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误报告
 * */
@SuppressLint("SimpleDateFormat")
public class UncaughtException implements UncaughtExceptionHandler {
	/**
	 * Set by the constructor, so it stays empty until getInstance has run once.
	 */
	public static String Crash_PATH = "";
    private static final String TAG = "UncaughtException";
    private static final String PACKAGE = "com.bluecam";
    private Context context;
    private UncaughtExceptionHandler mDefaultHandler;


    /**
     * Each entry becomes a key=value line written after the timestamp of every report.
     */
    private Map<String, String> infos = new HashMap<String, String>();
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    @SuppressLint("SdCardPath")
	private UncaughtException() {
    	Crash_PATH= CamApp.rootDir+"Crash/";
    	
    }

    public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}


    /**
     * 保存错误信息到文件中
     * 
     * @param ex
     * @return 返回文件名称
     */
    private String saveCrashInfo2File(Throwable ex) {
		
		StringBuffer sb = new StringBuffer();
		long timetamp = System.currentTimeMillis();
		String time = formatter.format(new Date());
		sb.append("\n"+time + "----");
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		// printStackTrace already prints the chain of causes, and the loop below prints each
		// cause's trace again on its own.
		ex.printStackTrace(printWriter);
		
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
	
		String result = writer.toString();

		sb.append(result);

		try {
			if (createDir()) {
				// Opened in append mode, so every crash adds to the same file instead of replacing
				// it. Try-with-resources closes the stream even if the write fails.
				try (FileOutputStream fos = new FileOutputStream(Crash_PATH + "er_equineEye.log", true)) {
					fos.write(sb.toString().getBytes());

					fos.flush();
				}



			}

			// The name is returned whenever no exception occurs, including when createDir reported
			// false and the write was skipped.
			return "er_equineEye.log";

		} catch (Exception e) {
			
			Log.e(TAG, "an error occured while writing file...", e);
		}
		// Null means writing failed with an exception.
		return null;
	}
	/**
	 * Returns false when external storage is not mounted or the folder cannot be made. It returns
	 * true when the folder exists or is created, and also when an exception occurs while checking.
	 */
	private boolean createDir() {
		try {
			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				
				return false;
			}
			
			File dir = new File(Crash_PATH);
			if (!dir.exists()) {
				return dir.mkdirs();
			} else {
				return true;
			}
		} catch (Exception e) {
			return true;
		}
		
	}
    
    /** 保证只有一个UncaughtException实例 */
    private static UncaughtException mUncaughtException;
    public static synchronized UncaughtException getInstance() {
        if (null == mUncaughtException) {
        	
        	mUncaughtException = new UncaughtException();
        }
       
        return mUncaughtException;
    }

    /**
     * Registers the static instance, so getInstance must run first. The previous default handler
     * is kept and gets each exception after the log is written.
     */
    public void init() {
    	createDir();
    	// Skips saving when this instance is already the default, so a second init does not make
    	// it its own fallback and loop forever.
    	if (Thread.getDefaultUncaughtExceptionHandler() != mUncaughtException)
    		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(mUncaughtException);

    }

    /**
     * 完成未捕获异常输出至SDcard
     */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Writes the log, then passes the exception on, or ends the process when there was no
		// handler before.
		this.saveCrashInfo2File(ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			// Ends the app's own process. System.exit(1) runs only if killProcess has not already
			// ended it.
			Process.killProcess(Process.myPid());
			System.exit(1);
		}
	}
   
}
