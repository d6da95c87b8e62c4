package com.gallaria.jTags;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.w3c.dom.Document;

public class jTagsTest
{
	MockPageContext page = new MockPageContext();
	jTagXMLUtilities utilities = new jTagXMLUtilities();

	String written() throws Exception
	{
		page.getOut().flush();
		return ((MockHttpServletResponse) page.getResponse()).getContentAsString();
	}

	static Vector row(Object... values)
	{
		return new Vector(Arrays.asList(values));
	}

	static Document parse(String xml) throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void tableHasHeaderAndLinkedRecords() throws Exception
	{
		jTable table = new jTable();
		table.setPageContext(page);
		table.setRECORDS(row(row("Name", "Age", "a<b"), row("Ann", "30", "k1"), row("Bob", "40", "k2"), row("<i>Cy</i>", "k'3")));
		table.setCOLUMN_WIDTHS("100, 50");
		table.doStartTag();
		String html = written();
		assertTrue(html, html.contains("<TD WIDTH=\"100\"><b><font color=\"#293F6E\">Name</font></b></TD>\n"
				+ "    <TD WIDTH=\"50\"><b><font color=\"#293F6E\">Age</font></b></TD>"));
		assertTrue(html.contains("<TD><A HREF=\"#\" ONCLICK=\"javascript:process('k1','1');\">30</A></TD>"));
		assertTrue(html.contains("<TD><A HREF=\"#\" ONCLICK=\"javascript:process('k2','2');\">Bob</A></TD>"));
		assertFalse(html.contains(">k2<"));
		assertTrue(html.contains(">a&lt;b</font>"));
		assertTrue(html.contains("<TD><A HREF=\"#\" ONCLICK=\"javascript:process('k\\u00273','3');\">&lt;i&gt;Cy&lt;/i&gt;</A></TD>"));
	}

	String tabs(String selected) throws Exception
	{
		jTabs tabs = new jTabs();
		tabs.setPageContext(page);
		tabs.setRECORDS(row(row("Tab1", "url1", "x"), row("Tab'2", "url2", "x"), row("Tab3", "url3", "x")));
		tabs.setSELECTED(selected);
		assertEquals(2, tabs.doStartTag());
		// the body's enclosing writer is the page's, and clearing the body clears only its own response
		tabs.setBodyContent(new MockBodyContent("BODY", new MockHttpServletResponse(), page.getResponse().getWriter()));
		tabs.doAfterBody();
		tabs.doEndTag();
		return written();
	}

	@Test
	public void tabsOpenTheSelectedOneAroundTheBody() throws Exception
	{
		String html = tabs("2");
		int selected = html.indexOf("&nbsp; Tab&#39;2</DIV>"), body = html.indexOf("<DIV ID=\"TAB\">BODY\n</DIV>"),
			first = html.indexOf("javascript:tab('Tab1', 'url1', 'x','1')"), third = html.indexOf("javascript:tab('Tab3', 'url3', 'x','3')");
		assertTrue(html, 0 < selected && selected < body && body < first && first < third && third < html.indexOf("TAB.style.height"));
		assertFalse(html.contains("javascript:tab('Tab\\u00272'"));
	}

	@Test
	public void tabsWithoutANumberOpenNone() throws Exception
	{
		String html = tabs("x");
		assertFalse(html.contains("BODY"));
		assertFalse(html.contains("TITULO"));
		assertFalse(html.contains("<SCRIPT"));
		assertTrue(html.contains("javascript:tab('Tab\\u00272', 'url2', 'x','2')") && html.contains("<B>&nbsp;Tab&#39;2</B>"));
	}

	@Test
	public void treeFoldsChildrenIntoTheirFolder() throws Exception
	{
		jTree tree = new jTree();
		tree.setPageContext(page);
		tree.setNodes(Arrays.asList(new jTreeNode("a", "", "A", "act", ""), new jTreeNode("a/b", "", "<b>\"B\"", "it's", ""),
				new jTreeNode("a/c", "i.gif", "C", "c", ""), new jTreeNode("d", "", "D", "d", "")));
		tree.doStartTag();
		String html = written();
		int folder = html.indexOf("<div class=\"menu\" id=\"aMenu\">"), b = html.indexOf("ID=\"a_b\""), c = html.indexOf("ID=\"a_c\""),
			close = html.indexOf("</DIV>\n</DIV>\n"), d = html.indexOf("ID=\"d\"");
		assertTrue(html, 0 < folder && folder < b && b < c && c < close && close < d);
		assertEquals(html.toLowerCase().split("<div").length, html.toLowerCase().split("</div").length);
		assertTrue(html.contains("&lt;b&gt;&quot;B&quot;</A>"));
		assertTrue(html.contains("process('it\\u0027s','a\\u002fb')"));
	}

	@Test
	public void convertsBitmapDocuments() throws Exception
	{
		Document doc = parse("<BITMAP><ROW RECORD=\"1\"><_3>a</_3><_3>i.gif</_3><_3>A</_3><_3>act</_3><_3>tip</_3></ROW>"
				+ "<ROW RECORD=\"2\"><_3>a/b</_3><_3> </_3><_3>B</_3><_3>b</_3><_3>-</_3></ROW></BITMAP>");
		jTreeNode[] nodes = (jTreeNode[]) utilities.ConvertXmlToTree(doc).toArray(new jTreeNode[0]);
		assertEquals(2, nodes.length);
		assertEquals("a", nodes[1].getFather());
		assertTrue(nodes[0].Process(1).contains("process('act','a');\"  ID=\"a\"> <img src=\"i.gif\" border = 0> A</A>"));

		doc = parse("<BITMAP><ROW RECORD=\"1\"><_254>Name</_254><_254>Age</_254><_253>u1</_253><_253>u2</_253><_255>XY</_255></ROW>"
				+ "<ROW RECORD=\"2\"><_1>Ann &lt;3</_1><_2>30</_2><_3>7</_3><_4>k'1</_4></ROW></BITMAP>");
		Vector table = utilities.ConvertXmlToTable(doc);
		Hashtable record = (Hashtable) table.get(0);
		assertEquals(1, table.size());
		assertEquals("<A HREF=\"#\" ONCLICK=\"javascript:process('k\\u00271');\">Ann &lt;3</A>", record.get("Name"));
		assertEquals("<A HREF=\"#\" ONCLICK=\"javascript:process('k\\u00271');\">7</A>", record.get("3"));
		assertEquals(3, record.size());
		assertEquals(row(row("Name", "u1", "X"), row("Age", "u2", "Y")), utilities.ConvertXmlToTabs(doc));

		doc = parse("<BITMAP/>");
		assertTrue(utilities.ConvertXmlToTree(doc).isEmpty());
		assertTrue(utilities.ConvertXmlToTable(doc).isEmpty());
		assertTrue(utilities.ConvertXmlToTabs(doc).isEmpty());
	}
}
