package com.gallaria.jUtilities;

import com.gallaria.jBD.jBDConnection;
import com.gallaria.jExceptions.jException;
import com.gallaria.jExceptions.jLog;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds DOM documents, also from the rows of a SQL sentence.
 */
public class jXMLUtilities
{
	/**
	 * Create a new empty Document.
	 * @throws jException
	 */
	public Document NewDocument(jLog Log) throws jException
	{
		try{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch(ParserConfigurationException e) {
			throw new jException("jXMLUtilities/NewDocument/ParserConfigurationException", -1, e.getMessage(), "Error on create a XML Document.", Log);
		}
	}
	/**
	 * Execute a SQL Sentence and return its rows as root/ROW[@RECORD,@ID]/COLUMN elements.
	 * @throws jException
	 */
	public Document execSQLtoXML(String sentence, String root, String idColumn, jBDConnection connection, jLog Log) throws jException
	{
		// Rows T1 and 42 of a column TRX_ID, with idColumn TRX_ID, give ROW RECORD="1" ID="T1" and
		// ROW RECORD="2" ID="42", each with a TRX_ID child.
		Document doc	= NewDocument(Log);
		Element eRoot	= doc.createElement(root);
		doc.appendChild(eRoot);
		try{
			ResultSet rs			= connection.jExecuteQuery(sentence);
			ResultSetMetaData meta	= rs.getMetaData();
			int record				= 0;
			while(rs.next()) {
				Element row = doc.createElement("ROW");
				row.setAttribute("RECORD", String.valueOf(++record));
				// idColumn must name a column of the result or getString throws; a NULL id becomes
				// the text "null".
				row.setAttribute("ID", String.valueOf(rs.getString(idColumn)));
				for(int k = 1 ; k <= meta.getColumnCount() ; k++) {
					// Each column label becomes an element name and must be a valid XML name, or
					// createElement throws a DOMException, which is not an SQLException.
					Element column	= doc.createElement(meta.getColumnLabel(k));
					String value	= rs.getString(k);
					// A NULL column gives an empty element, the same as an empty string.
					if(value != null)
						column.appendChild(doc.createTextNode(value));
					row.appendChild(column);
				}
				eRoot.appendChild(row);
			}
			// jExecuteQuery leaves its Statement open for the ResultSet; closing it closes both.
			rs.getStatement().close();
			return doc;
		} catch(SQLException e) {
			throw new jException("jXMLUtilities/execSQLtoXML/SQLException", e.getErrorCode(), e.getMessage(), "Error on convert a SQL Sentence to XML.", Log);
		}
	}
}
