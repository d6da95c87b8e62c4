/*
 * Turns XML result documents into the structures the pages use. From groups of five values it
 * builds a list of jTreeNode; from rows it builds a Vector of Hashtable rows; it also builds a
 * Vector of three-element tab records in the form jTabs reads. The last converter emits a
 * JavaScript block that builds a navigation-bar menu from the MENUS rows of a jGeneralParameters
 * tree. The table and tab converters use XPath, treating the ROW whose RECORD attribute is '1' as
 * the source of header or tab values and the other rows as data. Failures inside their try blocks
 * yield an empty collection or empty string rather than an exception. xpathLiteral quotes the menu
 * id before it goes into a query.
 */
package com.gallaria.jTags;

import com.gallaria.jGeneral.jGeneralParameters;
import com.sun.org.apache.xpath.internal.XPathAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class jTagXMLUtilities {
	public jTagXMLUtilities() {
	}

	public Collection ConvertXmlToTree(Document doc) {
		String Nodo = "";
		String Icono = "";
		String Descripcion = "";
		String Action = "";
		String ToolTip = "";

		NodeList nodelist = null;
		Collection treenodes = new ArrayList();

		try {
			// Selects every _3 element under a ROW, in document order; the loop regroups them in
			// fives.
			nodelist = XPathAPI.selectNodeList(doc, "/BITMAP/ROW/_3");
		} catch (Exception e1) {
			return new ArrayList();
		}
		// each tree node spans five consecutive _3 elements
		for (int k = 0; k < nodelist.getLength(); k += 5) {
			// Each group holds node, icon, description, action and tooltip in that order. For
			// example, ten _3 elements give two jTreeNodes, from items 0-4 and 5-9, and each value
			// is trimmed.
			Nodo = nodelist.item(k).getFirstChild().getNodeValue();
			Icono = nodelist.item(k + 1).getFirstChild()
					.getNodeValue();
			Descripcion = nodelist.item(k + 2).getFirstChild()
					.getNodeValue();
			Action = nodelist.item(k + 3).getFirstChild()
					.getNodeValue();
			ToolTip = nodelist.item(k + 4).getFirstChild()
					.getNodeValue();

			treenodes.add(new jTreeNode(Nodo.trim(), Icono.trim(), Descripcion
					.trim(), Action.trim(), ToolTip.trim()));
		}

		return treenodes;
	}

	public Vector ConvertXmlToTable(Document doc) {
		Vector Table = new Vector();

		NodeList nodelist = null;
		Vector Header = new Vector();
		try {
			// Header names come from the _254 children of the RECORD='1' row, kept in document
			// order.
			nodelist = XPathAPI.selectNodeList(doc,
					"/BITMAP/ROW[attribute::RECORD='1']/_254");
			for (int k = 0; k < nodelist.getLength(); k++)
				Header.add(nodelist.item(k).getFirstChild()
						.getNodeValue());
		} catch (Exception e1) {
			return new Vector();
		}

		try {
			nodelist = XPathAPI.selectNodeList(doc,
					"/BITMAP/ROW[attribute::RECORD!='1']");

			for (int k = 0; k < nodelist.getLength(); k++) {
				NodeList Registro = nodelist.item(k).getChildNodes();
				Hashtable Record = new Hashtable();
				// The last child of each row is not shown as a cell; its text becomes the
				// process() argument on every cell's link. Cell l is keyed by header l, or by its
				// 1-based position when the headers run out. With two headers and four shown
				// cells, the keys are the two headers, then "3" and "4".
				for (int l = 0; l < Registro.getLength() - 1; l++) {
					String cabecera = String.valueOf(l + 1);
					if (l < Header.size()) {
						cabecera = (String) Header.get(l);
					}
					Record
							.put(
									cabecera,
									"<A HREF=\"#\" "
											+ "ONCLICK=\"javascript:process('"
											+ jTreeNode.escapeJs(Registro
													.item(
															Registro
																	.getLength() - 1)
													.getFirstChild()
													.getNodeValue())
											+ "');\">"
											+ jTreeNode.escapeHtml(Registro.item(l)
													.getFirstChild()
													.getNodeValue()) + "</A>");
				}
				// Rows are Hashtables, so cell order is not kept and cells must be looked up by
				// header key.
				Table.add(Record);
			}
		} catch (Exception e1) {
			return new Vector();
		}

		return Table;
	}

	public Vector ConvertXmlToTabs(Document doc) {
		Vector Tabs = new Vector();

		try {
			NodeList nodelist1 = null;
			NodeList nodelist2 = null;
			String tabChars = null;

			nodelist1 = XPathAPI.selectNodeList(doc, "/BITMAP/ROW[attribute::RECORD='1']/_254");
			nodelist2 = XPathAPI.selectNodeList(doc, "/BITMAP/ROW[attribute::RECORD='1']/_253");
			// _255 holds one character per tab. If the _255 node is missing, this line throws and
			// the method returns an empty Vector.
			tabChars = XPathAPI.selectSingleNode(doc, "/BITMAP/ROW[attribute::RECORD='1']/_255").getFirstChild().getNodeValue();

			for (int k = 0; k < nodelist1.getLength(); k++) {
				Vector tmp = new Vector();
				tmp.add(nodelist1.item(k).getFirstChild().getNodeValue());
				if (k < nodelist2.getLength()) {
					tmp.add(nodelist2.item(k).getFirstChild().getNodeValue());
				} else {
					tmp.add("");
				}
				// Tab k takes the k-th character of that text: "AB" gives "A" for tab 1, "B" for
				// tab 2 and "" for any later tab. Missing _253 values beyond its length also
				// become "".
				if (k < tabChars.length()) {
					tmp.add(tabChars.substring(k, k + 1));
				} else {
					tmp.add("");
				}
				Tabs.add(tmp);
			}
		} catch (Exception e1) {
			return new Vector();
		}

		return Tabs;
	}

	public String ConvertXmlToMenu(jGeneralParameters data, String item)
	{
		String Cadena = "";
		String temp = "dhtmlMenu = new NavBarMenu(170, 170);\n";
		NodeList AD_OPTION_ID = null, AD_ITEM_ID = null, AD_MENU_DESC = null, AD_FUNC_ID = null;
		// String.valueOf turns a null item into the text "null", so the query then looks for ID
		// "null" instead of failing.
		String itemLiteral = xpathLiteral(String.valueOf(item));

		System.out.println("Entro");

		Cadena = Cadena + "<script language=\"JavaScript\">\n";
		Cadena = Cadena + "var myNavBar1 = new NavBar(0);\n";
		Cadena = Cadena + "var dhtmlMenu;\n";
		try {
			// The four lists are read in parallel by index, so each matching ROW needs all four
			// child elements for the k-th entries to belong together.
			AD_OPTION_ID = data.RetrieveDataNodeList("/ROOT/MENUS/ROW[attribute::ID=" + itemLiteral + "]/AD_OPTION_ID");
			AD_ITEM_ID = data.RetrieveDataNodeList("/ROOT/MENUS/ROW[attribute::ID=" + itemLiteral + "]/AD_ITEM_ID");
			AD_MENU_DESC = data.RetrieveDataNodeList("/ROOT/MENUS/ROW[attribute::ID=" + itemLiteral + "]/AD_MENU_DESC");
			AD_FUNC_ID = data.RetrieveDataNodeList("/ROOT/MENUS/ROW[attribute::ID=" + itemLiteral + "]/AD_FUNC_ID");

			for (int k = 0; k < AD_OPTION_ID.getLength(); k++) {
				String strAD_OPTION_ID = AD_OPTION_ID.item(k).getFirstChild().getNodeValue();
				String strAD_ITEM_ID = AD_ITEM_ID.item(k).getFirstChild().getNodeValue();
				String strAD_MENU_DESC = AD_MENU_DESC.item(k).getFirstChild().getNodeValue();
				String strAD_FUNC_ID = AD_FUNC_ID.item(k).getFirstChild().getNodeValue();

				// An AD_ITEM_ID of "00" opens a new menu. The first time, temp only creates
				// dhtmlMenu; afterwards it also adds the finished menu to the bar before creating
				// the next.
				if (strAD_ITEM_ID.equals("00")) Cadena = Cadena + temp;
				// An AD_FUNC_ID of "0000" gives an item with an empty action; any other id becomes
				// a menu('id') call.
				if (strAD_FUNC_ID.equals("0000"))
					Cadena = Cadena + "dhtmlMenu.addItem(new NavBarMenuItem(\"" + strAD_MENU_DESC.trim() + "\", \"\"))\n";
				else
					Cadena = Cadena + "dhtmlMenu.addItem(new NavBarMenuItem(\"" + strAD_MENU_DESC.trim() + "\", \"javascript:menu('" + strAD_FUNC_ID + "')\"));\n";
				temp = "myNavBar1.addMenu(dhtmlMenu);\ndhtmlMenu = new NavBarMenu(170, 170);\n";
				// The final row closes the last open menu; with no matching rows, no menu is
				// created or added.
				if (k == AD_OPTION_ID.getLength() - 1)
					Cadena = Cadena + "myNavBar1.addMenu(dhtmlMenu);\n";
			}
			System.out.println("Salio");
		} catch (Exception e1) {
			e1.printStackTrace();
			// On failure the whole script, including the opening tag written above, is discarded.
			return "";
		}

		Cadena = Cadena + "myNavBar1.setColors(\"#CEE4FB\", \"#161E5F\", \"#CEE4FB\", \"#FFFFFF\", \"#7FBBD5\", \"#000000\", \"#7FBBD5\", \"#161E5F\", \"#CEE4FB\");\n";
		Cadena = Cadena + "myNavBar1.setFonts(\"Verdana, Geneva, Arial, Helvetica, sans-serif\", \"plain\", \"bold\", \"8pt\", \"Verdana, Geneva, Arial, Helvetica, sans-serif\", \"plain\", \"normal\", \"8pt\");\n";
		Cadena = Cadena + "var fullWidth;\n";
		Cadena = Cadena + "function init() {\n";
		Cadena = Cadena + "  fullWidth = getWindowWidth() - (isMinNS4 && getWindowHeight() < getPageHeight() ? 16 : 0);\n";
		Cadena = Cadena + "  myNavBar1.resize(fullWidth);\n";
		Cadena = Cadena + "  myNavBar1.create();\n";
		Cadena = Cadena + "  myNavBar1.setzIndex(2);\n";
		Cadena = Cadena + "}\n";
		Cadena = Cadena + "</script>\n";

		return Cadena;
	}

	private static String xpathLiteral(String value) {
		// Picks the quoting XPath 1.0 allows: single quotes if the value has none, otherwise
		// double quotes, otherwise concat of single-quoted pieces. For example, a'b" becomes
		// concat('a', "'", 'b"').
		if (value.indexOf('\'') == -1) return "'" + value + "'";
		if (value.indexOf('"') == -1) return "\"" + value + "\"";
		StringBuffer sb = new StringBuffer("concat('");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'') sb.append("', \"'\", '");
			else sb.append(c);
		}
		sb.append("')");
		return sb.toString();
	}
}
