/*
 * Binds positional parameters to a stored procedure call and runs it. setPrepareStatement prepares
 * the call on an open jBDConnection and resets the position counter; each addString or addInt then
 * fills the next placeholder in call order; ExecuteStoreProcedure or jExecuteStoreProcedure
 * finally runs it, returning an update count or a ResultSet. Until setPrepareStatement has run,
 * psSQL is still null.
 */
package com.gallaria.jBD;

import com.gallaria.jExceptions.jException;
import com.gallaria.jExceptions.jLog;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * jBDStoredProcedure is a class to Manage SQL Stored Procedure and execute it into BD.
 * It uses CallableStatement of JDBC.
 *
 */
public class jBDStoredProcedure
{
/*******************************************************************************
 * ATRIBUTOS/PROPIEDADES DE LA CLASE
 ******************************************************************************/
	public PreparedStatement psSQL;
	private jLog Log		= null;
	/**
	 * One-based index of the next placeholder, since JDBC parameters start at 1; after addString
	 * then addInt it is 3.
	 */
	private int contador	= 1;

	public jBDStoredProcedure(jLog log){
		super();
		Log = log;
	}
	/**
	 * Preparar StoreProcedure para Ejecutar StoreProcedure con Parametros
	 * @param sentence Sentencia
	 * @throws jException
	 */
	public void setPrepareStatement(String sentence, jBDConnection con) throws jException
	{
		try{
			psSQL		= con.con.prepareCall(sentence);	
			// Reset so a newly prepared call binds from its first placeholder instead of
			// continuing from the previous call's count.
			contador	= 1;
	    } catch(SQLException e) {
	        throw new jException(this, "setPrepareStatement", e.getMessage(), "Error on setting Stored Procedure.", e.getErrorCode(), Log);
		}
	}
	public void addString(String string) throws jException
	{
		try{
			psSQL.setString(contador, string);
			// Advanced only after a successful bind, so a failing set leaves the position
			// unchanged.
			contador++;
		} catch(SQLException e) {
			e.printStackTrace();
			System.out.println("ERROR");
			throw new jException(this, "addString", e.getMessage(), "Error on setting Parameter.", e.getErrorCode(), Log);
		}		
	}
	public void addInt(int Int) throws jException
	{
		try{
			psSQL.setInt(contador, Int);
			contador++;
		} catch(SQLException e) {
			e.printStackTrace();
			System.out.println("ERROR");
			throw new jException(this, "addInt", e.getMessage(), "Error on setting Parameter.", e.getErrorCode(), Log);
		}		
	}
	public int ExecuteStoreProcedure() throws jException
	{
		try{
			// Returns the update count; jExecuteStoreProcedure is the variant for a procedure that
			// yields rows.
			return psSQL.executeUpdate();
	    } catch(SQLException e) {
	        throw new jException(this, "ExecuteStoreProcedure", e.getMessage(), "Error on execute Stored Procedure.", e.getErrorCode(), Log);
		}		
	}
	public ResultSet jExecuteStoreProcedure() throws jException
	{
		try{
            return psSQL.executeQuery();
	    } catch(SQLException e) {
	        throw new jException(this, "jExecuteStoreProcedure", e.getMessage(), "Error on execute Stored Procedure.", e.getErrorCode(), Log);
		}
	}
}
