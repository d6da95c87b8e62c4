/*
 * Stand-in for the JDBC-ODBC bridge, which left the JDK with Java 8, and its ODBC data sources:
 * none runs on these machines. It takes the jdbc:odbc:NAME URLs of jBDConnection.jOpenODBC and
 * hands them on to an in-memory H2 database named NAME, kept while the JVM lives. Tests only.
 */
package sun.jdbc.odbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class JdbcOdbcDriver extends org.h2.Driver
{
	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch(SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith("jdbc:odbc:");
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if(!acceptsURL(url))
			return null;
		return super.connect("jdbc:h2:mem:" + url.substring("jdbc:odbc:".length()) + ";DB_CLOSE_DELAY=-1", info);
	}
}
