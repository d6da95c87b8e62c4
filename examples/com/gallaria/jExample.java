/*
 * Walks one database connection through the library's main uses, in order. It opens the connection
 * and loads the general-parameters script, then inserts two CUSTOMERS rows, updates one and
 * deletes the other, and lists what is left. It then calls a Java method as a stored procedure,
 * reads menu rows through jGeneralParameters and prints the menu script built from them. Every
 * step shares the one open connection, so jClose comes last.
 */
package com.gallaria;

import com.gallaria.jBD.jBDConnection;
import com.gallaria.jBD.jBDDelete;
import com.gallaria.jBD.jBDInsert;
import com.gallaria.jBD.jBDStoredProcedure;
import com.gallaria.jBD.jBDUpdate;
import com.gallaria.jExceptions.jLog;
import com.gallaria.jGeneral.jGeneralParameters;
import com.gallaria.jTags.jTagXMLUtilities;

import java.sql.ResultSet;

/**
 * One short example of the library, on the AS/400 stand-in of stubs/.
 * Run it with: mvn -B -q test-compile exec:java
 */
public class jExample
{
	/**
	 * The GREET alias below binds to this method, so calling the procedure with "Anna" returns
	 * "Hello, Anna".
	 */
	public static String greet(String name)
	{
		return "Hello, " + name;
	}

	public static void main(String[] args) throws Exception
	{
		jLog Log = new jLog(System.out);
		jBDConnection BD = new jBDConnection();
		BD.jOpenAS400("localhost", "EXAMPLE", "user", "password", Log);
		// Runs before the menu insert further down, because AXEL_DESKTOP_MENU is not created
		// anywhere else here.
		BD.jExecuteUpdate("RUNSCRIPT FROM 'classpath:general_parameters.sql'");
		BD.jExecuteUpdate("CREATE TABLE CUSTOMERS (ID INT, NAME VARCHAR(20), CHANGED VARCHAR(30))");

		jBDInsert insert = new jBDInsert("CUSTOMERS", Log);
		insert.addField("ID", 1);
		insert.addField("NAME", "Ann");
		insert.executeInsert(BD);
		// The insert builder is reused, and adding a field name again replaces its value, so this
		// second insert writes ID 2 with Bob.
		insert.addField("ID", 2);
		insert.addField("NAME", "Bob");
		insert.executeInsert(BD);

		jBDUpdate update = new jBDUpdate("CUSTOMERS", Log);
		update.addKey("ID", 1);
		update.updateField("NAME", "Anna");
		update.updateField("CHANGED", "");
		// Listing CHANGED in oFieldsTime makes the update write the current time into it instead
		// of the empty value given above.
		update.oFieldsTime.add("CHANGED");
		update.executeUpdate(BD);

		jBDDelete delete = new jBDDelete("CUSTOMERS", Log);
		delete.addKey("ID", 2);
		delete.executeDelete(BD);

		// Only row 1 is left, now named Anna and with a time in CHANGED.
		ResultSet rs = BD.jExecuteQuery("SELECT ID, NAME, CHANGED FROM CUSTOMERS");
		while(rs.next())
			System.out.println("Row: " + rs.getInt(1) + " " + rs.getString(2) + " changed at " + rs.getString(3));

		BD.jExecuteUpdate("CREATE ALIAS GREET FOR 'com.gallaria.jExample.greet'");
		jBDStoredProcedure procedure = new jBDStoredProcedure(Log);
		procedure.setPrepareStatement("{call GREET(?)}", BD);
		procedure.addString("Anna");
		rs = procedure.jExecuteStoreProcedure();
		rs.next();
		System.out.println("Procedure: " + rs.getString(1));

		BD.jExecuteUpdate("INSERT INTO AXEL_DESKTOP_MENU VALUES ('1', '1', '00', 'File', '0000'), ('1', '2', '01', 'Open', 'F001')");
		// jGeneralParameters takes two connections, and here one database serves as both.
		jGeneralParameters params = new jGeneralParameters(BD, BD, Log);
		// RECORD counts the rows in the order they were read, from 1, so '2' picks the Open row.
		System.out.println("Value: " + params.RetrieveDataString("/ROOT/MENUS/ROW[attribute::RECORD='2']/AD_MENU_DESC"));
		System.out.println(new jTagXMLUtilities().ConvertXmlToMenu(params, "1"));
		BD.jClose();
	}
}
