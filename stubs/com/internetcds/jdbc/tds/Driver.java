/*
 * Stand-in for the FreeTDS SQL Server JDBC driver: no SQL Server runs on these machines. It takes
 * the jdbc:freetds:sqlserver://SERVER/BD URLs of jBDConnection.jOpenMSSQLSERVER and hands them on
 * to an in-memory H2 database in MSSQLServer mode named SERVER_BD, kept while the JVM lives. Tests only.
 */
package com.internetcds.jdbc.tds;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class Driver extends org.h2.Driver
{
	static {
		try {
			DriverManager.registerDriver(new Driver());
		} catch(SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith("jdbc:freetds:sqlserver://");
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if(!acceptsURL(url))
			return null;
		String name = url.substring("jdbc:freetds:sqlserver://".length()).replace('/', '_');
		return super.connect("jdbc:h2:mem:" + name + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1", info);
	}
}
