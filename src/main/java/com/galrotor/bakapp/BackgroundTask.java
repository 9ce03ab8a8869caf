/*
 * Runs a wrapped Runnable on whatever thread executes it. When that finishes, it posts a Message
 * with the fixed what code, and the wrapped task as obj, to the Handler attached at that moment.
 * attachHandler and deliverResult share the instance lock, so a screen can swap in another
 * handler, or null, and ask for the result again.
 */
package com.galrotor.bakapp;

import android.os.Handler;
import android.os.Message;

/**
 * 后台任务：在自己的线程里运行包装的任务，结束后把 what 发给当前挂接的 handler（obj 为任务本身）。
 */
public class BackgroundTask implements Runnable {

	private final Runnable task;
	private final int what;
	private Handler handler;
	private volatile boolean done;

	BackgroundTask(Runnable task, Handler handler, int what) {
		this.task = task;
		this.handler = handler;
		this.what = what;
	}

	public void run() {
		try {
			task.run();
		} finally {
			done = true;
			deliverResult();
		}
	}

	public boolean isDone() {
		return done;
	}

	public Object getTask() {
		return task;
	}

	public synchronized void attachHandler(Handler handler) {
		this.handler = handler;
	}

	/** 把结果（再次）发给挂接的 handler */
	public synchronized void deliverResult() {
		if (handler != null) {
			Message msg = handler.obtainMessage(what, task);
			handler.sendMessage(msg);
		}
	}
}
