/*
 * Tests jBDConnection against an in-memory H2 table T that starts with row 1 'one'. It covers
 * opening with a bad driver or URL, closing twice and reopening, and commit and rollback with
 * auto-commit off. It also covers the error code a failed statement reports and three ways of
 * calling stored procedures. addRow and twice are public static so that H2 aliases can call them.
 */
package com.gallaria.jBD;

import static org.junit.Assert.*;

import com.gallaria.jExceptions.jException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class jBDConnectionTest
{
	jBDConnection BD = new jBDConnection();

	/**
	 * H2 supplies its open Connection as the first argument, so ADD_ROW takes only the name.
	 */
	public static void addRow(Connection con, String name) throws SQLException
	{
		con.createStatement().execute("INSERT INTO T VALUES (9, '" + name + "')");
	}

	public static int twice(int value)
	{
		return value * 2;
	}

	@Before
	public void setUp() throws Exception
	{
		BD.jOpen("org.h2.Driver", "jdbc:h2:mem:conn", "sa", "");
		BD.jExecuteUpdate("CREATE TABLE T (ID INT, NAME VARCHAR(20))");
		BD.jExecuteUpdate("INSERT INTO T VALUES (1, 'one')", new Hashtable());
	}

	@After
	public void tearDown() throws Exception
	{
		BD.jClose();
	}

	static int count(jBDConnection BD, String where) throws Exception
	{
		// Runs COUNT(*) over T for the given condition and returns the one value in the result.
		ResultSet rs = BD.jExecuteQuery("SELECT COUNT(*) FROM T WHERE " + where);
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void opensReopensAndCloses() throws Exception
	{
		try {
			new jBDConnection().jOpen("no.such.Driver", "jdbc:h2:mem:x", "", "");
			fail();
		} catch(jException e) {
			// getMessage gives the user text of the jException, not the driver's text.
			assertEquals("BD Driver Not Found.", e.getMessage());
		}
		try {
			new jBDConnection().jOpen("org.h2.Driver", "jdbc:nobody:x", "", "");
			fail();
		} catch(jException e) {
			assertEquals("Error on Open Connect to BD.", e.getMessage());
		}
		BD.jClose();
		BD.jClose();
		// Closing twice does not throw, and once closed, queries and getStatement return null
		// instead of throwing.
		assertNull(BD.jExecuteQuery("SELECT * FROM T"));
		assertNull(BD.getStatement());
		BD.jOpen();
		assertTrue(BD.jExecuteQuery("SELECT 1").next());
	}

	@Test
	public void runsSqlAndCommitsOrRollsBack() throws Exception
	{
		// Turns auto-commit off so that the rollback can undo the insert, while row 3 survives a
		// rollback that comes after its commit.
		BD.con.setAutoCommit(false);
		BD.jExecuteUpdate("INSERT INTO T VALUES (2, 'two')");
		BD.jBDRollback();
		assertEquals(0, count(BD, "ID = 2"));
		BD.jExecuteUpdate("INSERT INTO T VALUES (3, 'three')");
		BD.jBDCommit();
		BD.jBDRollback();
		assertEquals(1, count(BD, "ID = 3"));
		try {
			BD.jExecuteUpdate("INSERT INTO NOWHERE VALUES (1)");
			fail();
		} catch(jException e) {
			// 42102 is H2's code for a missing table or view, and getCISErrorCode gives it as
			// text.
			assertEquals("42102", e.getCISErrorCode());
		}
	}

	@Test
	public void callsStoredProcedures() throws Exception
	{
		BD.jExecuteUpdate("CREATE ALIAS ADD_ROW FOR 'com.gallaria.jBD.jBDConnectionTest.addRow'");
		BD.jExecuteUpdate("CREATE ALIAS TWICE FOR 'com.gallaria.jBD.jBDConnectionTest.twice'");
		BD.setPrepareStatement("{call ADD_ROW('nine')}");
		BD.ExecuteStoreProcedure();
		assertEquals(1, count(BD, "NAME = 'nine'"));

		BD.setPrepareStatement("{call TWICE(21)}");
		// The method's return value comes back as a one-row result set, so TWICE(21) gives 42.
		ResultSet rs = BD.jExecuteStoreProcedure();
		assertTrue(rs.next());
		assertEquals(42, rs.getInt(1));

		BD.setPrepareStatement("{? = call TWICE(?)}");
		// The output parameter has to be registered before the call, and it is read from csSQL
		// afterwards, so TWICE(5) gives 10.
		BD.csSQL.registerOutParameter(1, Types.INTEGER);
		BD.csSQL.setInt(2, 5);
		BD.jExecuteSPOutputParam();
		assertEquals(10, BD.csSQL.getInt(1));
	}
}
