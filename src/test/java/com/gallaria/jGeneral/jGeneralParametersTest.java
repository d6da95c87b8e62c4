/*
 * Tests jGeneralParameters, which is built from two connections and then answers XPath queries
 * over /ROOT sections for transactions, bitmaps, configuration and menus. It also tests
 * jTagXMLUtilities.ConvertXmlToMenu, which turns one menu's rows into script. Both databases come
 * from the same script, then BD1 gets transaction and bitmap rows and BD2 gets configuration and
 * menu rows. A separate check proves that building the parameters closes the Statements it opens
 * on BD1.
 */
package com.gallaria.jGeneral;

import static org.junit.Assert.*;

import com.gallaria.jBD.jBDBuildersTest;
import com.gallaria.jBD.jBDConnection;
import com.gallaria.jExceptions.jLog;
import com.gallaria.jTags.jTagXMLUtilities;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class jGeneralParametersTest
{
	jLog Log = new jLog(System.out, 0);
	jBDConnection BD1 = new jBDConnection(), BD2 = new jBDConnection();
	jGeneralParameters params;

	static void open(jBDConnection BD, String name) throws Exception
	{
		// INIT runs the script whenever a connection opens this in-memory database.
		BD.jOpen("org.h2.Driver", "jdbc:h2:mem:" + name + ";INIT=RUNSCRIPT FROM 'classpath:general_parameters.sql'", "sa", "");
	}

	@Before
	public void setUp() throws Exception
	{
		open(BD1, "gp1");
		open(BD2, "gp2");
		BD1.jExecuteUpdate("INSERT INTO AXLE_MDW_TRX VALUES ('T1'), ('42')");
		BD1.jExecuteUpdate("INSERT INTO AXLE_MDW_DD VALUES ('D1')");
		BD2.jExecuteUpdate("INSERT INTO AXEL_DESKTOP_CONFIG VALUES ('C1')");
		// Menu 1 holds two '00' header rows, each followed by a '01' item. 'Open ' has a trailing
		// space the script must trim, and menu 2's row must stay out of menu 1's script.
		BD2.jExecuteUpdate("INSERT INTO AXEL_DESKTOP_MENU VALUES ('1','1','00','File','0000'), ('1','2','01','Open ','F001'), "
				+ "('1','3','00','Edit','0000'), ('1','4','01','Copy','F002'), ('2','5','00','Other','F009')");
		params = new jGeneralParameters(BD1, BD2, Log);
	}

	@After
	public void tearDown() throws Exception
	{
		BD1.jClose();
		BD2.jClose();
	}

	@Test
	public void readsTheFourTablesByXPath() throws Exception
	{
		assertEquals("T1", params.RetrieveDataString("/ROOT/TRANSACTIONS/ROW[attribute::ID='T1']/TRX_ID"));
		// RECORD counts rows in read order from 1, so the second transaction row '42' is read back
		// as the integer 42.
		assertEquals(42, params.RetrieveDataInteger("/ROOT/TRANSACTIONS/ROW[attribute::RECORD='2']/TRX_ID"));
		assertEquals("D1", params.RetrieveDataNode("/ROOT/BITMAP/ROW[attribute::RECORD='1']").getAttributes().getNamedItem("ID").getNodeValue());
		assertEquals("C1", params.RetrieveDataString("/ROOT/CONFIGURATION/ROW[attribute::ID='C1']/DF_ID"));
		assertEquals(4, params.RetrieveDataNodeList("/ROOT/MENUS/ROW[attribute::ID='1']").getLength());
		// Each menu row has five child elements, one per column.
		assertEquals(5, params.RetrieveDataNode("/ROOT/MENUS/ROW[attribute::RECORD='5']").getChildNodes().getLength());

		// A path that matches nothing gives "", 0, null or an empty list rather than an exception.
		assertEquals("", params.RetrieveDataString("/ROOT/NONE"));
		assertEquals(0, params.RetrieveDataInteger("/ROOT/NONE"));
		assertNull(params.RetrieveDataNode("/ROOT/NONE"));
		assertEquals(0, params.RetrieveDataNodeList("/ROOT/NONE").getLength());

		List<Statement> statements = new ArrayList<>();
		BD1.con = jBDBuildersTest.tracking(BD1.con, statements);
		new jGeneralParameters(BD1, BD2, Log);
		// Building the parameters opens Statements on BD1, and the first two must be closed.
		assertTrue(statements.get(0).isClosed() && statements.get(1).isClosed());
	}

	@Test
	public void writesTheMenuScriptOfOneMenu() throws Exception
	{
		// Each '00' row starts a new NavBarMenu with an empty link, and each '01' row adds an item
		// linking to javascript:menu with its code.
		String script = new jTagXMLUtilities().ConvertXmlToMenu(params, "1");
		assertTrue(script, script.contains("var dhtmlMenu;\n"
				+ "dhtmlMenu = new NavBarMenu(170, 170);\n"
				+ "dhtmlMenu.addItem(new NavBarMenuItem(\"File\", \"\"))\n"
				+ "dhtmlMenu.addItem(new NavBarMenuItem(\"Open\", \"javascript:menu('F001')\"));\n"
				+ "myNavBar1.addMenu(dhtmlMenu);\ndhtmlMenu = new NavBarMenu(170, 170);\n"
				+ "dhtmlMenu.addItem(new NavBarMenuItem(\"Edit\", \"\"))\n"
				+ "dhtmlMenu.addItem(new NavBarMenuItem(\"Copy\", \"javascript:menu('F002')\"));\n"
				+ "myNavBar1.addMenu(dhtmlMenu);\nmyNavBar1.setColors("));
		assertFalse(script.contains("Other"));
	}
}
