/*
 * Stand-in for the AS/400 JDBC driver: no AS/400 runs on these machines. It takes the
 * jdbc:as400:HOST/LIBRARY;... URLs of jBDConnection.jOpenAS400 and hands them on to an in-memory
 * H2 database in DB2 mode named HOST_LIBRARY, kept while the JVM lives. Tests only.
 */
package com.ibm.as400.access;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class AS400JDBCDriver extends org.h2.Driver
{
	static {
		try {
			DriverManager.registerDriver(new AS400JDBCDriver());
		} catch(SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith("jdbc:as400:");
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if(!acceptsURL(url))
			return null;
		// Drops ';' properties, which the real driver applies.
		String name = url.substring("jdbc:as400:".length()).split(";")[0].replace('/', '_');
		return super.connect("jdbc:h2:mem:" + name + ";MODE=DB2;DB_CLOSE_DELAY=-1", info);
	}
}
