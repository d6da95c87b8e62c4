package com.gallaria.jBD;

import com.gallaria.jExceptions.jException;
import com.gallaria.jExceptions.jLog;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * jBDInsert is a class to mount a sentence of INSERT and this execute it into BD.
 * It uses PrepareStatement of JDBC.
 *
 */
public class jBDInsert
{
/*******************************************************************************
 * ATRIBUTOS/PROPIEDADES DE LA CLASE
 ******************************************************************************/
	private String    Table		= "";				// Nombre del Archivo/Tabla
	/**
	 * Column name mapped to a jBDRecord; the same key enumeration gives both the column order and
	 * the binding order.
	 */
	public Hashtable  Fields	= new Hashtable();	// Nombre y Valor de la celda
	private jLog	  Log		= new jLog();
	/**
	 * Constructor.
	 */
	public jBDInsert(jLog newLog) 	throws jException {
		Log = newLog;
	}
	/**
	 * Constructor.
	 */
	public jBDInsert(String newTable, jLog newLog) 	throws jException {
		Log = newLog;
		setTable(newTable);
	}
	/**
	 * Add a record to execute a SQL INSERT.
	 */
	public void addField(String Row, String Value)	throws jException
	{
		// Adding the same column name again replaces its earlier value.
		addItem(Fields, Row, new jBDRecord(Row, "String", Value));
	}
	/**
	 * Add a record to execute a SQL INSERT.
	 */
	public void addField(String Row, int Value)	throws jException
	{
		addItem(Fields, Row, new jBDRecord(Row, "int", new Integer(Value)));
	}
	/**
	 * Add a record to execute a SQL INSERT.
	 */
	public void addField(String Row, double Value)	throws jException
	{
		addItem(Fields, Row, new jBDRecord(Row, "double", new Double(Value)));
	}
	/**
	 * Add a record to execute a SQL INSERT.
	 */
	public void addField(String Row, long Value)	throws jException
	{
		addItem(Fields, Row, new jBDRecord(Row, "long", new Long(Value)));
	}
	/**
	 * Add an item to an specific Hashtable.
	 */
	private void addItem(Hashtable Table, String Row, Object Value) throws jException
	{
		if(Table.containsKey(Row))
			Table.remove(Row);
		Table.put(Row, Value);
	}
	/**
	 * Add a complete object to execute a record SQL INSERT.
	 */
	public void addjBDInsert(jBDInsert Object) throws jException
	{
		// Copies every field from the argument, overwriting columns with the same name.
		String Id				= "";
		Hashtable tmpFields     = Object.Fields;

		Enumeration enuFields 	= tmpFields.keys();
		while(enuFields.hasMoreElements()){
			Id = (String)enuFields.nextElement();
			addItem(this.Fields, Id, tmpFields.get(Id));
		}
	}
	/**
	 * Execute the INSERT sentence.
	 * @throws jException
	 */
	public void executeInsert(jBDConnection Connection) throws jException
	{
		boolean First					= true;
		PreparedStatement insertTable	= null;
		int         count				= 0;
		String      stringSQL			= "INSERT INTO "+getTable()+" (";
		Enumeration varEnumeration		= null;
		jBDRecord InsertRecord			= null;
		String      Id					= "";

		// Contruye la sentencia.
		varEnumeration = Fields.keys();
		while(varEnumeration.hasMoreElements()) {
			Id = (String)varEnumeration.nextElement();
			if(First) {
				// Column names are wrapped in double quotes, so they are matched as quoted
				// identifiers.
				stringSQL += "\""+Id+"\" ";
				First = false;
			} else stringSQL += ", \""+Id+"\" ";
		}
		// Emits one "?" per field, e.g. 3 fields give "VALUES (? , ? , ? )".
		stringSQL += ") VALUES (";
		varEnumeration  = Fields.keys();
		First					= true;
		// With no fields this produces "INSERT INTO T () VALUES ()".
		for(int k = 0 ; k < Fields.size() ; k++)
		{
			if(First)
			{
				stringSQL += "? ";
				First = false;
			} else stringSQL += ", ? ";
		}
		stringSQL += ")";
		try {
			insertTable		= Connection.con.prepareStatement(stringSQL);
		} catch(SQLException e)	{
			throw new jException("jBDInsert/executeInsert/SQLException", e.getErrorCode(), e.getMessage(), "Error on get an PrepareStatement of Connection Object. Table: "+getTable(), Log);
		}

		// Parameter index 1 matches the first column; Fields must not change between building the
		// text and binding the values.
		count = 1;
		// toma los campos y se los asigna al prepared.
		varEnumeration  = Fields.keys();

		try {
			while(varEnumeration.hasMoreElements())	{
				InsertRecord = (jBDRecord)Fields.get(varEnumeration.nextElement());
				// Only the types String, int, double and long are bound; any other type leaves its
				// parameter unset.
				if((InsertRecord.getType()).compareTo("String")==0) insertTable.setString(count, (String)InsertRecord.getValue());
				if((InsertRecord.getType()).compareTo("int")   	==0)insertTable.setInt(count, (Integer)InsertRecord.getValue());
				if((InsertRecord.getType()).compareTo("double")	==0)insertTable.setDouble(count, (Double)InsertRecord.getValue());
				if((InsertRecord.getType()).compareTo("long")  	==0)insertTable.setLong(count, (Long)InsertRecord.getValue());
				count++;
			}
		} catch(SQLException e) {
			try { insertTable.close(); } catch(SQLException e1) {}
			throw new jException("jBDInsert/executeInsert/SQLException", e.getErrorCode(), e.getMessage(), "Error on set an parameter on a PrepareStatement Object. Table: "+getTable(), Log);
		}
		try {
			insertTable.executeUpdate();
		} catch(SQLException e) {
			throw new jException("jBDInsert/executeInsert/SQLException", e.getErrorCode(), e.getMessage(), "Error on execute an PrepareStatement into a BD. Table: "+getTable(), Log);
		} finally {
			try { insertTable.close(); } catch(SQLException e) {}
		}
	}
	public String getTable() throws jException{
		return Table;
	}
	public void setTable(String string)throws jException {
		Table = string;
	}
	/**
	 * Clear the INSERT sentence.
	 */
	public void Clear() throws jException {
		this.Fields.clear();
		setTable("");
	}
}
