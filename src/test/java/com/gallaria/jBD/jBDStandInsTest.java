/*
 * Checks that jOpenAS400, jOpenMSSQLSERVER and jOpenODBC, called with the same names on two
 * connections, reach one shared database, because a table written through one is read through the
 * other. It also checks that jBDUpdate writes a time of day into the fields named in oFieldsTime,
 * only on the keyed row, and closes both Statements it opens.
 */
package com.gallaria.jBD;

import static org.junit.Assert.*;

import com.gallaria.jExceptions.jLog;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class jBDStandInsTest
{
	jLog Log = new jLog(System.out, 0);

	/**
	 * Table T is created again for each kind without clashing, so each kind reaches a database of
	 * its own. Both connections are closed at the end.
	 */
	void writeAndReadBack(jBDConnection writer, jBDConnection reader) throws Exception
	{
		writer.jExecuteUpdate("CREATE TABLE T (ID INT, NAME VARCHAR(10))");
		writer.jExecuteUpdate("INSERT INTO T VALUES (1, 'one')");
		ResultSet rs = reader.jExecuteQuery("SELECT NAME FROM T WHERE ID = 1");
		assertTrue(rs.next());
		assertEquals("one", rs.getString(1));
		writer.jClose();
		reader.jClose();
	}

	@Test
	public void opensEachKindByItsNames() throws Exception
	{
		jBDConnection writer = new jBDConnection(), reader = new jBDConnection();
		writer.jOpenAS400("host", "LIB", "user", "pw", Log);
		reader.jOpenAS400("host", "LIB", "user", "pw", Log);
		writeAndReadBack(writer, reader);

		writer.jOpenMSSQLSERVER("server", "BD", "user", "pw", Log);
		reader.jOpenMSSQLSERVER("server", "BD", "user", "pw", Log);
		writeAndReadBack(writer, reader);

		writer.jOpenODBC("source", "user", "pw", Log);
		reader.jOpenODBC("source", "user", "pw", Log);
		writeAndReadBack(writer, reader);
	}

	@Test
	public void updateStampsTheTimeFields() throws Exception
	{
		jBDConnection BD = new jBDConnection();
		BD.jOpenAS400("host", "TIME", "user", "pw", Log);
		BD.jExecuteUpdate("CREATE TABLE T (ID INT, NAME VARCHAR(10), STAMP VARCHAR(30))");
		BD.jExecuteUpdate("INSERT INTO T VALUES (1, 'one', ''), (2, 'two', '')");
		jBDUpdate update = new jBDUpdate("T", Log);
		update.addKey("ID", 1);
		update.updateField("NAME", "uno");
		update.updateField("STAMP", "written");
		// The lowercase name still matches column STAMP, and the value "written" is replaced by a
		// time that starts with hh:mm:ss.
		update.oFieldsTime.add("stamp");
		List<Statement> statements = new ArrayList<>();
		BD.con = jBDBuildersTest.tracking(BD.con, statements);
		update.executeUpdate(BD);
		// The update opens exactly two Statements, and both must be closed.
		assertEquals(2, statements.size());
		assertTrue(statements.get(0).isClosed() && statements.get(1).isClosed());
		ResultSet rs = BD.jExecuteQuery("SELECT NAME, STAMP FROM T ORDER BY ID");
		rs.next();
		assertEquals("uno", rs.getString(1));
		assertTrue(rs.getString(2), rs.getString(2).matches("\\d\\d:\\d\\d:\\d\\d.*"));
		rs.next();
		// Row 2 was not keyed, so its STAMP keeps the empty value.
		assertEquals("", rs.getString(2));
		BD.jClose();
	}
}
