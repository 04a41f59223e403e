/*
 * Wraps the cookie store so that each overridden *Async operation is queued on the
 * AndroidAnnotations BackgroundExecutor instead of running on the caller's thread, and so that
 * deliver hands its work to the main thread. Every task uses the serial key "database", which
 * makes the executor run them one at a time in the order they were queued. Each task calls the
 * matching superclass method and passes any Throwable to the default uncaught-exception handler. A
 * single shared instance is created lazily through getInstance.
 */
package com.dordedor.biscuit.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.json.JSONObject;

public final class AsyncCookieDatabase extends CookieStore {
	/**
	 * Process-wide instance, created on the first getInstance call and returned by every later
	 * one.
	 */
	private static AsyncCookieDatabase instance;
	
	private Context context;
	/**
	 * Bound to the main looper, so whatever deliver posts runs on the main thread whichever thread
	 * called it.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	private AsyncCookieDatabase(Context context) {
		super(context);
		
		this.context = context;
	}
	
	/**
	 * Later calls ignore their context argument and return the first instance.
	 */
	public static AsyncCookieDatabase getInstance(Context context) {
		if (instance == null) {
			// The active view-change notifier is set to null during construction and restored
			// afterwards, leaving the caller's notifier as it was.
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);

			// The application context is kept so the long-lived instance holds no reference to the
			// Activity or other short-lived context that was passed in.
			instance = new AsyncCookieDatabase(context.getApplicationContext());
			instance.getMaxBoxOrder();

			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance;
	}
	
	private void getMaxBoxOrder() {
	}
	
	@Override
	public void moveBoxAsync(final int from, final int to, final ResultCallback callback) {
		// Task arguments are an empty id, zero delay and the serial "database"; the shared serial
		// keeps these database tasks from overlapping one another.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "database") {
			@Override
			public void execute() {
				try {
					// Runs the superclass logic on the worker thread; this override returns as
					// soon as the task is queued, so the caller gets nothing back directly.
					AsyncCookieDatabase.super.moveBoxAsync(from, to, callback);
				}
				catch (Throwable error) {
					// Errors go straight to the default uncaught-exception handler, so they get
					// the process's usual crash handling instead of depending on how the executor
					// treats a thrown task.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
				}
			}
		});
	}
	
	@Override
	public void deleteBoxAsync(final int boxId, final ResultCallback callback) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "database") {
			@Override
			public void execute() {
				try {
					AsyncCookieDatabase.super.deleteBoxAsync(boxId, callback);
				}
				catch (Throwable error) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
				}
			}
		});
	}
	
	@Override
	public void renameBoxAsync(final int boxId, final String name, final ResultCallback callback) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "database") {
			@Override
			public void execute() {
				try {
					AsyncCookieDatabase.super.renameBoxAsync(boxId, name, callback);
				}
				catch (Throwable error) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
				}
			}
		});
	}
	
	@Override
	public void insertEatenCookieAsync(final EatenCookie eatenCookie, final ResultCallback callback) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "database") {
			@Override
			public void execute() {
				try {
					AsyncCookieDatabase.super.insertEatenCookieAsync(eatenCookie, callback);
				}
				catch (Throwable error) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
				}
			}
		});
	}
	
	@Override
	public void moveCookieAsync(final ItemList list, final int from, final int to, final ResultCallback callback) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "database") {
			@Override
			public void execute() {
				try {
					AsyncCookieDatabase.super.moveCookieAsync(list, from, to, callback);
				}
				catch (Throwable error) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
				}
			}
		});
	}
	
	@Override
	public void deleteCookieAsync(final ItemList list, final int index, final ResultCallback callback) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "database") {
			@Override
			public void execute() {
				try {
					AsyncCookieDatabase.super.deleteCookieAsync(list, index, callback);
				}
				catch (Throwable error) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
				}
			}
		});
	}
	
	@Override
	public void insertCookieAtAsync(final ItemList list, final Cookie cookie, final int index, final ResultCallback callback) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "database") {
			@Override
			public void execute() {
				try {
					AsyncCookieDatabase.super.insertCookieAtAsync(list, cookie, index, callback);
				}
				catch (Throwable error) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
				}
			}
		});
	}
	
	@Override
	public void updateCookieAsync(final ItemList list, final Cookie cookie, final ResultCallback callback) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "database") {
			@Override
			public void execute() {
				try {
					AsyncCookieDatabase.super.updateCookieAsync(list, cookie, callback);
				}
				catch (Throwable error) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
				}
			}
		});
	}
	
	/**
	 * Posts the superclass delivery to the main thread; this call returns before that happens, and
	 * deliveries run in the order they were posted.
	 */
	@Override
	public void deliver(final ResultCallback callback, final Object result) {
		mainHandler.post(new Runnable() {
			@Override public void run() {
				AsyncCookieDatabase.super.deliver(callback, result);
			}
		});
	}

	@Override
	public void insertBoxAsync(final String name, final ResultCallback callback) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "database") {
			@Override
			public void execute() {
				try {
					AsyncCookieDatabase.super.insertBoxAsync(name, callback);
				}
				catch (Throwable error) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
				}
			}
		});
	}

	@Override
	public void mergeJsonAsync(final JSONObject remove, final JSONObject add, final ResultCallback callback) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "database") {
			@Override
			public void execute() {
				try {
					AsyncCookieDatabase.super.mergeJsonAsync(remove, add, callback);
				}
				catch (Throwable error) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
				}
			}
		});
	}

	@Override
	public void deleteEatenCookieAsync(final int eatenCookieId, final ResultCallback callback) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "database") {
			@Override
			public void execute() {
				try {
					AsyncCookieDatabase.super.deleteEatenCookieAsync(eatenCookieId, callback);
				}
				catch (Throwable error) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
				}
			}
		});
	}
}
