/*
 * A body JSP tag that draws a vertical column of tabs: a 177-pixel table whose tab rows surround
 * the enclosed JSP body. RECORDS holds one Vector per tab: the label, then two more values passed
 * to the tab() script call. SELECTED is a 1-based tab index, where 0 means none. doStartTag writes
 * the table head and, for a valid selection, the highlighted tab; doAfterBody wraps the buffered
 * body in a cell; doEndTag then writes every other tab and the footer. As a result, the selected
 * tab sits above the body and all other tabs below it. The validity test SELECTED != 0 && SELECTED
 * <= RECORDS.size() appears in three places and must match.
 */
package com.gallaria.jTags;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class jTabs extends BodyTagSupport
{
  /**
   * Null until set. doEndTag calls RECORDS.size() unconditionally, so RECORDS must be assigned
   * before the tag runs.
   */
  private Vector RECORDS = null;
  private int SELECTED = 0;

  public Vector getRECORDS() {
    return this.RECORDS;
  }

  public void setRECORDS(Vector records) {
    this.RECORDS = records;
  }

  public String getSELECTED() {
    return String.valueOf(this.SELECTED);
  }

  /**
   * Text that is not an integer, such as "abc" or null, sets SELECTED to 0, meaning no tab is
   * selected.
   */
  public void setSELECTED(String selected) {
    try {
      this.SELECTED = Integer.parseInt(selected);
    }
    catch (NumberFormatException nfe) {
      this.SELECTED = 0;
    }
  }

  public int doStartTag()
    throws JspTagException
  {
    try
    {
      JspWriter out = pageContext.getOut();

      out.println(renderHeader());
      // For SELECTED 2 with three records, tab 2 is drawn here, above the body and ahead of the
      // others.
      if ((this.SELECTED != 0) && (this.SELECTED <= this.RECORDS.size())) {
        out.println(renderTabSelected());
      }
      // Buffering lets doAfterBody receive the body as a string and wrap it before it reaches the
      // page.
      return EVAL_BODY_BUFFERED;
    } catch (Exception e1) {
      throw new JspTagException("jTable: doStartTag() - " + e1.getMessage());
    }
  }

  public int doAfterBody()
    throws JspTagException
  {
    BodyContent body = getBodyContent();
    try
    {
      JspWriter out = body.getEnclosingWriter();
      out.print(renderBody(body.getString()));
      // Empties the buffer once its wrapped copy has gone to the enclosing writer; SKIP_BODY stops
      // any further evaluation of the body.
      body.clearBody();

      return SKIP_BODY;
    } catch (IOException e1) {
      throw new JspTagException("jTable: doAfterBody() - " + e1.getMessage());
    }
  }

  public int doEndTag()
    throws JspTagException
  {
    try {
      JspWriter out = pageContext.getOut();

      for (int k = 0; k < this.RECORDS.size(); k++) {
        // SELECTED - 1 is the 0-based index already drawn in doStartTag. With SELECTED 2 this
        // prints tabs 1 and 3, each with its 1-based position. With SELECTED 0 the test never
        // matches and every tab is printed.
        if (k != this.SELECTED - 1) {
          out.print(renderTab((Vector)this.RECORDS.get(k), k + 1));
        }
      }
      out.println(renderFooter());
      return 0;
    } catch (Exception e1) {
      throw new JspTagException("jTable: doEndTag() - " + e1.getMessage());
    }
  }

  private String renderHeader()
  {
    return "<TABLE WIDTH=\"177\" HEIGHT=\"100%\">\n";
  }

  private String renderTabSelected()
  {
    String Cadena = "";
    // SELECTED is 1-based, hence the -1; only element 0, the label, is used here.
    Vector tmp = (Vector)this.RECORDS.get(this.SELECTED - 1);

    Cadena = Cadena + "<TR>\n";
    Cadena = Cadena + "<TD WIDTH=29><img src=\"images/tabs/tabon.gif\" border=0></TD>\n";
    Cadena = Cadena + "<TD WIDTH=148 HEIGHT=\"31px\" BACKGROUND=\"images/tabs/fondoboton2.jpg\" CLASS=\"bloque\" style=\"background-repeat:no-repeat\"><FONT COLOR=\"#F79928\" STYLE=\"FONT-SIZE:11\"><B><DIV ID=\"TITULO\"> &nbsp; " + jTreeNode.escapeHtml(tmp.get(0)) + "</DIV></B></FONT></TD>\n";
    Cadena = Cadena + "</TR>\n";

    return Cadena;
  }

  private String renderBody(String Body)
  {
    String Cadena = "";

    Cadena = Cadena + "<TR>\n";
    Cadena = Cadena + "<TD COLSPAN=2 WIDTH=177>\n";
    Cadena = Cadena + "<!-- Menutree Begin -->\n";
    // Without a valid selection the body text is dropped and only the empty wrapper cell is
    // written.
    if ((this.SELECTED != 0) && (this.SELECTED <= this.RECORDS.size())) {
      Cadena = Cadena + "<DIV ID=\"TAB\">";
      Cadena = Cadena + Body + "\n";
      Cadena = Cadena + "</DIV>\n";
    }
    Cadena = Cadena + "<!-- Menutree end -->\n";
    Cadena = Cadena + "</TD>\n";
    Cadena = Cadena + "</TR>\n";

    return Cadena;
  }

  private String renderTab(Vector record, int position)
  {
    String Cadena = "";
    String strPosition = String.valueOf(position);

    Cadena = Cadena + "<TR>\n";
    Cadena = Cadena + "<TD WIDTH=29>";
    // The img and txt element ids include the 1-based position so the hover handlers can find this
    // tab's image and link; position 3 gives img3tab and txt3tab.
    Cadena = Cadena + "<IMG name=\"img" + strPosition + "tab\" " + "id=\"img" + strPosition + "tab\" " + "src=\"images/tabs/taboff.gif\" " + "border=0 " + "onmouseover=\"fn_onmouseover('img" + strPosition + "tab','tab','txt" + strPosition + "tab')\" " + "onmouseout=\"fn_onmouseout('img" + strPosition + "tab','tab','txt" + strPosition + "tab')\">";
    Cadena = Cadena + "</TD>\n";

    Cadena = Cadena + "<TD WIDTH=148 HEIGHT=\"31px\" BACKGROUND=\"images/tabs/fondoboton2.jpg\" style=\"background-repeat:no-repeat\">";
    Cadena = Cadena + "<div class=bloques onmouseover=\"fn_onmouseover('img" + strPosition + "tab','tab','txt" + strPosition + "tab')\" onmouseout=\"fn_onmouseout('img" + strPosition + "tab','tab','txt" + strPosition + "tab')\">";
    // Elements 0 to 2 of the record, plus the position, become the four tab() arguments, so each
    // record needs at least three elements.
    Cadena = Cadena + "<a href=\"javascript:tab('" + jTreeNode.escapeJs(record.get(0)) + "', '" + jTreeNode.escapeJs(record.get(1)) + "', '" + jTreeNode.escapeJs(record.get(2)) + "','" + String.valueOf(position) + "');\" name=\"txt" + strPosition + "tab\" " + "id=\"txt" + strPosition + "tab\" " + "STYLE=\"color: #161E5F; font-family: Arial;\"><B>" + "&nbsp;" + jTreeNode.escapeHtml(record.get(0)) + "</B></a></div>";
    Cadena = Cadena + "</TD>\n";

    Cadena = Cadena + "</TR>\n";

    return Cadena;
  }

  private String renderFooter()
  {
    String Cadena = "</TABLE>\n";

    if ((this.SELECTED != 0) && (this.SELECTED <= this.RECORDS.size())) {
      // Sizes the TAB div to the window height minus 31 pixels per tab (the tab cell height) and
      // 20 more. With 5 tabs that is clientHeight - 175.
      Cadena = Cadena + "<SCRIPT LANGUAGE=\"JAVASCRIPT\">TAB.style.height = document.body.clientHeight - (31 * " + String.valueOf(this.RECORDS.size()) + ") - 20;" + "</SCRIPT>\n";
    }

    return Cadena;
  }
}
