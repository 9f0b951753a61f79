/*
 * Runs one diagnostic chosen by an integer code and prints its result to standard output: the JVM
 * version, the vendor, an external command, or a minimum-version check. For a command,
 * executeCommand stores it in fields and starts a daemon thread that runs run on this same object.
 * run collects the command's error output into stringError and sets haveError under the
 * synchronizer lock. executeCommand then prints FAILED if anything was collected, else PASSED.
 */
package com.drarilor.checkjava;

public class OperationExecutor implements Runnable {

	public static final int OPERATION_JVM_VERSION = 0;
	public static final int OPERATION_JVM_VENDOR = 1;
	public static final int OPERATION_JVM_CMD = 2;
	public static final int OPERATION_JRE_CHECK = 3;

	private String commandToExecute = "";
	/**
	 * The buffer is reused for each read, so only the first characterRead bytes of it hold new
	 * data.
	 */
	private byte error[] = new byte[1024];
	private StringBuilder stringError = new StringBuilder();
	private boolean haveError = false;
	private Object synchronizer = new Object();

	public OperationExecutor() {}

	public void executeOperation(int operationType, String operationData){
		switch(operationType) {
			case OPERATION_JVM_VERSION:
				System.out.println("Version: " + System.getProperty("java.version"));
				break;
			case OPERATION_JVM_VENDOR:
				System.out.println("Vendor: " + System.getProperty("java.vendor"));
				break;
			case OPERATION_JVM_CMD:
				executeCommand(operationData);
				break;
			case OPERATION_JRE_CHECK:
				executeJreCheck();
				break;
			default:
				System.out.println("Unknow operation\nFAILED");
		}
	}

	public void run() {
		try {
			Runtime rt = Runtime.getRuntime();
			Process proc = rt.exec(commandToExecute);
	 		StreamGobbler errorGobbler = new StreamGobbler(proc.getErrorStream());

	 		int characterRead = -1;
	 		// Read the error stream
			while ((characterRead = errorGobbler.read(error)) != -1){
				synchronized (synchronizer) {
					haveError  = true;
					for (int i = 0; i < characterRead; i++) {
						// Each byte is cast straight to a char, so a multi-byte character shows up
						// as several chars.
						stringError.append((char)error[i]);
					}
				}
			}
		} catch (Throwable t) {
			// A command that cannot be started counts as an error too.
			synchronized (synchronizer) {
				haveError = true;
				stringError.append(t.toString());
			}
		}
	}

	private void executeCommand(String cmd){
		// Resetting before the thread starts keeps an earlier command's errors out of this result.
		commandToExecute = cmd;
		haveError = false;
		stringError.setLength(0);
		try {
			Thread thread = new Thread(this);
			thread.setDaemon(true);
			thread.start();
			// join(5000) returns after 5 seconds even if the command is still running, so the
			// verdict reflects only the errors gathered so far.
			thread.join(5000);
			System.out.println("Command to execute: " + commandToExecute);
			if (haveError) {
				synchronized (synchronizer) {
					System.out.println("ERROR: " + stringError.toString());
					System.out.print("FAILED");
				}
			}else{
				System.out.print("PASSED");
			}
		} catch (Throwable t) {
			System.out.println("ERROR: " + t.toString());
			System.out.print("FAILED");
		}
	}
	
	private void executeJreCheck() {
		String ver = System.getProperty("java.version");
		String[] tab = ver.split("\\.");
		String vendor  = System.getProperty("java.vendor");
		System.out.println("java.version = " + ver);
		System.out.println("java.vendor = " + vendor);
		
		try {
			// Old scheme "1.x.y" carries the major version second, newer ones first
			String major = "1".equals(tab[0]) ? tab[1] : tab[0];
			// A major part that is not a plain number, such as "17-ea", throws and is reported as
			// FAILED below.
			if(Integer.valueOf(major) >= 5) {
				System.out.print("PASSED");
			}else{
				System.out.print("FAILED");
			}
		} catch (Exception e) {
			System.out.print(e + "\nFAILED");
		}
	}
}
