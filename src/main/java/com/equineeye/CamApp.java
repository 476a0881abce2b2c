package com.equineeye;

import android.app.Application;
import android.content.Intent;

import com.camera.camservice.CamService;

import java.io.File;

import au.com.fendavel.equineeyeandroid.CrashHandler;

/**
 * Application class. Sets the app's file root, installs the crash handler and starts CamService,
 * which initialises the camera manager.
 */
public class CamApp extends Application {

    /** App-specific external files directory (internal files directory if none), ending with "/". */
    public static String rootDir = "";

    @Override
    public void onCreate() {
        super.onCreate();
        File dir = getExternalFilesDir(null);
        if (dir == null)
            dir = getFilesDir();
        rootDir = dir.getAbsolutePath() + "/";

        // CrashHandler.init only stores the context; it does not register itself.
        CrashHandler.getInstance().init(this);
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());

        startService(new Intent(this, CamService.class));
    }
}
