package com.caltaza.common.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * fqdn: com.caltaza.common.util.Proc
 * 
 * SYNOPSIS: Runs an external command, either on the caller's thread or on
 * this thread, and collects its standard and error output.
 */

public class Proc extends Thread {

	private String[] mCommandArgs = null;

	private StringBuffer mOutput;

	private StringBuffer mErrorOutput;

	private int mResultCode;

	private Exception mEx;

	private Process mProc = null;

	private boolean m_bResult = false;

	private boolean m_bRunning = false;

	private boolean m_bDebug = false;
	
	private String mTextForChild = null;

	boolean getResult() {
		return m_bResult;
	}

	private synchronized void setRunning(boolean bRunning) {
		m_bRunning = bRunning;
	}

	public synchronized boolean isRunning() {
		return m_bRunning;
	}


	// this controls whether exec waits until the output pipes
	// have been read through.
	// true=wait, false=don't wait.

	private boolean waitForPipes = true;

	/**
	 * Drains one process stream line by line into a buffer, so the child never blocks on a full
	 * pipe. Each line gets the platform line separator, and a read error appends the exception
	 * text instead.
	 */
	public class Eater implements Runnable {
		private InputStream mIn;

		private StringBuffer mOut;

		public void run() {
			try {
				BufferedReader rdr;

				rdr = new BufferedReader(new InputStreamReader(mIn));

				String newline = System.getProperty("line.separator");

				while (true) {
					String line = rdr.readLine();
					if (line == null)
						break;
					mOut.append(line);
					mOut.append(newline);
					if (m_bDebug)
						System.out.println(line);
				}
				rdr.close();
			} catch (IOException ex) {
				mOut.append(ex.toString());
			}
		}

		/**
		 * The stream and buffer are set before the thread starts, so run sees them.
		 */
		public Thread start(InputStream in, StringBuffer out) {
			mIn = in;
			mOut = out;
			Thread t = new Thread(this);
			t.start();
			return t;
		}
	}

	/**
	 * kills any current running process
	 */
	public void destroy() {
		// This overrides Thread.destroy and only kills the child process.
		if (mProc != null) {
			mProc.destroy();
			mProc = null;
		}
	}

	/**
	 * Executes the given command line
	 * 
	 * @param commandLine -
	 *            The command line to execute
	 */
	public boolean exec(String commandLine) {
		String[] params = new String[1];
		params[0] = commandLine;
		mCommandArgs = params;
		return exec(params);
	}

	/**
	 * Executes the given command line in a separate processing thread
	 * 
	 * @param commandLine -
	 *            The command line to execute
	 */
	public void execOnThread(String commandLine) {
		// Results are valid once isRunning turns false. Because Proc is a Thread, start() works
		// only once per instance.
		String[] params = new String[1];
		params[0] = commandLine;
		mCommandArgs = params;
		setRunning(true);
		start();
	}

	/**
	 * run secondary thread
	 */
	public void run() {
		setRunning(true);
		m_bResult = exec(mCommandArgs);
	}

	/**
	 * Executes the given command line
	 * 
	 * @param commandArgs
	 *            -The command line to execute
	 */
	public boolean exec(String[] commandArgs) {

		// Each run records the command it is given, so a Proc runs and reports its latest command.
		mCommandArgs = commandArgs;

		// These are reset on every run. A result code of -1 means the process did not complete.
		mOutput = new StringBuffer();
		mErrorOutput = new StringBuffer();
		mResultCode = -1;
		mEx = null;

		Runtime rt = Runtime.getRuntime();

		setRunning(true);

		try {
			// A single element goes to Runtime.exec as one command line, which it splits on
			// whitespace. Several elements are passed as an argument array.
			if (commandArgs.length == 1)
				mProc = rt.exec(mCommandArgs[0]);
			else
				mProc = rt.exec(mCommandArgs);
			// The optional text goes to the child's stdin. Stdin is then closed, so a child
			// reading input sees end of stream instead of waiting.
			if(mTextForChild != null) {
				PrintWriter writer = new PrintWriter(mProc.getOutputStream());
				writer.println(mTextForChild);
				writer.flush();
			}
				
			mProc.getOutputStream().close();
		} catch (IOException ex) {
			mEx = ex;
			setRunning(false);
			return false;
		}

		// Both streams are drained on their own threads before waitFor, so a child that fills a
		// pipe can still exit.
		Eater eatOutput = new Eater();
		Thread tOut = eatOutput.start(mProc.getInputStream(), mOutput);

		Eater eatError = new Eater();
		Thread tErr = eatError.start(mProc.getErrorStream(), mErrorOutput);

		try {
			mResultCode = mProc.waitFor();
		} catch (InterruptedException ex) {
			// An interrupted wait returns false with mEx set and the result code still -1.
			mEx = ex;
			mProc = null;
			setRunning(false);
			return false;
		}

		// With waitForPipes false, the output buffers may still be growing after exec returns.
		try {
			if (waitForPipes)
				tOut.join();
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}

		try {
			if (waitForPipes)
				tErr.join();
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}

		mProc = null;

		setRunning(false);
		// True means the process ran to completion, not that it exited with zero; check
		// getResultCode.
		return true;
	}

	/**
	 * Identifies the commandLine passed to this instances exec method
	 * 
	 * @return Returns String array of command line arguments.
	 */
	public String[] getCommandArgs() {
		return mCommandArgs;
	}

	/**
	 * Identifies the command-line passed to this instances exec method
	 * 
	 * @return Returns string of command line arguments.
	 */
	public String getCommandLine() {
		return mCommandArgs[0];
	}

	/**
	 * The result code from the process initiated when this class instance
	 * executed.
	 * 
	 * @return The integer return code from the process, or -1 if it did not
	 *         complete.
	 */
	public int getResultCode() {
		return mResultCode;
	}

	/**
	 * The output stream from the process initiated when this class instance
	 * executed.
	 * 
	 * @return The output stream
	 */
	public String getOutput() {
		// This is null until exec has run, so calling it earlier throws.
		return mOutput.toString();
	}

	/**
	 * The error output stream from the process initiated when this class
	 * instance executed.
	 * 
	 * @return The error stream
	 */
	public String getErrorOutput() {
		return mErrorOutput.toString();
	}

	/**
	 * The exception from the process initiated when this class instance
	 * executed.
	 * 
	 * @return The exception
	 */
	public Exception getException() {
		return mEx;
	}

	public void setWaitForPipes(boolean value) {
		this.waitForPipes = value;
	}
	
	public void setChildText(String text) {
		mTextForChild = text;
	}
	
	public void setDebug(boolean value) {
		m_bDebug = value;
	}

}
