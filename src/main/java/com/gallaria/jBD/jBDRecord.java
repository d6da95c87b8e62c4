/*
 * Holds one named, typed value for a SQL statement; jBDInsert and jBDDelete store these in their
 * Hashtables keyed by column name and read the type tag and value back when binding parameters.
 */
package com.gallaria.jBD;

import com.gallaria.jExceptions.jException;

/**
 * Clase donde se definen los registros en las transacciones con la BD.
 */

public class jBDRecord
{
/*******************************************************************************
 * ATRIBUTOS/PROPIEDADES DE LA CLASE
 ******************************************************************************/
private String		Id				= ""; 
/**
 * Tag that jBDInsert and jBDDelete compare exactly against "String", "int", "double" or "long" to
 * pick the setter; any other tag binds nothing to its placeholder.
 */
private String		Type			= ""; 
/**
 * Must hold the wrapper matching Type, e.g. an Integer for "int", because the value is cast to it
 * before binding.
 */
private Object		Value			= null;

public jBDRecord () throws jException{
	super();
}
/**
 * Constructor
 * 
 * @throws jException
 */
public jBDRecord (String newId, String newType, Object newValue) throws jException{
	Id			= newId;
	Type		= newType;
	Value		= newValue;
}
public String getId() throws jException {
	return Id;
}
public Object getValue() throws jException {
	return Value;
}
public String getType() throws jException {
	return Type;
}
public void setId(String string) throws jException {
	Id = string;
}
public void setValue(Object object) throws jException {
	Value = object;
}
public void setType(String string) throws jException {
	Type = string;
}
}
