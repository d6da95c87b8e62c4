package com.gallaria.jBD;

import com.gallaria.jExceptions.jException;
import com.gallaria.jExceptions.jLog;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * jBDDelete is a class to mount a sentence of DELETE and this execute it into BD.
 * It uses PrepareStatement of JDBC.
 *
 */
public class jBDDelete
{
/*******************************************************************************
 * ATRIBUTOS/PROPIEDADES DE LA CLASE
 ******************************************************************************/
	private String    Table		= "";				// Nombre del Archivo/Tabla
	/**
	 * Column name mapped to a jBDRecord; the values are bound in key-enumeration order.
	 */
	public Hashtable  Keys		= new Hashtable();	// Llaves de las celdas
	/**
	 * Filled only by addjBDUpdate; executeDelete does not use it, since a DELETE has no SET list.
	 */
	public Hashtable  Fields	= new Hashtable();	// Nombre y Valor de la celda
	public String     sSQL		= "";				// SQL Sentence
	private jLog	  Log		= new jLog();
	/**
	 * Constructor.
	 */
	public jBDDelete(jLog newLog) 	throws jException {
		Log = newLog;
	}
	/**
	 * Constructor.
	 */
	public jBDDelete(String newTable, jLog newLog) 	throws jException {
		Log = newLog;
		this.setTable(newTable);
	}
	/**
	 * Add a record to execute a SQL DELETE.
	 */
	public void addKey(String Row, String Value) throws jException
	{
		// A repeated column name replaces the earlier key instead of adding a second condition.
		addItem(Keys, Row, new jBDRecord(Row, "String", Value));
	}
	/**
	 * Add a record to execute a SQL DELETE.
	 */
	public void addKey(String Row, int Value) throws jException
	{
		addItem(Keys, Row, new jBDRecord(Row, "int", new Integer(Value)));
	}
	/**
	 * Add a record to execute a SQL DELETE.
	 */
	public void addKey(String Row, double Value) throws jException
	{
		addItem(Keys, Row, new jBDRecord(Row, "double", new Double(Value)));
	}
	/**
	 * Add a record to execute a SQL DELETE.
	 */
	public void addKey(String Row, long Value) throws jException
	{
		addItem(Keys, Row, new jBDRecord(Row, "long", new Long(Value)));
	}
	/**
	 * Add an item to an specific Hashtable.
	 */
	private void addItem(Hashtable Table, String Row, Object Value) throws jException
	{
		// The remove before the put makes the latest value win for a repeated name.
		if(Table.containsKey(Row))
			Table.remove(Row);
		Table.put(Row, Value);
	}
	/**
	 * Add a complete object to execute a record SQL DELETE.
	 */
	public void addjBDUpdate(jBDUpdate Object) throws jException
	{
		// Copies both key and field entries; names already present here are overwritten by those
		// in the argument.
		String Id				= "";
		Hashtable tmpKeys		= Object.Keys;
		Hashtable tmpFields     = Object.Fields;

		Enumeration enuKeys		= tmpKeys.keys();
		while(enuKeys.hasMoreElements()){
			Id = (String)enuKeys.nextElement();
			addItem(this.Keys, Id, tmpKeys.get(Id));
		}

		Enumeration enuFields 	= tmpFields.keys();
		while(enuFields.hasMoreElements()){
			Id = (String)enuFields.nextElement();
			addItem(this.Fields, Id, tmpFields.get(Id));
		}
	}

	/**
	 * Execute the DELETE sentence.
	 * @throws jException
	 */
	public void executeDelete(jBDConnection Connection) throws jException
	{
		boolean First               = true;
		PreparedStatement deleteTable  = null;
		int count                   = 0;
		String stringSQL            = "DELETE FROM "+this.getTable();
		Enumeration varEnumeration  = null;
		jBDRecord DeleteRecord         = null;
		String Id					= "";

		// A DELETE has no SET list: the record is found by its Keys alone.
		//Agregar la clausula WHERE con las llaves.
		if(this.Keys.size()>0)
		{
			stringSQL += " WHERE ";
			varEnumeration  = this.Keys.keys();
			First			= true;
			while(varEnumeration.hasMoreElements())
			{
				Id = (String)varEnumeration.nextElement();
				if(First)
				{
					stringSQL	+= Id+" = ? ";
					First		= false;
				} else stringSQL += "AND "+Id+" = ? ";
			}
		}
		try{
			deleteTable	= Connection.con.prepareStatement(stringSQL);
		} catch(SQLException e)	{
			throw new jException("jBDDelete/executeDelete/SQLException", e.getErrorCode(), e.getMessage(), "Error on get an PrepareStatement of Connection Object. Table: "+this.getTable(), Log);
		}

		// JDBC parameter indexes start at 1; the Keys enumeration here must run in the same order
		// as when the WHERE clause was built.
		count = 1;
		try{
			varEnumeration  = this.Keys.keys();
			while(varEnumeration.hasMoreElements()) {
				DeleteRecord = (jBDRecord)this.Keys.get(varEnumeration.nextElement());
				// A type other than the four known names binds nothing, but count still moves
				// forward.
				if((DeleteRecord.getType()).compareTo("String")==0) deleteTable.setString(count, (String)DeleteRecord.getValue());
				if((DeleteRecord.getType()).compareTo("int")==0) 	deleteTable.setInt(count, (Integer)DeleteRecord.getValue());
				if((DeleteRecord.getType()).compareTo("double")==0)	deleteTable.setDouble(count, (Double)DeleteRecord.getValue());
				if((DeleteRecord.getType()).compareTo("long")==0) 	deleteTable.setLong(count, (Long)DeleteRecord.getValue());

				count++;
			}
		} catch(SQLException e) {
			try { deleteTable.close(); } catch(SQLException e1) {}
			throw new jException("jBDDelete/executeUpdate/keys/SQLException", e.getErrorCode(), e.getMessage(), "Error on set an parameter on a PrepareStatement Object. Table: "+this.getTable(), Log);
		}

		try {
			deleteTable.executeUpdate();
		} catch(SQLException e) {
			throw new jException("jBDDelete/executeUpdate/SQLException", e.getErrorCode(), e.getMessage(), "Error on execute an PrepareStatement into a BD. Table: "+this.getTable(), Log);
		} finally {
			try { deleteTable.close(); } catch(SQLException e) {}
		}
	}
	public String getTable() throws jException{
		return Table;
	}
	public void setTable(String string)throws jException {
		Table = string;
	}
	/**
	 * Clear the DELETE sentence.
	 */
	public void Clear() throws jException {
		this.Fields.clear();
		this.Keys.clear();
		setTable("");
	}
}
