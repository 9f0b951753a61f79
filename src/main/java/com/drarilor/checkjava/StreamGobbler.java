package com.drarilor.checkjava;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Reads a process's output stream; read(byte[]) returns how many bytes it read, or -1 at the end.
 */
public class StreamGobbler extends FilterInputStream {

	/**
	 * Reads pass straight to the wrapped stream, with no buffering here.
	 */
	public StreamGobbler(InputStream in) {
		super(in);
	}
}
