/*
 * Fixed-width string and number formatting helpers, plus date and time text. Most return values
 * are padded or cut to an exact length. The numeric formatter and FormatStringBitmap build on
 * rightFill, while the substring helpers clamp their bounds against the string's length.
 */
package com.gallaria.jUtilities;

import com.gallaria.jExceptions.jException;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class jUtilities 
{
    public String fncFieldFormat(String varString, int Length) throws jException 
    {
        return rightFill(varString,Length," ");
    }
    public String fncFieldFormat(double varDouble, int Length, int Decimals)  throws jException
    {
        // The pattern is Length zeros. The value is scaled to drop the decimal point. For example,
        // 12.34 with Length 5 and Decimals 2 gives 1234.0, which is formatted as "01234".
        // DecimalFormat rounds any remaining fraction half-even.
        DecimalFormat myFormatter = new DecimalFormat(rightFill("", Length,"0"));
        String temp1= myFormatter.format(varDouble * Math.pow(10.0,Decimals));
        // Keeps only the rightmost Length characters when the number is too wide, so high digits
        // are lost; a negative amount keeps its minus sign in the first of them.
        int sign = temp1.startsWith("-") ? 1 : 0;
        // For example, 123456 with Length 5 gives "23456". The value -12.34 gives "-01234", which
        // becomes "-" plus "1234".
        if(temp1.length()>Length)
            return temp1.substring(0,sign) + temp1.substring(temp1.length()-Length+sign,temp1.length());
        else
            return temp1;
    }
    /**
     * Cuts to the first length characters or appends pad once per missing character, so a pad
     * longer than one character overshoots length.
     */
    public String rightFill(String s, int length, String pad) throws jException {
        if(s.length() >= length){
          return s.substring(0,length);
        }else{
          StringBuffer buffer = new StringBuffer(s);
          for (int i=s.length(); i < length; i++) {
            buffer.append(pad);
          }
          return buffer.toString();
        }
    }
    public String leftFill(String s, int length, String pad)  throws jException
    {
        // Too long keeps the rightmost length characters; too short prepends pad once per missing
        // character.
        if(s.length() >= length)
            return s.substring(s.length()-length,s.length());
        else
        {
          StringBuffer buffer = new StringBuffer();
          for (int i = s.length(); i < length; i++)
            buffer.append(pad);
          buffer.append(s);
          return buffer.toString();
        }
    }
    public String StringMid(String valor,int inicio, int longuitud) throws jException
    {
        int tmpInicio = inicio;
        int tmpLonguitud = longuitud;
        
        // Start and length are clamped to the string's end. For example, "abcdef" with start 4 and
        // length 5 gives "ef". Negative arguments still reach substring and throw.
        if(tmpInicio > valor.length())
            tmpInicio = valor.length();
        
        if((tmpLonguitud + tmpInicio) > valor.length())
            tmpLonguitud = valor.length() - tmpInicio;

        return valor.substring(tmpInicio,tmpInicio + tmpLonguitud);
    }
    public String StringRightCut(String valor, int longuitud) throws jException
    {
        int tmpLonguitud = longuitud;
        
        if(tmpLonguitud > valor.length())
            tmpLonguitud = valor.length();

        // Returns what follows the first longuitud characters. For example, "abcdef" with 2 gives
        // "cdef", and a count beyond the length gives "".
        return valor.substring(tmpLonguitud,valor.length());
    }
    public String ReturnDate() throws jException
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd"); 
        // Uses the default time zone, as does ReturnTime.
        return formatter.format(new Date());
        
    }
    public String ReturnTime() throws jException
    {
        SimpleDateFormat formatter = new SimpleDateFormat("HHmmss"); 
        return formatter.format(new Date());
    }
    public String FormatDate(Date date) throws jException
    {
        if(date == null)
            return "";
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy"); 
        return formatter.format(date);
    }

    public String FormatField(String Value,String Type,int Long,int Scal) throws Exception
    {
        // "N" goes through Integer.valueOf, so leading zeros are dropped ("007" gives "7"), and
        // non-integer text throws NumberFormatException. "D" expects yyyyMMdd and reorders it to
        // dd/MM/yyyy. Other listed types pass through unchanged, and an unknown type throws.
        if(Type.equals("A")) // character type
            return Value;
        else if(Type.equals("N")) // Numeric
            return Integer.valueOf(Value).toString();
        else if(Type.equals("D")) // Date
            return Value.substring(6,8) + "/" + Value.substring(4,6) + "/" + Value.substring(0, 4);
        else if(Type.equals("B"))
            return Value; // Binary
        else if(Type.equals("I"))
            return Value; // true-false
        else if(Type.equals("L"))
            return Value; // Long
        else if(Type.equals("M"))
            return Value; // Bitmap
        else if(Type.equals("O"))
            return Value; // OLE
        else if(Type.equals("R"))
            return Value; // Record
        else if(Type.equals("T"))
            return Value; // Time
        else
            throw new Exception("Invalid Type of Data - [" + Type +"].");
    }
    public String FormatStringBitmap(String texto) 
	{ 
		double length = texto.length();
		try 
		{
			// Prefixes the text with its length as five zero-padded digits. For example, "abc"
			// gives "00003abc". A length over 99999 keeps only its last five digits.
			return fncFieldFormat(length,5,0)+ texto;
		} 
		catch (Exception e1) 
		{
			return "";
		}
    }
}
