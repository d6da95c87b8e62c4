package com.gallaria.jExceptions;

/**
 * Application exception carrying origin, code, technical and user messages. Every constructor
 * writes to the given jLog at error level, so building one logs it even if it is never thrown.
 */
public class jException extends Exception
{
	// Variables de mensaje y error
	public String ErrorOrigen="";
	public String ErrorCode="";
	public String MessageTechnics="";
	public String MessageUser="";

	//
	// Constructor exception
	public jException(String _ErrorOrigen, int _ErrorCode, String _MessageTechnics, String _MessageUser, jLog CISLog)
	{
		super();
		
		ErrorOrigen=_ErrorOrigen;
		// The numeric code is stored as text so the constructor that takes a String code can share
		// the same field.
		ErrorCode=String.valueOf(_ErrorCode);
		MessageTechnics=_MessageTechnics;
		MessageUser=_MessageUser;
		
		// Realizar log del error
		CISLog.RegisterLog("", ErrorOrigen, "", MessageUser, MessageTechnics, ErrorCode, CISLog.LEVEL_ERROR); 
	}
	//
	// Constructor exception
	public jException(String _ErrorOrigen, int _ErrorCode, String _MessageError, jLog CISLog)
	{
		super();
		
		ErrorOrigen=_ErrorOrigen;
		ErrorCode=String.valueOf(_ErrorCode);
		MessageTechnics=_MessageError;
		MessageUser=_MessageError;
		
		// Realizar log del error
		CISLog.RegisterLog("", ErrorOrigen, "", MessageUser, MessageTechnics, ErrorCode, CISLog.LEVEL_ERROR); 
	}
	//
	// Constructor exception
	public jException(int _ErrorCode, String _MessageTechnics, String _MessageUser, jLog CISLog)
	{
		super();
		
		// Constructors without an origin record it as "Unknow".
		ErrorOrigen="Unknow";
		ErrorCode=String.valueOf(_ErrorCode);
		MessageTechnics=_MessageTechnics;
		MessageUser=_MessageUser;
		
		// Realizar log del error
		CISLog.RegisterLog("", ErrorOrigen, "", MessageUser, MessageTechnics, ErrorCode, CISLog.LEVEL_ERROR); 
	}
	//
	// Constructor exception
	public jException(int _ErrorCode, String _MessageError, jLog CISLog)
	{
		super();
		
		ErrorOrigen="Unknow";
		ErrorCode=String.valueOf(_ErrorCode);
		MessageTechnics=_MessageError;
		MessageUser=_MessageError;
		
		// Realizar log del error
		CISLog.RegisterLog("", ErrorOrigen, "", MessageUser, MessageTechnics, ErrorCode, CISLog.LEVEL_ERROR); 
	}
	//
	// Constructor exception
	public jException(Object Origen, String Function, String _MessageError, Exception e, jLog CISLog)
	{
		super();
		
		ErrorOrigen=new StringBuffer(Origen.getClass().getName()).append(" / ").append(Function).toString();
		// Constructors built from a caller object and no code use -1.
		ErrorCode=String.valueOf(-1);
		// Only the wrapped exception's toString is kept; it is not set as the cause.
		MessageTechnics=e.toString();
		MessageUser=_MessageError;
		
		// Realizar log del error
		CISLog.RegisterLog(Origen, Function, MessageUser, MessageTechnics, ErrorCode, CISLog.LEVEL_ERROR); 
	}
	//
	// Constructor exception
	public jException(Object Origen, String Function, String _MessageTechnics, String _MessageError, jLog CISLog)
	{
		super();
		
		ErrorOrigen=new StringBuffer(Origen.getClass().getName()).append(" / ").append(Function).toString();
		ErrorCode=String.valueOf(-1);
		MessageTechnics=_MessageTechnics;
		MessageUser=_MessageError;
		
		// Realizar log del error
		CISLog.RegisterLog(Origen, Function, MessageUser, MessageTechnics, ErrorCode, CISLog.LEVEL_ERROR); 
	}
	//
	// Constructor exception
	public jException(Object Origen, String Function, String _MessageError, int _ErrorCode, jLog CISLog)
	{
		super();
		
		ErrorOrigen=new StringBuffer(Origen.getClass().getName()).append(" / ").append(Function).toString();
		ErrorCode=String.valueOf(_ErrorCode);
		MessageTechnics=_MessageError;
		MessageUser=_MessageError;
		
		// Realizar log del error
		CISLog.RegisterLog(Origen, Function, MessageUser, MessageTechnics, ErrorCode, CISLog.LEVEL_ERROR); 
	}
	//
	// Constructor exception
	public jException(Object Origen, String Function, String _MessageTechnics, String _MessageError, int _ErrorCode, jLog CISLog)
	{
		super();
		
		ErrorOrigen=new StringBuffer(Origen.getClass().getName()).append(" / ").append(Function).toString();
		ErrorCode=String.valueOf(_ErrorCode);
		MessageTechnics=_MessageTechnics;
		MessageUser=_MessageError;
		
		// Realizar log del error
		CISLog.RegisterLog(Origen, Function, MessageUser, MessageTechnics, ErrorCode, CISLog.LEVEL_ERROR); 
	}
	//
	// Constructor exception
	public jException(Object Origen, String Function, String _MessageTechnics, String _MessageError, String _ErrorCode, jLog CISLog)
	{
		super();
		
		ErrorOrigen=new StringBuffer(Origen.getClass().getName()).append(" / ").append(Function).toString();
		ErrorCode=_ErrorCode;
		MessageTechnics=_MessageTechnics;
		MessageUser=_MessageError;
		
		// Realizar log del error
		CISLog.RegisterLog(Origen, Function, MessageUser, MessageTechnics, ErrorCode, CISLog.LEVEL_ERROR); 
	}
	//
	// Obtener codigo de error
	public String getCISErrorCode()
	{
		return ErrorCode;
	}
	//
	// Obtener origen del encabezado
	public String getCISErrorOrigen()
	{
		return ErrorOrigen;
	}
	//
	// Obtener mensaje tecnico
	public String getCISMessageTechnics()
	{
		return MessageTechnics;
	}
	//
	// Obtener mensaje para el usuario
	public String getCISMessageUser()
	{
		return MessageUser;
	}
	//
	// Imprimir el StackTrace del error para limpiar la
	// salida de las excepciones
	public void printStackTrace()
	{
		// Prints this exception's frames through a plain Exception, so the header line is not
		// produced by the overridden toString.
		Exception temp=new Exception();
		temp.setStackTrace(this.getStackTrace());
		temp.printStackTrace();
	}
	//
	// Imprimir el error resumen del error generado
	public String toString()
	{
		// Format: [code] user message (origin - technical message).
		return new StringBuffer("[").append(String.valueOf(getCISErrorCode()))
		       .append("] ").append(getCISMessageUser()).append(" (").append(getCISErrorOrigen()).
		       append(" - ").append(getCISMessageTechnics()).append(")").toString();
	}
	//
	// Obtener el mensaje de error
	public String getMessage()
	{
		// getMessage returns the user message, not the technical one.
		return getCISMessageUser();
	}
}
