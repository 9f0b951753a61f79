package com.drarilor.checkjava;

public class CheckJavaMain extends Thread {
	
	public static void main(String[] args){
		
		//Initialization
		OperationExecutor javaCheck = new OperationExecutor();
		int operationType = -1;
		String operationData = "";
	
		//Analyze the arguments to choice the corect operation
		for (int i = 0; i < args.length; i++) {
			String option = args[i];
			// Options are matched by prefix and run in the order given, so several can run in one
			// call; unmatched arguments are ignored.
			if(option.startsWith("/jvmversion")){
				operationType = OperationExecutor.OPERATION_JVM_VERSION;
				javaCheck.executeOperation(operationType, operationData);
			} else if(option.startsWith("/jvmvendor")){
				operationType = OperationExecutor.OPERATION_JVM_VENDOR;
				javaCheck.executeOperation(operationType, operationData);
			} else if(option.startsWith("/jvmexecute")){
				operationType = OperationExecutor.OPERATION_JVM_CMD;
				// Everything after "/jvmexecute:" is the command, e.g. "/jvmexecute: ls -l" gives
				// "ls -l"; an option shorter than that prefix gives an empty command, which fails.
				operationData = option.substring(Math.min("/jvmexecute:".length(), option.length()),option.length()).trim();
				// One command per instance: a command past its 5 seconds may still write errors to its executor.
				new OperationExecutor().executeOperation(operationType, operationData);
			} else if(option.startsWith("/jre")) {
				operationType = OperationExecutor.OPERATION_JRE_CHECK;
				javaCheck.executeOperation(operationType, operationData);
			}
		}
	}
}
