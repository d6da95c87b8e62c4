/*
 * Renders a collection of jTreeNode objects as nested HTML DIV menus when the tag starts.
 * doStartTag puts a blank root node in front of the collection in the shared list Nodes, and
 * ProcessNode walks that list recursively, advancing the shared index procesado. The input must
 * therefore list each node's children directly after it, in depth-first order.
 */
package com.gallaria.jTags;

import java.util.Collection;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class jTree extends TagSupport {

	private Vector Nodes = new Vector();
    private int procesado=0;
	private Collection nodes;

	/**
	 * @return Returns the nodes.
	 */
	public Collection getNodes() {
		return nodes;
	}
	/**
	 * @param nodes The nodes to set.
	 */
	public void setNodes(Collection nodes) {
		this.nodes = nodes;
	}
	
	
	private String ProcessNode(){
		String cadena = "";
        jTreeNode temp = (jTreeNode) Nodes.get(procesado);
		if (!temp.getNodeID().equals("")) {
			// 0 renders a folder (the next node is a child), 1 a leaf
			int papa = 1;
			if (procesado + 1 < Nodes.size()
					&& ((jTreeNode) Nodes.get(procesado + 1)).getFather().equals(temp.getNodeID()))
				papa = 0;
			cadena+=temp.Process(papa);
		}
		procesado++;
		if (procesado < Nodes.size()) {
			// Takes following nodes only while they are direct children, and the first non-child
			// ends the loop. For example, with the order a, c, a/b, the node a/b is reached back
			// under the root, where its father "a" is not "", so it is never printed.
			while (procesado < Nodes.size()) {
				if (((jTreeNode) Nodes.get(procesado)).getFather().equals(temp.getNodeID()))
					cadena+=ProcessNode();
				else
					break;
			}
		}
		// This closes the DIV left open by Process, which is the menu DIV for a folder or the
		// menuNode DIV for a leaf.
		if (!temp.getNodeID().equals(""))
			cadena+="</DIV>\n";
		return cadena;
	}
	
	public int doStartTag() throws JspException {
		try {
			if (Nodes == null)
			    return SKIP_BODY;
            Nodes.clear();
            // Index 0 holds a blank root whose ID "" matches the Father of top-level nodes, and
            // the root prints nothing itself.
            Nodes.add(0,new jTreeNode());
            Nodes.addAll(1,this.nodes);
            procesado=0;
            pageContext.getOut().print(ProcessNode());
            // Cleared again after printing, so nothing carries into the next use of this instance.
            Nodes.clear();
			procesado = 0;
			return SKIP_BODY;
		}
		catch(Exception e1) {
			// A null nodes collection also lands here: addAll throws, and the error is wrapped.
			throw new JspTagException("jTree: "+e1.getMessage());
		}
	}

	
	public int doEndTag() {
		return EVAL_PAGE;
	}
}
