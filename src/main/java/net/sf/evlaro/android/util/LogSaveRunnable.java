package net.sf.evlaro.android.util;

import android.app.Activity;

/**
 * ログを保存するためのランナブルクラス. Class Runnable để lưu nhật ký.
 */
final class LogSaveRunnable implements Runnable {

	/**
	 * メッセージ. Văn bản.
	 */
	private final StringBuilder builder;

	/**
	 * アクティビティ.
	 */
	private final Activity activity;

	/**
	 * @param builder  メッセージ. Văn bản.
	 * @param activity アクティビティ. Đối tượng Activity.
	 */
	LogSaveRunnable(final StringBuilder builder, final Activity activity) {
		this.builder = builder;
		this.activity = activity;
	}

	@Override
	public void run() {
		// The builder is read when run executes, so text appended before then is saved too.
		LogUtil.saveLog(this.builder.toString(), this.activity);
	}

}
