/*
 * A JSP tag that prints an HTML table from a Vector of row Vectors: the first row becomes a bold
 * header and each later row a row of links. doStartTag writes Process's output in one go and skips
 * any body. RenderHeader spreads the comma-separated COLUMN_WIDTHS attribute across the header
 * cells. RenderRecord uses each row's last element as the link argument, not as a shown cell.
 */
package com.gallaria.jTags;

import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class jTable extends TagSupport
{
  private Vector RECORDS = new Vector();
  private String COLUMN_WIDTHS = "";

  public Vector getRECORDS() {
    return this.RECORDS;
  }

  public void setRECORDS(Vector records) {
    this.RECORDS = records;
  }

  public String getCOLUMN_WIDTHS() {
    return this.COLUMN_WIDTHS;
  }

  public void setCOLUMN_WIDTHS(String column_widths) {
    this.COLUMN_WIDTHS = column_widths;
  }

  public int doStartTag()
    throws JspException
  {
    try
    {
      pageContext.getOut().print(Process());
      return SKIP_BODY;
    } catch (Exception e1) {
      throw new JspTagException("jTable: " + e1.getMessage());
    }
  }

  public int doEndTag()
  {
    return EVAL_PAGE;
  }

  private String Process() {
    // A null or empty RECORDS prints nothing, not even an empty TABLE element.
    if (this.RECORDS == null || this.RECORDS.isEmpty()) return "";
    String Cadena = "";

    Cadena = Cadena + "\n<TABLE BORDER=\"1\" ALIGN=\"CENTER\">\n";
    Cadena = Cadena + RenderHeader((Vector)this.RECORDS.get(0));

    // Starts at 1 because index 0 was already used as the header; k is passed on as the row number
    // in each link.
    for (int k = 1; k < this.RECORDS.size(); k++) {
      Cadena = Cadena + RenderRecord((Vector)this.RECORDS.get(k), k);
    }

    Cadena = Cadena + "</TABLE>\n";
    return Cadena;
  }

  private String RenderHeader(Vector Record) {
    String Cadena = "  <TR>\n";
    String tmpCOLUMN_WIDTHS = getCOLUMN_WIDTHS();

    for (int k = 0; k < Record.size(); k++) {
      // Takes one width per header cell. With COLUMN_WIDTHS "80,120" and three cells, the widths
      // are "80", "120", then "" once the list runs out. Only the final piece is trimmed.
      int posCOLUMN_WIDTHS = tmpCOLUMN_WIDTHS.indexOf(",");
      String valCOLUMN_WIDTHS = "";
      if (posCOLUMN_WIDTHS == -1) {
        valCOLUMN_WIDTHS = tmpCOLUMN_WIDTHS.trim();
        tmpCOLUMN_WIDTHS = "";
      } else {
        valCOLUMN_WIDTHS = tmpCOLUMN_WIDTHS.substring(0, posCOLUMN_WIDTHS);
        tmpCOLUMN_WIDTHS = tmpCOLUMN_WIDTHS.substring(posCOLUMN_WIDTHS + 1, tmpCOLUMN_WIDTHS.length());
      }

      Cadena = Cadena + "    <TD WIDTH=\"" + valCOLUMN_WIDTHS + "\"><b><font color=\"#293F6E\">" + jTreeNode.escapeHtml(Record.get(k)) + "</font></b></TD>\n";
    }

    Cadena = Cadena + "  </TR>\n";
    return Cadena;
  }

  private String RenderRecord(Vector Record, int record) {
    String Cadena = "  <TR>\n";
    // The row's last element is the key passed to process() along with the row index. For example,
    // row 2 holding ["A","B","K1"] shows A and B, each linking to process('K1','2').
    String URL = "<A HREF=\"#\" ONCLICK=\"javascript:process('" + jTreeNode.escapeJs(Record.get(Record.size() - 1)) + "','" + String.valueOf(record) + "');\">";
    for (int k = 0; k < Record.size() - 1; k++) {
      Cadena = Cadena + "    <TD>" + URL + jTreeNode.escapeHtml(Record.get(k)) + "</A></TD>\n";
    }
    Cadena = Cadena + "  </TR>\n";
    return Cadena;
  }
}
