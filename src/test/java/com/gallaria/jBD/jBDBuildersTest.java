/*
 * Tests jBDInsert, jBDUpdate, jBDDelete and jBDStoredProcedure against table R, which setUp fills
 * with rows a and b. Each test checks its outcome by reading the whole table back through rows().
 * One test wraps the connection in a recording proxy and checks that jExecuteUpdate and each
 * builder close every Statement they open, even when the SQL fails. insertRow and tracking are
 * public static so that an H2 alias and other test classes can call them.
 */
package com.gallaria.jBD;

import static org.junit.Assert.*;

import com.gallaria.jExceptions.jException;
import com.gallaria.jExceptions.jLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class jBDBuildersTest
{
	jLog Log = new jLog(System.out, 0);
	jBDConnection BD = new jBDConnection();

	/**
	 * H2 passes its own open Connection as the first argument, so the INSERT_ROW alias takes only
	 * the two values S and I.
	 */
	public static void insertRow(Connection con, String s, int i) throws SQLException
	{
		con.createStatement().execute("INSERT INTO R (S, I) VALUES ('" + s + "', " + i + ")");
	}

	// Hands every call on to con and keeps each Statement that it creates, to be seen closed.
	public static Connection tracking(Connection con, List<Statement> statements)
	{
		// Each Connection call goes to the real connection, and an InvocationTargetException is
		// unwrapped so callers see the SQLException itself. Without that, the proxy would throw an
		// undeclared checked exception instead.
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] {Connection.class}, (proxy, method, args) -> {
			try {
				Object result = method.invoke(con, args);
				// PreparedStatement and CallableStatement extend Statement, so prepared and
				// callable statements are recorded too.
				if(result instanceof Statement)
					statements.add((Statement) result);
				return result;
			} catch(InvocationTargetException e) {
				throw e.getCause();
			}
		});
	}

	@Before
	public void setUp() throws Exception
	{
		// This in-memory H2 database is dropped when its last connection closes, so after tearDown
		// each test starts again from rows a and b.
		BD.jOpen("org.h2.Driver", "jdbc:h2:mem:builders", "sa", "");
		BD.jExecuteUpdate("CREATE TABLE R (S VARCHAR(10), I INT, D DOUBLE, L BIGINT, NAME VARCHAR(10))");
		BD.jExecuteUpdate("INSERT INTO R VALUES ('a', 1, 1.5, 10, 'first'), ('b', 2, 2.5, 20, 'second')");
	}

	@After
	public void tearDown() throws Exception
	{
		BD.jClose();
	}

	String rows() throws Exception
	{
		ResultSet rs = BD.jExecuteQuery("SELECT * FROM R ORDER BY S");
		String rows = "";
		while(rs.next())
			rows += rs.getString(1) + " " + rs.getInt(2) + " " + rs.getDouble(3) + " " + rs.getLong(4) + " " + rs.getString(5) + ";";
		return rows;
	}

	@Test
	public void storedProcedureBindsInOrder() throws Exception
	{
		BD.jExecuteUpdate("DELETE FROM R");
		BD.jExecuteUpdate("CREATE ALIAS INSERT_ROW FOR 'com.gallaria.jBD.jBDBuildersTest.insertRow'");
		jBDStoredProcedure sp = new jBDStoredProcedure(Log);
		// Values bind in the order they are added, the string to the first ? and the int to the
		// second. setPrepareStatement is called again before the second call.
		sp.setPrepareStatement("{call INSERT_ROW(?, ?)}", BD);
		sp.addString("x");
		sp.addInt(7);
		sp.ExecuteStoreProcedure();
		sp.setPrepareStatement("{call INSERT_ROW(?, ?)}", BD);
		sp.addString("y");
		sp.addInt(8);
		sp.jExecuteStoreProcedure();
		assertEquals("x 7 0.0 0 null;y 8 0.0 0 null;", rows());
	}

	@Test
	public void insertsMergedFields() throws Exception
	{
		jBDInsert insert = new jBDInsert("R", Log);
		insert.addField("S", "c");
		insert.addField("I", 3);
		insert.addField("NAME", "before");
		// A second NAME replaces the first, so the row gets "after".
		insert.addField("NAME", "after");
		jBDInsert other = new jBDInsert(Log);
		other.addField("D", 3.5);
		other.addField("L", 30L);
		// Merging copies other's D and L into this insert, giving the single row "c 3 3.5 30
		// after".
		insert.addjBDInsert(other);
		insert.executeInsert(BD);
		assertEquals("a 1 1.5 10 first;b 2 2.5 20 second;c 3 3.5 30 after;", rows());
	}

	@Test
	public void updatesTheKeyedRow() throws Exception
	{
		jBDUpdate update = new jBDUpdate("R", Log);
		update.updateField("S", "z");
		update.updateField("I", 9);
		update.updateField("D", 9.5);
		update.updateField("L", 90L);
		jBDUpdate keys = new jBDUpdate(Log);
		keys.addKey("S", "a");
		keys.addKey("I", 1);
		keys.addKey("D", 1.5);
		keys.addKey("L", 10L);
		keys.updateField("NAME", "changed");
		// Both the keys and the NAME field of keys are merged. The WHERE has to match row a on all
		// four keys, and NAME comes out as "changed".
		update.addjBDUpdate(keys);
		update.executeUpdate(BD);
		assertEquals("b 2 2.5 20 second;z 9 9.5 90 changed;", rows());
	}

	@Test
	public void deletesByKeysAlone() throws Exception
	{
		jBDDelete delete = new jBDDelete("R", Log);
		delete.addKey("S", "a");
		delete.addKey("I", 1);
		delete.addKey("D", 1.5);
		delete.addKey("L", 10L);
		delete.executeDelete(BD);
		assertEquals("b 2 2.5 20 second;", rows());

		jBDUpdate update = new jBDUpdate("R", Log);
		update.addKey("S", "b");
		update.updateField("NAME", "ignored");
		delete = new jBDDelete("R", Log);
		// A delete takes only the keys of a merged update and ignores its field, so row b goes and
		// the table ends empty.
		delete.addjBDUpdate(update);
		delete.executeDelete(BD);
		assertEquals("", rows());
	}

	@Test
	public void closesTheStatementsItOpens() throws Exception
	{
		List<Statement> statements = new ArrayList<>();
		BD.con = tracking(BD.con, statements);
		BD.jExecuteUpdate("UPDATE R SET I = 3 WHERE S = 'b'", new Hashtable());
		jBDInsert insert = new jBDInsert("R", Log);
		insert.addField("S", "c");
		insert.executeInsert(BD);
		jBDUpdate update = new jBDUpdate("R", Log);
		update.addKey("S", "c");
		update.updateField("I", 4);
		update.executeUpdate(BD);
		jBDDelete delete = new jBDDelete("R", Log);
		delete.addKey("S", "c");
		delete.executeDelete(BD);
		// The value is longer than VARCHAR(10) and replaces S on the reused insert, so executing
		// it must fail.
		insert.addField("S", "much too long");
		try {
			insert.executeInsert(BD);
			fail();
		} catch(jException e) {
		}
		try {
			BD.jExecuteUpdate("INSERT INTO NOWHERE VALUES (1)");
			fail();
		} catch(jException e) {
		}
		// Six Statements: one for each jExecuteUpdate, one for each builder execution, and one for
		// the failing insert. Every one of them, the failed ones included, must end closed.
		assertEquals(6, statements.size());
		for(Statement statement : statements)
			assertTrue(statement.isClosed());
	}
}
