package com.gallaria.jTags;

public class jTreeNode {
	
	private String NodeID = "";
    private String IconID = "";
    private String Nombre = "";
    private String Action = "";
    private String ToolTip = "";
    private String Father = "";
    
    public jTreeNode(String parNodeID,String parIconID,String parNombre,String parAction,String parToolTip){
        NodeID = parNodeID;
        IconID = parIconID;
        Nombre = parNombre;
        Action = parAction;
        ToolTip = parToolTip;
        // Father is everything before the last '/', e.g. "a/b/c" gives "a/b" and "a" gives "".
        Father = NodeID.substring(0,Math.max(0,NodeID.lastIndexOf("/")));
    }
    /**
     * Leaves every field "", which is how jTree builds its invisible root.
     */
    public jTreeNode(){
    }
    /**
     * A tipo of 0 writes a clickable folder header and then opens its menu DIV, which will hold
     * the children. Any other value writes a leaf link that calls process(Action, NodeID).
     */
    public String Process(int tipo){
    String cadena ="";
    if (tipo == 0) {
            // Slashes become underscores so the path can serve as an element id. For example,
            // "a/b" gives "a_b", with "obj" and "Menu" suffixes on the related elements.
            String CodigoNodo = escapeHtml(NodeID.replace('/','_'));
            cadena += "<div id=\"" + CodigoNodo + "\" class=\"button\">\n";
            cadena += "<span class=\"buttonlabel level1label\" id=\""+ CodigoNodo + "obj\" onclick='toggleMenu(this)'>\n";
            cadena += "<img src='dscript106/closed-menu.gif' title='click to toggle menu' longdesc=''> ";
            if (!IconID.equals(""))
            	cadena += "<img src=\""+escapeHtml(IconID)+"\" border = 0> ";
    		cadena += escapeHtml(Nombre)+"</span>\n";
            cadena += "</div>\n";
            cadena += "<div class=\"menu\" id=\""+ CodigoNodo +"Menu\">\n";
	} else {
            String CodigoNodo = escapeHtml(NodeID.replace('/','_'));
            cadena += "<div class=\"menuNode\">\n";
            cadena += "  <A href=\"javascript:process('"+escapeJs(Action)+"','"+escapeJs(NodeID)+"');\"  ID=\""+ CodigoNodo +"\"> ";
            if (!IconID.equals(""))
            	cadena += "<img src=\""+escapeHtml(IconID)+"\" border = 0> ";
            cadena += escapeHtml(Nombre);
            cadena += "</A>\n";	    	
	    }
        return cadena;
    } 
    public String getNodeID() {
        return NodeID;
    }
    public String getFather() {
        return Father;
    }

    /**
     * Replaces the five HTML-special characters with entities and copies the rest. A null argument
     * becomes the text "null" through String.valueOf.
     */
    static String escapeHtml(Object s) {
        String v = String.valueOf(s);
        StringBuffer sb = new StringBuffer(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    static String escapeJs(Object s) {
        String v = String.valueOf(s);
        StringBuffer sb = new StringBuffer(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                // A Java char is 16 bits, so the hex is 1 to 4 digits and the loop below pads it
                // to exactly 4.
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++)
                    sb.append('0');
                sb.append(hex);
            }
        }
        return sb.toString();
    }
    
   
}
