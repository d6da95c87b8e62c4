/*
 * Loads four database tables into one in-memory DOM tree under a ROOT element at construction,
 * then answers XPath queries against that tree. The constructor stores the log and calls
 * RetrieveDataToXml, which runs one SELECT per table through jXMLUtilities.execSQLtoXML and
 * attaches the first child of each result under ROOT. The first two queries use the first
 * connection and the last two use the second. The four Retrieve methods all read the shared
 * GeneralData document. Instead of throwing, they swallow any query or navigation failure and
 * return an empty string, zero or null.
 */
package com.gallaria.jGeneral;

import com.gallaria.jBD.jBDConnection;
import com.gallaria.jExceptions.jException;
import com.gallaria.jExceptions.jLog;
import com.gallaria.jUtilities.jXMLUtilities;
import com.sun.org.apache.xpath.internal.XPathAPI;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class jGeneralParameters
{
  /**
   * Set by the constructor and read by every Retrieve method; being public, callers may also query
   * or replace it directly.
   */
  public Document GeneralData = null;
  private jLog Log = new jLog();
  private jXMLUtilities Utilities = new jXMLUtilities();

  public jGeneralParameters(jBDConnection BDConnection1, jBDConnection BDConnection2, jLog newLog)
    throws jException
  {
    this.Log = newLog;
    this.GeneralData = RetrieveDataToXml(BDConnection1, BDConnection2);
  }

  public String RetrieveDataString(String xPath)
    throws jException
  {
    try {
      // Returns the text of the first child of the first matching node. When there is no match, or
      // the element has no child, the catch yields an empty string.
      return XPathAPI.selectSingleNode(this.GeneralData, xPath).getFirstChild().getNodeValue();
    } catch (Exception e1) {
      return "";
    }
  }

  public int RetrieveDataInteger(String xPath)
    throws jException
  {
    try
    {
      // Does the same lookup as RetrieveDataString, then parses the text as a decimal int. A
      // missing node or non-numeric text such as "12a" returns 0, so a stored 0 looks the same as
      // a failure.
      return Integer.valueOf(XPathAPI.selectSingleNode(this.GeneralData, xPath).getFirstChild().getNodeValue()).intValue();
    }
    catch (Exception e1) {
      return 0;
    }
  }

  public Node RetrieveDataNode(String xPath)
    throws jException
  {
    try
    {
      return XPathAPI.selectSingleNode(this.GeneralData, xPath);
    } catch (Exception e1) {
      return null;
    }
  }

  public NodeList RetrieveDataNodeList(String xPath)
    throws jException
  {
    try
    {
      return XPathAPI.selectNodeList(this.GeneralData, xPath);
    } catch (Exception e1) {
      return null;
    }
  }

  private Document RetrieveDataToXml(jBDConnection BDConnection1, jBDConnection BDConnection2) throws jException {
    try {
      Document doc = this.Utilities.NewDocument(this.Log);
      Element root = doc.createElement("ROOT");
      // importNode is required because execSQLtoXML's result belongs to another document; the deep
      // copy (true) brings each result's whole subtree under ROOT.
      doc.appendChild(root);
      root.appendChild(doc.importNode(this.Utilities.execSQLtoXML("SELECT * FROM AXLE_MDW_TRX", "TRANSACTIONS", "TRX_ID", BDConnection1, this.Log).getFirstChild(), true));

      root.appendChild(doc.importNode(this.Utilities.execSQLtoXML("SELECT * FROM AXLE_MDW_DD", "BITMAP", "DF_ID", BDConnection1, this.Log).getFirstChild(), true));

      root.appendChild(doc.importNode(this.Utilities.execSQLtoXML("SELECT * FROM AXEL_DESKTOP_CONFIG", "CONFIGURATION", "DF_ID", BDConnection2, this.Log).getFirstChild(), true));

      root.appendChild(doc.importNode(this.Utilities.execSQLtoXML("SELECT * FROM AXEL_DESKTOP_MENU", "MENUS", "AD_MENU_ID", BDConnection2, this.Log).getFirstChild(), true));

      return doc;
    } catch (Exception e1) {
      // Any failure, even in the first query, discards the partly built document and is rethrown
      // as jException, so the constructor fails too.
      throw new jException("jGeneralData/RetrieveDataToXml/Exception", -1, e1.getMessage(), "Exception on RetrieveDataToXml.", this.Log);
    }
  }
}
