/*
 * Reads, writes and checks for text files in the app's private files directory through one shared
 * instance. Every path is built as getFilesDir() plus "/" plus the given filename. Loads and saves
 * log their full content with largeLog, which splits text into 4000-character pieces so long JSON
 * is not cut off at the log line limit.
 */
package au.com.fendavel.equineeyeandroid.Helpers;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DatabaseHelper {

    private static final DatabaseHelper ourInstance = new DatabaseHelper();

    public static DatabaseHelper getInstance() {
        return ourInstance;
    }

    /**
     * Reads the whole file into a buffer sized by available() with one read call, then decodes it
     * as UTF-8. Returns null on any IOException, including when the file does not exist.
     */
    public String loadJSONFromLocal(String filename, Context context) {
        String json = null;
        Log.e("LOAD FILE PATH", context.getFilesDir().getAbsolutePath() + "/" + filename);
        File file = new File(context.getFilesDir().getAbsolutePath() + "/" + filename);
        try {
            largeLog("Opening filename", filename);
            FileInputStream fileInputStream = new FileInputStream(file);
            int size = fileInputStream.available();
            byte[] buffer = new byte[size];
            fileInputStream.read(buffer);
            fileInputStream.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        largeLog("JSON Load = ", json);
        return json;
    }

    /**
     * Recursive. For example, 9000 characters are logged as 4000, 4000 and then 1000 under the
     * same tag. content must not be null.
     */
    public static void largeLog(String tag, String content) {
        if (content.length() > 4000) {
            Log.e(tag, content.substring(0, 4000));
            largeLog(tag, content.substring(4000));
        } else {
            Log.e(tag, content);
        }
    }

    /**
     * Replaces any existing file content rather than appending. An IOException is only printed,
     * and the final log line runs even when the write failed.
     */
    public void saveJSONFromLocal(String jsonString, String filename, Context context) {
        try {
            largeLog("Writing", "to file = " + filename +" = " + jsonString);
            Log.e("SAVE FILE PATH", context.getFilesDir().getAbsolutePath() + "/" + filename);
            FileOutputStream fileOutputStream = new FileOutputStream(context.getFilesDir().getAbsolutePath() + "/" + filename);
            fileOutputStream.write(jsonString.getBytes());
            fileOutputStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        largeLog("JSON Save = ", jsonString);
    }

    /**
     * Tests existence only, so an empty or unreadable file still returns true.
     */
    public boolean checkIfFileExists(String filename, Context context) {
        String pathToFile = context.getFilesDir().getAbsolutePath() + "/" + filename;
        File file = new File(pathToFile);

        return file.exists();
    }
}
