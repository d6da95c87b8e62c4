/*
 * Tests the padding, cutting, date and type-formatting helpers of jUtilities with fixed inputs and
 * their expected outputs.
 */
package com.gallaria.jUtilities;

import static org.junit.Assert.*;

import org.junit.Test;

public class jUtilitiesTest
{
	jUtilities Utilities = new jUtilities();

	@Test
	public void fillsAndCuts() throws Exception
	{
		// Filling pads to the length, and a longer value is cut: rightFill keeps its left end,
		// leftFill its right end.
		assertEquals("ab  ", Utilities.rightFill("ab", 4, " "));
		assertEquals("abc", Utilities.rightFill("abcdef", 3, " "));
		assertEquals("00ab", Utilities.leftFill("ab", 4, "0"));
		assertEquals("def", Utilities.leftFill("abcdef", 3, "0"));
		assertEquals("ab   ", Utilities.fncFieldFormat("ab", 5));
		// The value is scaled by 10 to the decimals, so 12.5 becomes 1250 and is zero-padded to
		// six digits. A minus sign takes the first place, and 123456 at width 4 keeps its last
		// four digits.
		assertEquals("001250", Utilities.fncFieldFormat(12.5, 6, 2));
		assertEquals("-01250", Utilities.fncFieldFormat(-12.5, 6, 2));
		assertEquals("3456", Utilities.fncFieldFormat(123456, 4, 0));
		// The start is zero-based and the length is clipped at the end, so a start past the end
		// gives "".
		assertEquals("bc", Utilities.StringMid("abcd", 1, 2));
		assertEquals("cd", Utilities.StringMid("abcd", 2, 9));
		assertEquals("", Utilities.StringMid("abcd", 7, 2));
		assertEquals("cd", Utilities.StringRightCut("abcd", 2));
		assertEquals("", Utilities.StringRightCut("abcd", 9));
		// The text is prefixed with its length as five digits.
		assertEquals("00003abc", Utilities.FormatStringBitmap("abc"));
	}

	@Test
	public void formatsByType() throws Exception
	{
		assertEquals("text", Utilities.FormatField("text", "A", 0, 0));
		assertEquals("42", Utilities.FormatField("0042", "N", 0, 0));
		// Type D turns yyyyMMdd into dd/MM/yyyy, while FormatDate writes MM/dd/yyyy.
		assertEquals("31/12/2026", Utilities.FormatField("20261231", "D", 0, 0));
		assertEquals("12/31/2026", Utilities.FormatDate(new java.text.SimpleDateFormat("yyyyMMdd").parse("20261231")));
		assertEquals("", Utilities.FormatDate(null));
		assertTrue(Utilities.ReturnDate().matches("\\d{8}") && Utilities.ReturnTime().matches("\\d{6}"));
		try {
			// A type other than A, N or D throws, naming the type in its message.
			Utilities.FormatField("x", "Z", 0, 0);
			fail();
		} catch(Exception e) {
			assertEquals("Invalid Type of Data - [Z].", e.getMessage());
		}
	}
}
