/*
 * Tests CheckJavaMain.main by running it with switch-style arguments and checking the text it
 * prints. Every test goes through run, which swaps System.out for an in-memory buffer and puts the
 * console back afterwards. jreWithVersion also replaces the java.version system property around a
 * /jre run, so later tests see the real value again.
 */
package com.drarilor.checkjava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CheckJavaMainTest {

	private static String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			CheckJavaMain.main(args);
		} finally {
			// Restoring in finally keeps later tests printing to the real console even if main
			// throws.
			System.setOut(out);
		}
		return buffer.toString();
	}

	private static String jreWithVersion(String version) {
		String real = System.getProperty("java.version");
		System.setProperty("java.version", version);
		try {
			return run("/jre");
		} finally {
			// Restored in finally so a failed check cannot leak the fake version into other tests.
			System.setProperty("java.version", real);
		}
	}

	@Test
	public void printsVersionAndVendorAndIgnoresOtherArguments() {
		String expected = "Version: " + System.getProperty("java.version") + System.lineSeparator()
				+ "Vendor: " + System.getProperty("java.vendor") + System.lineSeparator();
		assertEquals(expected, run("/jvmversion", "other", "/jvmvendor"));
	}

	@Test
	public void eachCommandIsJudgedByItsOwnErrorStream() {
		String output = run("/jvmexecute:ls /no/such/path", "/jvmexecute:echo ok");
		String[] commands = output.split("Command to execute: ");
		// Splitting on the marker gives the text before the first command plus one piece per
		// command, so two commands yield three pieces.
		assertEquals(3, commands.length);
		assertTrue(commands[1], commands[1].startsWith("ls /no/such/path"));
		assertTrue(commands[1], commands[1].contains("ERROR: ") && commands[1].endsWith("FAILED"));
		assertTrue(commands[2], commands[2].startsWith("echo ok"));
		assertFalse(commands[2], commands[2].contains("ERROR"));
		assertTrue(commands[2], commands[2].endsWith("PASSED"));
		// A program that cannot be started is expected to show up as an IOException and fail.
		String missing = run("/jvmexecute:no-such-command");
		assertTrue(missing, missing.contains("ERROR: java.io.IOException") && missing.endsWith("FAILED"));
	}

	@Test
	public void jreCheckPassesOnThisJvm() {
		String output = run("/jre");
		assertTrue(output, output.contains("java.version = " + System.getProperty("java.version")));
		assertTrue(output, output.contains("java.vendor = " + System.getProperty("java.vendor")));
		assertTrue(output, output.endsWith("PASSED"));
	}

	@Test
	public void jreCheckReadsTheMajorVersion() {
		// An old version, a newer one and a non-numeric string check how the major version is
		// parsed.
		assertTrue(jreWithVersion("1.4.2").endsWith("FAILED"));
		assertTrue(jreWithVersion("1.8.0_292").endsWith("PASSED"));
		assertTrue(jreWithVersion("abc").endsWith("FAILED"));
	}
}
