/*
 * Thread that watches the radio log for a line matching the given pattern and sets answered when
 * it sees one. run starts the logcat process under the object lock and reads until a match or the
 * end of the stream. It always calls quit, which destroys the process, and another thread may also
 * call quit to stop it early.
 */
package com.galrotor.bakapp.myapp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

/**
 * 呼叫监控：逐行读无线电日志（logcat -b radio），见到匹配的行（接通）即记下已接听
 */
class CallMonitor extends Thread {
	/** 读日志的命令 */
	static String[] command = { "logcat", "-b", "radio" };

	final Pattern pattern;
	/** 见到接通的日志行 */
	volatile boolean answered;
	private Process process;
	/**
	 * process and stopped are guarded by this object's lock, which orders the start in run against
	 * quit.
	 */
	private boolean stopped;

	CallMonitor(Pattern pattern) {
		this.pattern = pattern;
	}

	@Override
	public void run() {
		try {
			synchronized (this) {
				// If quit ran before the thread started, no process is launched.
				if (stopped) return;
				process = Runtime.getRuntime().exec(command);
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// answered is checked before each read, so reading stops at the first match.
			// Destroying the process from quit ends the stream, which leaves the loop through null
			// or an IOException.
			for (String line; !answered && (line = reader.readLine()) != null;) {
				answered = pattern.matcher(line).find();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			quit();
		}
	}

	/** 停止读日志，结束日志进程 */
	synchronized void quit() {
		stopped = true;
		if (process != null) process.destroy();
	}
}
