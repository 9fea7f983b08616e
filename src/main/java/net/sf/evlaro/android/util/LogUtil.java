package net.sf.evlaro.android.util;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;

/**
 * ログ保存. Lưu nhật ký vào tệp của activity.
 */
public final class LogUtil {

	/**
	 * The file in the activity's files folder that the text is appended to.
	 */
	public static final String LOG_FILE = "log.txt";

	public static void saveLog(final String text, final Activity activity) {
		try (OutputStream out = activity.openFileOutput(LOG_FILE, Context.MODE_APPEND)) {
			out.write(text.getBytes("UTF-8"));
		} catch (final IOException exception) {
			exception.printStackTrace();
		}
	}
}
