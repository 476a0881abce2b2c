/*
 * Handles uncaught exceptions for the whole process through one shared instance. init stores the
 * Context that the toast later uses. On a crash it prints the stack trace, shows a short toast
 * from a helper thread, and appends the timestamped trace to a per-day file under
 * LogUtil.LOG_PATH. It then sleeps 1.5 seconds and kills the process.
 */
package au.com.fendavel.equineeyeandroid;

import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.renretia.util.FileUtil;
import com.renretia.util.LogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CrashHandler
  implements Thread.UncaughtExceptionHandler
{
  /**
   * The pattern gives one file name per calendar day, so every crash on the same day appends to
   * the same yyyy-MM-dd-bug.txt file.
   */
  private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
  /**
   * Created eagerly when the class loads; getInstance always returns this same object.
   */
  private static CrashHandler INSTANCE = new CrashHandler();
  private Context mContext;

  public static CrashHandler getInstance()
  {
    return INSTANCE;
  }

  public void init(Context ctx)
  {
    this.mContext = ctx;
  }

  /**
   * Runs on the thread that threw. The 1.5 second sleep gives the toast thread time to run before
   * the process is killed. System.exit runs only if killProcess returns.
   */
  public void uncaughtException(Thread thread, Throwable ex)
  {
    handleException(ex);
    try {
      Thread.sleep(1500L);
      Process.killProcess(Process.myPid());
      System.exit(0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns false and does nothing only for a null throwable. uncaughtException ignores the return
   * value.
   */
  private boolean handleException(Throwable ex)
  {
    if (ex == null)
      return false;

    ex.printStackTrace();
    (new Thread() {
      public void run() {
        Looper.prepare();
        Toast.makeText(mContext, "很抱歉,程序出现异常.", Toast.LENGTH_SHORT).show();
        Looper.loop();
      }
    }).start();
    saveCrashInfo2File(ex);
    return true;
  }

  private void saveCrashInfo2File(Throwable ex)
  {
    // Nothing is written unless FileUtil reports the SD card mounted. Any failure while writing is
    // dropped silently.
    if (FileUtil.isSDCardMounted()) {
      try {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        String crashInfo = sw.toString();
        StringBuffer sb = new StringBuffer();

        sb.append(new Date() + "\n");
        sb.append(crashInfo + "\n");
        File crashFile = new File(LogUtil.LOG_PATH, dayFormat.format(Calendar.getInstance().getTime()) + "-bug.txt");
        if (!crashFile.exists()) {
          crashFile.createNewFile();
        }
        // The file is opened in append mode, so several crashes on one day accumulate in the same
        // file.
        FileWriter os = new FileWriter(crashFile, true);
        os.write(sb.toString());
        os.flush();
        os.close();
      }
      catch (Exception localException)
      {
      }
    }
  }
}
