/*
 * Tests jLog and jException by reading what they write to a captured stream or a temporary file. A
 * log at level 3 writes information messages but not debug ones, and a log at level 1 writes
 * errors but not warnings. A jException writes itself to its log as an error as soon as it is
 * built, and toString joins its code, user text, module and technical text.
 */
package com.gallaria.jExceptions;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class jExceptionsTest
{
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Counts occurrences of part by splitting with limit -1, which keeps empty trailing pieces.
	 * For example, "xAyA" split on "A" gives 3 pieces, so the count is 2.
	 */
	static int count(String text, String part)
	{
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void logsUpToItsLevel() throws Exception
	{
		jLog Log = new jLog(new PrintStream(out, true), 3);
		Log.RegisterLog("ann", "module", "function", "action", "description", 7, Log.LEVEL_INFORMATION);
		Log.RegisterLog("ann", "module", "function", "hidden", "", "", Log.LEVEL_DEBUG);
		// The overload that takes an object writes that object's class name as Module and leaves
		// TypeMessage empty.
		Log.RegisterLog(this, "function", "", "", "", -1);
		String text = out.toString();
		assertTrue(text, text.contains("TypeMessage [INFORMATION]"));
		// Each entry ends with "\r\n\r\n".
		assertTrue(text.contains("Username [ann] Module [module] Function [function] Action [action] Result [7] Description [description] \r\n\r\n"));
		assertFalse(text.contains("hidden"));
		assertTrue(text.contains("TypeMessage [] "));
		assertTrue(text.contains("Module [com.gallaria.jExceptions.jExceptionsTest] Function [function] Result [] \r\n"));

		File file = File.createTempFile("jLog", ".log");
		Files.write(file.toPath(), "before\n".getBytes());
		// The file's earlier line survives, and a second log on the same path writes after the
		// first, so file logs append.
		Log = new jLog(file.getPath(), 1);
		Log.RegisterLog("", "first", "", "", "", 1, Log.LEVEL_ERROR);
		Log.RegisterLog("", "warning", "", "", "", 1, Log.LEVEL_WARNING);
		// The one-argument constructor lets warnings through.
		new jLog(file.getPath()).RegisterLog("", "second", "", "", "", 1, Log.LEVEL_WARNING);
		text = new String(Files.readAllBytes(file.toPath()));
		assertTrue(text, text.startsWith("before\n") && text.indexOf("Module [first]") < text.indexOf("Module [second]"));
		assertFalse(text.contains("Module [warning]"));
		file.delete();
	}

	@Test
	public void exceptionLogsOnceAndPrintsItsParts() throws Exception
	{
		jLog Log = new jLog(new PrintStream(out, true), 1);
		jException e = new jException("jClass/method/SQLException", 42, "technical", "user", Log);
		// toString reads "[code] user (module - technical)", and getMessage gives only the user
		// text.
		assertEquals("[42] user (jClass/method/SQLException - technical)", e.toString());
		assertEquals("user", e.getMessage());
		e = new jException(this, "method", "technical", "user", "E1", Log);
		assertEquals("[E1] user (com.gallaria.jExceptions.jExceptionsTest / method - technical)", e.toString());
		String text = out.toString();
		// Each of the two exceptions logged exactly one error entry.
		assertEquals(2, count(text, "TypeMessage [ERROR]"));
		assertTrue(text, text.contains("Module [jClass/method/SQLException] Action [user] Result [42] Description [technical]"));
		assertTrue(text.contains("Module [com.gallaria.jExceptions.jExceptionsTest] Function [method] Action [user] Result [E1] Description [technical]"));
	}
}
