package com.gallaria.jBD;

import com.gallaria.jExceptions.jException;
import com.gallaria.jExceptions.jLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

/**
 * Connection to the BD.
 *
 */
public class jBDConnection
{
/*******************************************************************************
 * ATRIBUTOS/PROPIEDADES DE LA CLASE
 ******************************************************************************/
	public Connection con					= null;	// JDBC Connection Object
	/**
	 * Set true only after a successful getConnection and false only after a successful close;
	 * every query, update, commit and rollback returns early while it is false.
	 */
	boolean           status				= false;// Open/Close
	private String    ClassForName			= "";	// Java class name to load
	private String    ConnectString			= "";	// URL to connect to
	private String    Username				= "";	// Username ID
	private String    Password				= "";	// Username password
	private String    Library				= "";	// Package Library
	private jLog      Log					= new jLog();
	
	/**
	 * Connect to AS-400 BD.
	 * @throws jException
	 */
	public void jOpenAS400(String Host, String library, String Username, String Password, jLog newLog) throws jException
	{
		// The log is replaced before opening so that any jException thrown by jOpen is written to
		// the caller's log.
		Log = newLog;
		jOpen(	"com.ibm.as400.access.AS400JDBCDriver",
				"jdbc:as400:"+Host+"/"+library+";prompt=false; errors=full; block size=512; translate binary=true; libraries="+library,
				Username,
				Password);
	}
	public void jOpenMSSQLSERVER(String Server, String BD, String Username, String Password, jLog newLog) throws jException
	{
		Log = newLog;
		jOpen(	"com.internetcds.jdbc.tds.Driver",
				"jdbc:freetds:sqlserver://"+Server+"/"+BD,
				Username,
				Password);
	}
	/**
	 * Here strODBC is the ODBC data source name, appended as jdbc:odbc:strODBC.
	 */
	public void jOpenODBC(String strODBC, String Username, String Password, jLog newLog) throws jException
	{
		Log = newLog;
		jOpen(	"sun.jdbc.odbc.JdbcOdbcDriver",
				"jdbc:odbc:"+strODBC,
				Username,
				Password);
	}
	/**
	 * Open/Connect to the defined BD.
	 * @throws jException
	 */
	public void jOpen() throws jException
	{
		try{
			// Reopening closes the current connection first, so one instance never holds two open
			// connections.
			if(status)
				jClose();

           //Load the class.(pass in the string name of the class, and java will find and load it)
           Class.forName(ClassForName);
           //Assign the created connection to the connection object.
           con	= DriverManager.getConnection(ConnectString, Username, Password);
	       status	= true;
		} catch(SQLException e) {
	            throw new jException("jBDConnection/jOpen/SQLException", e.getErrorCode(), e.getMessage(), "Error on Open Connect to BD.", Log);
		} catch(ClassNotFoundException e) {
	            // The ClassNotFoundException case reuses the SQLException tag string and reports
	            // error code -1.
	            throw new jException("jBDConnection/jOpen/SQLException", -1, e.getMessage(), "BD Driver Not Found.", Log);
		}
	}
	/**
	 * Open/Connect to a specifical BD.
	 */
	public void jOpen(String _ClassForName, String _ConnectString, String _Username, String _Password) throws jException
	{
		// The settings are stored before the connection attempt, so a failed open still leaves
		// them in place for a later jOpen() with no arguments.
		ClassForName	= _ClassForName;
		ConnectString	= _ConnectString;
		Username		= _Username;
		Password		= _Password;
		jOpen();
	}
	/**
	 * Close the JDBC Connection Object.
	 * @throws jException
	 */
	public void jClose() throws jException
	{
		try{
            // Closing an instance that is not open does nothing, so jClose may be called more than
            // once.
            if(!status)
                return;

            con.close();
            // If close throws, status stays true and con keeps its reference.
            status = false;
		} catch(SQLException e) {
            throw new jException("jBDConnection/jClose/SQLException", e.getErrorCode(), e.getMessage(), "Error on Close Connect to BD.", Log);
		}
	}
	/**
	 * Return a Statement Object from the Connection Object.
	 * @return Statement
	 * @throws jException
	 */
	public Statement getStatement() throws jException
	{
	    try{
	        // Returns null rather than throwing when the connection is not open, so callers must
	        // check for null.
	        if(!status)
	        	return null;
	        
	        return con.createStatement();
	    } catch(SQLException e) {
	    	throw new jException("jBDConnection/getStatement/SQLException", e.getErrorCode(), e.getMessage(), "Error on Create Statement Object from object Connection.", Log);
	    }
	}
	/**
	 * Execute a SQL Sentence.
	 * @param Sentence SQL complete sentence
	 * @return ResultSet with results or null.
	 * @throws jException
	 */
	public ResultSet jExecuteQuery(String sentence) throws jException
	{
		try{
			// Returns null when not open; a caller cannot tell this apart from a query with no
			// ResultSet unless it checks.
			if(!status)
				return null;

			//Create a statement object with the open connection
			Statement stmt = this.getStatement();

			// The Statement is not kept or closed here, so it stays open as long as the ResultSet
			// that depends on it.
			return stmt.executeQuery(sentence);

        } catch(SQLException e) {
        	throw new jException("jBDConnection/jExecuteQuery/SQLException", e.getErrorCode(), e.getMessage(), "Error on Execute Query.", Log);
		}
	}
	/**
	 * Execute a SQL Sentence without RS.
	 * @param Sentence SQL complete sentence
	 * @throws jException
	 */
	public void jExecuteUpdate(String sentence) throws jException
	{
	    try{
			if(!status) return;
			Statement stmt = this.getStatement();
			// Uses execute, not executeUpdate, so any SQL text is accepted; neither the result nor
			// the row count is returned.
			try {
				stmt.execute(sentence);
			} finally {
				stmt.close();
			}
        } catch(SQLException e) {
			throw new jException("jBDConnection/jExecuteUpdate/SQLException", e.getErrorCode(), e.getMessage(), "Error on Execute a SQL Sentence.", Log);
	    }
	}
	/**
	 * Execute a SQL Sentence without RS.
	 * @param Sentence SQL complete sentence
	 * @param Data Unused.
	 * @throws jException
	 */
	public void jExecuteUpdate(String sentence, Hashtable Data) throws jException
	{
		// The Data argument is never read; this behaves exactly like the single-argument overload.
		try{
	        if(!status)
	            return;
	        Statement stmt = this.getStatement();
	        try {
	            stmt.execute(sentence);
	        } finally {
	            stmt.close();
	        }
	    } catch(SQLException e) {
	        throw new jException("jBDConnection/jExecuteUpdate/SQLException", e.getErrorCode(), e.getMessage(), "Error on Execute a SQL Sentence.", Log);
		}
	}
    public PreparedStatement psSQL;

	/**
	 * Preparar StoreProcedure para Ejecutar StoreProcedure con Parametros
	 * @param sentence Sentencia
	 * @throws jException
	 */
	public void setPrepareStatement(String sentence) throws jException
	{
		try{
			// Uses prepareCall without checking status, so it fails if the connection was never
			// opened.
			// The same CallableStatement is kept in csSQL, where output parameters are registered.
			psSQL   = csSQL = this.con.prepareCall(sentence);
	    } catch(SQLException e) {
	        throw new jException("jBDConnection/setPrepareStatement/SQLException", e.getErrorCode(), e.getMessage(), "Error on setting Store Procedure.", Log);
		}
	}
	public int ExecuteStoreProcedure() throws jException
	{
		try{
			// Requires setPrepareStatement to have been called first; otherwise psSQL is null.
			return psSQL.executeUpdate();
	    } catch(SQLException e) {
	        throw new jException("jBDConnection/jExecuteStoreProcedure/SQLException", e.getErrorCode(), e.getMessage(), "Error on void Execute Store Procedure.", Log);
		}
	}
    public CallableStatement csSQL;

    /**
     * csSQL is the CallableStatement of setPrepareStatement; callers register its output
     * parameters before calling this and read them after.
     */
    public int jExecuteSPOutputParam() throws jException
	{
    	try{
			return csSQL.executeUpdate();
	    } catch(SQLException e) {
	        throw new jException("jBDConnection/jExecuteStoreProcedure/SQLException", e.getErrorCode(), e.getMessage(), "Error on void Execute Store Procedure.", Log);
		}
	}
    /**
	 * Executa StoreProcedure con Parametros
	 * @throws jException
	 */
	public ResultSet jExecuteStoreProcedure() throws jException
	{
		try{
            // Returns the ResultSet of the current psSQL; parameters must already be bound on
            // psSQL.
            return psSQL.executeQuery();
	    } catch(SQLException e) {
	        throw new jException("jBDConnection/jExecuteStoreProcedure/SQLException", e.getErrorCode(), e.getMessage(), "Error on Execute Store Procedure.", Log);
		}
	}
	/**
	 * Realizar un COMMIT de la Conexion a la Base de Datos.
	 * Do a COMMIT at BD.
	 * @throws jException
	 */
    public void jBDCommit() throws jException
    {
        try{
            // Does nothing when the connection is not open, so no exception is raised.
            if(!status)    return;
            con.commit();
        } catch(SQLException e) {
        	throw new jException("jBDConnection/jBDCommit/SQLException", e.getErrorCode(), e.getMessage(), "Error on Execute Commit on Connection Object=.", Log);
        }
    }
	/**
	 * Realizar un ROLLBACK de la Conexion a la Base de Datos.
	 * Do a Rollback at BD.
	 * @throws jException
	 */
    public void jBDRollback() throws jException
    {
        try{
            if(!status)    return;
            con.rollback();
        } catch(SQLException e) {
        	throw new jException("jBDConnection/jBDRollback/SQLException", e.getErrorCode(), e.getMessage(), "Error on Execute Rollback on Connection Object=.", Log);
        }
    }
	public String getLibrary() throws jException{
		return Library;
	}
	public void setLibrary(String string) throws jException {
		Library = string;
	}
}
