package com.gallaria.jBD;

import com.gallaria.jExceptions.jException;
import com.gallaria.jExceptions.jLog;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds one parameterised UPDATE from two maps: Fields become the SET list and Keys become the
 * WHERE equalities. Hashtable order is not fixed, so SQL text and parameter binding must both walk
 * the same map again.
 */
public class jBDUpdate {
	//
	// UPDATE Table SET Field1='VAL1', Field2='VAL2'..FieldN='Valn'
	// WHERE Key1=VAL1 AND Key2=VAL2
	//
	// Propiedades privadas
	private String Table="";
	/**
	 * Public so addjBDUpdate can read another instance's maps; values are jBDRecord entries keyed
	 * by column name.
	 */
	public Hashtable Keys=new Hashtable();
	public Hashtable Fields=new Hashtable();

	/**
	 * Column names, matched case-insensitively against Fields keys, that updateTime sets to
	 * CURRENT TIME after the main update.
	 */
	public Vector oFieldsTime = new Vector();

	// Objetos varios
	private jLog Log=new jLog();

	//
	// Constructor
	public jBDUpdate(jLog newLog) throws jException
	{
		Log=newLog;
	}
	//
	// Constructor
	public jBDUpdate(String newTable, jLog newLog) throws jException
	{
		Log=newLog;
		setTable(newTable);
	}
	//
	// *********************************	
	// *		Funciones Genericas      *	
	// *********************************
	//
	// Agregar y sobrescribir campos, modificara valores de la tabla
	// String, int, double, long
	public void updateField(String Row, String Value) throws jException {
		addItem(Fields, Row, new jBDRecord(Row, "String", Value)); 
	}
	public void updateField(String Row, int Value) throws jException {
		addItem(Fields, Row, new jBDRecord(Row, "int", new Integer(Value))); 
	}
	public void updateField(String Row, double Value) throws jException {
		addItem(Fields, Row, new jBDRecord(Row, "double", new Double(Value))); 
	}
	public void updateField(String Row, long Value) throws jException {
		addItem(Fields, Row, new jBDRecord(Row, "long", new Long(Value)));
	}

	//
	// Agregar y sobrescribir campos clave, se usaran para indicar los 
	// parametros por los cuales se modificara la tabala
	// String, int, double, long
	public void addKey(String Row, String Value) throws jException {
		addItem(Keys, Row, new jBDRecord(Row, "String", Value)); 
	}
	public void addKey(String Row, int Value) throws jException {
		addItem(Keys, Row, new jBDRecord(Row, "int", new Integer(Value))); 
	}
	public void addKey(String Row, double Value) throws jException {
		addItem(Keys, Row, new jBDRecord(Row, "double", new Double(Value))); 
	}
	public void addKey(String Row, long Value) throws jException {
		addItem(Keys, Row, new jBDRecord(Row, "long", new Long(Value))); 
	}
	
	// Agregar elementos a una de las colecciones
	private void addItem(Hashtable Table, String Row, Object Value) throws jException {
		// Replaces any earlier entry, so the last call for a column wins; Hashtable.put would also
		// overwrite on its own.
		if (Table.containsKey(Row))	Table.remove(Row);	
		Table.put(Row, Value);
	}
	
	// Se puede agregar un comando UPDATE completo a este Objeto
	public void addjBDUpdate(jBDUpdate other) throws jException {
		// Construcion de prefijos
		String				Id="";
		Hashtable			tmpKeys;
		Hashtable			tmpFields;

		// Entries from the other update overwrite ours for the same column; its table name is not
		// copied.
		tmpKeys=other.Keys;
		tmpFields=other.Fields;
		Enumeration enuKeys=tmpKeys.keys();
		while(enuKeys.hasMoreElements())
		{
			Id=(String)enuKeys.nextElement();
			addItem(Keys, Id, tmpKeys.get(Id));
		}
		Enumeration enuFields=tmpFields.keys();
		while(enuFields.hasMoreElements())
		{
			Id=(String)enuFields.nextElement();
			addItem(Fields, Id, tmpFields.get(Id));
		}
	}
	
	//
	// Ejecuta la sentencia UPDATE sobre la tabla configurada
	// a través del objeto 'connection'
	public void executeUpdate(jBDConnection Connection) throws jException {
		// Variables de trabajo, utilizadas para crear la sintaxis de 
		// la sentencia SQL y a la vez sus parametros, de tipo y valor
		boolean						FirstTime=true;
		PreparedStatement 			updateTable=null;
		
		// Construcion de prefijos
		String 						stringSQL="UPDATE " + getTable() + " SET ";
		Enumeration					varEnumeration=null;
		jBDRecord					UpdateRecord=null;
		String						Id="";
		
		// Agregar el nombre de las columnas y sus ? como parametros
		varEnumeration=Fields.keys();
		// With Fields empty nothing follows SET, giving invalid SQL that prepareStatement will
		// reject.
		while(varEnumeration.hasMoreElements())
		{
			Id=(String)varEnumeration.nextElement();
			// Preguntar si es el primer elemento de la sentencia
			if(FirstTime)
			{
				stringSQL=stringSQL + Id + " = ? ";
				FirstTime=false;
			}	
			else
			{
				stringSQL=stringSQL + ", " + Id + " = ? ";
			}
		}
		// Agregar las Keys como parametros
		if(Keys.size()>0)
		{
			stringSQL=stringSQL + "WHERE ";
			varEnumeration=Keys.keys();
			FirstTime=true;
			while(varEnumeration.hasMoreElements())
			{
				Id=(String)varEnumeration.nextElement();
				// Preguntar si es el primer elemento de la sentencia
				if(FirstTime)
				{
					stringSQL=stringSQL + Id + " = ? ";
					FirstTime=false;
				}	
				else
					stringSQL=stringSQL + "AND " + Id + " = ? ";
			}
		}
		// Prepara la sentencia PrepareStatement
		try
		{
			updateTable = Connection.con.prepareStatement(stringSQL);
		}
		catch (SQLException e)
		{
			throw new jException("jBDUpdate/executeUpdate/SQLException",e.getErrorCode(),e.getMessage(),
				new StringBuffer("Error on get an PrepareStatement of Connection Object. Table: ").append(getTable()).toString(),Log);
		}
		
		// Agregar la asignación de valores de los campos y de la comparacion del 'WHERE'
		int count=1;
		// Re-enumerates the same unchanged map as the SQL builder, relying on Hashtable giving the
		// same order both times.
		varEnumeration=Fields.keys();
		try
		{
			while(varEnumeration.hasMoreElements())
			{
				UpdateRecord=(jBDRecord)Fields.get(varEnumeration.nextElement());
				// A type outside String, int, double or long binds nothing, leaving that ? unset,
				// and executeUpdate then fails.
				if (UpdateRecord.getType().compareTo("String")==0) {
					updateTable.setString(count, (String)UpdateRecord.getValue());
				}
				if (UpdateRecord.getType().compareTo("int")==0)
					updateTable.setInt(count, ((Integer)UpdateRecord.getValue()).intValue());
				if (UpdateRecord.getType().compareTo("double")==0)
					updateTable.setDouble(count, ((Double)UpdateRecord.getValue()).doubleValue());
				if (UpdateRecord.getType().compareTo("long")==0)
					updateTable.setLong(count, ((Long)UpdateRecord.getValue()).longValue());
				count++;
			}
			varEnumeration=Keys.keys();
			while(varEnumeration.hasMoreElements())
			{
				UpdateRecord=(jBDRecord)Keys.get(varEnumeration.nextElement());
				if (UpdateRecord.getType().compareTo("String")==0)
					updateTable.setString(count, (String)UpdateRecord.getValue());
				if (UpdateRecord.getType().compareTo("int")==0)
					updateTable.setInt(count, ((Integer)UpdateRecord.getValue()).intValue());
				if (UpdateRecord.getType().compareTo("double")==0)
					updateTable.setDouble(count, ((Double)UpdateRecord.getValue()).doubleValue());
				if (UpdateRecord.getType().compareTo("long")==0)
					updateTable.setLong(count, ((Long)UpdateRecord.getValue()).longValue());
				count++;
			}
		}
		catch (SQLException e)
		{
			try { updateTable.close(); } catch(SQLException e1) {}
			throw new jException("jBDUpdate/executeUpdate/SQLException",e.getErrorCode(),e.getMessage(),
				new StringBuffer("Error on set an parameter on a PrepareStatement Object. Table: ").append(getTable()).toString(),Log);
		}
				
		// Ejecutar sentencia UPDATE en la BD
		try
		{
			updateTable.executeUpdate();
			
			// Runs a second UPDATE only when time fields are listed; its result is printed, never
			// thrown, so the main update stands either way.
			if ( oFieldsTime != null && oFieldsTime.size() > 0 ){
				int iUpdateTime = updateTime(Connection, getTable() );
				if ( iUpdateTime != 1 ){
					System.out.println("Error");
				}
				else{
					System.out.println("Ejecutó");
				}
				
			}
		}
		catch (SQLException e)
		{	
			throw new jException("jBDUpdate/executeUpdate/SQLException",e.getErrorCode(),e.getMessage(),
				new StringBuffer("Error on execute an PrepareStatement into a BD. Table: ").append(getTable()).toString(),Log);
		}	
		finally
		{
			try { updateTable.close(); } catch(SQLException e) {}
		}
	}
	
	
	/**
	 * Utilizar un campo general para poner la fecha y hora actual del servidor a UPDATE's realizados
	 */
	public int updateTime(jBDConnection Connection, String sTable ){
		
		int iReturn = 0;
		
		  // Variables de trabajo, utilizadas para crear la sintaxis de 
		  // la sentencia SQL y a la vez sus parametros, de tipo y valor
		  String             sUpdate     = "UPDATE " + sTable + " SET ";
		  boolean            bFirstTime  = true;
		  Enumeration        oEnumeration= null; 
		  jBDRecord          UpdateRecord= null;
		  String             sField = "";
		  PreparedStatement  updateTable = null;
		  
		  //Agregar el nombre de los campos para los que se requiere poner FECHA y HORA
		  oEnumeration=Fields.keys();
		  while ( oEnumeration.hasMoreElements() ){
			  sField=(String)oEnumeration.nextElement();
			  //Buscar si esta dentro de los campos seleccionados
			  if ( fn_bSearchFields( sField, oFieldsTime ) ){ 
				
				 // Preguntar si es el primer elemento de la sentencia
				 if( bFirstTime ){
				    sUpdate = sUpdate + sField + " = CURRENT TIME ";
				    bFirstTime=false;
				 }	
				 else{
				      sUpdate=sUpdate + ", " + sField + " = CURRENT TIME " ;
				 }
			  }
		  }

		  // Agregar Keys como parametros
		  String sFieldKey = "";
		  if( Keys.size() > 0 ){
			  sUpdate = sUpdate + "WHERE ";
			  oEnumeration=Keys.keys();
			  bFirstTime=true;
			  while( oEnumeration.hasMoreElements() ){
				  sFieldKey=(String)oEnumeration.nextElement();
				  // Preguntar si es el primer elemento de la sentencia
				  if (bFirstTime){
				     sUpdate=sUpdate + sFieldKey + " = ? ";
				     bFirstTime=false;
				  }	
				  else{ 
					  sUpdate=sUpdate + "AND " + sFieldKey + " = ? ";
				  }
			  }
		  }
		  
		// Agregar la asignación de valores para la comparacion del 'WHERE'
		int count=1;

		try {
			updateTable = Connection.con.prepareStatement( sUpdate );
			oEnumeration=Keys.keys();
			while(oEnumeration.hasMoreElements())
			{
				UpdateRecord=(jBDRecord)Keys.get(oEnumeration.nextElement());
				if (UpdateRecord.getType().compareTo("String")==0)
					updateTable.setString(count, (String)UpdateRecord.getValue());
				if (UpdateRecord.getType().compareTo("int")==0)
					updateTable.setInt(count, ((Integer)UpdateRecord.getValue()).intValue());
				if (UpdateRecord.getType().compareTo("double")==0)
					updateTable.setDouble(count, ((Double)UpdateRecord.getValue()).doubleValue());
				if (UpdateRecord.getType().compareTo("long")==0)
					updateTable.setLong(count, ((Long)UpdateRecord.getValue()).longValue());
				count++;
			}			
			iReturn = updateTable.executeUpdate();
		} 
		catch (SQLException e1) {
			
			e1.printStackTrace();
			iReturn = e1.getErrorCode();
			
		} catch (jException e2){
			e2.printStackTrace();
			// getCISErrorCode is a string; a non-numeric code makes parseInt throw
			// NumberFormatException out of this method.
			iReturn = Integer.parseInt(e2.getCISErrorCode());
		} finally {
			try { if (updateTable != null) updateTable.close(); } catch (SQLException e3) {}
		}
		
		return iReturn;  
	}
	
	//
	// Bisqueda de campos
	private boolean fn_bSearchFields( String sFieldKey, Vector oFields ){
		
		boolean bExist = false;
		 
		for ( int i=0; i<oFields.size(); i++ )
		{
			if ( ((String)oFields.get(i)).equalsIgnoreCase(sFieldKey) ){
				bExist = true;
				break;
			}
		}		

		return bExist;
	}
	
	//
	// Funciones de acceso a atributos protegidos
	public String getTable() throws jException
	{	
		return Table;
	}
	public void setTable(String string) throws jException
	{
		Table=string;
	}
	//
	// Limpiar Objeto
	public void Clear() throws jException
	{
		Fields.clear();
		Keys.clear();
		setTable("");
	}

}
