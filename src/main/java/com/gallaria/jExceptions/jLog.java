package com.gallaria.jExceptions;

import java.io.PrintStream;
import java.util.Date;
import java.util.Random;

public class jLog {
	//
	// Propiedades para el LOG
	private int LevelLog=2;
	private jLogOutput LogOutput=null;
	//
	// Definicion de niveles de Log
	public int LEVEL_NONE=0;
	public int LEVEL_ERROR=1;
	public int LEVEL_WARNING=2;
	public int LEVEL_INFORMATION=3;
	public int LEVEL_DEBUG=4;
	//
	private String LoggerID="";
	//
	public String Version="01.00.00";
	//
	long BeginSession=0L;	

	// Constructor
	public jLog()
	{	
		// Cargar origen de LOG por defecto
		LogOutput=new jLogOutput();
		// Inicializar contadores y variables auxiliares
		GenerateLogger();
	}

	//	
	// Constructor
	public jLog(String varLogAddress, int varLevelLog)
	{	
		// Almacenar nivel de LOG
		LevelLog=varLevelLog;
		// Cargar origen de LOG por archivo
		LogOutput=new jLogOutput(varLogAddress);
		// Inicializar contadores y variables auxiliares
		GenerateLogger();
	}
	
	//	
	// Constructor
	public jLog(String varLogAddress)
	{	
		// Cargar origen de LOG por archivo
		LogOutput=new jLogOutput(varLogAddress);
		// Inicializar contadores y variables auxiliares
		GenerateLogger();
	}
	
	//	
	// Constructor
	public jLog(PrintStream stream, int varLevelLog)
	{	
		// Almacenar nivel de LOG
		LevelLog=varLevelLog;
		// Cargar origen de LOG por Printstream
		LogOutput=new jLogOutput(stream);
		// Inicializar contadores y variables auxiliares
		GenerateLogger();
	}
	
	//	
	// Constructor
	public jLog(PrintStream stream)
	{	
		// Cargar origen de LOG por Printstream
		LogOutput=new jLogOutput(stream);
		// Inicializar contadores y variables auxiliares
		GenerateLogger();
	}
	
	private void GenerateLogger()
	{
		// Construir ID del LOG de sesión
		Random random=new Random();
		// Random tag from 0 to 99999999 for telling sessions apart in shared output; it is not
		// guaranteed unique.
		LoggerID=String.valueOf(random.nextInt(100000000));
		
		// Resetear contadores de sesión
		ResetCounter();
	}
	
	//
	// Reiniciar contadores
	public void ResetCounter()
	{
		// OnSession in each entry is the milliseconds elapsed since this point.
		BeginSession=System.currentTimeMillis();	
	}
	
	//
	// Creates a Log to Output
	public void RegisterLog(String Username, String Module, String Function, String Action, String Description, String Result, int varLevelLog)
	{
		// Construir mensaje de manera generica
		String StringError="";
		
		// Si el nivel de LOG del mensaje es mayor al nivel de LOG 
		// del registro, no almacena nada
		if(varLevelLog > LevelLog) return;
		
		String varLevelLogText="";
		
		// Levels outside 0 to 4 are written with an empty TypeMessage.
		switch(varLevelLog)
		{
			case 0:
				varLevelLogText="NONE";
				break;
			case 1:
				varLevelLogText="ERROR";
				break;
			case 2:
				varLevelLogText="WARNING";
				break;
			case 3:
				varLevelLogText="INFORMATION";
				break;
			case 4:
				varLevelLogText="DEBUG";
				break;
		}
		
		// Construir registro
		
		StringError=StringError + "jLog Date [" + new Date().toString() + "] Version [" + Version + "] " +
			"TypeMessage [" + varLevelLogText + "] OnSession [" + (System.currentTimeMillis()-BeginSession) + " ms] LoggerID [" + LoggerID + "]" + "\r\n";
		
		// Every text argument must be non-null, since equals is called on it.
		if(!Username.equals(""))
			StringError=StringError+"Username [" + Username.toString() + "] ";
		
		if(!Module.equals(""))
			StringError=StringError+"Module [" + Module.toString() + "] ";
		
		if(!Function.equals(""))
			StringError=StringError+"Function [" + Function.toString() + "] ";
		
		if(!Action.equals(""))
			StringError=StringError+"Action [" + Action.toString() + "] ";
		
		// Result is always written, even when it is empty.
		StringError=StringError+"Result [" + Result + "] ";
		
		if(!Description.equals(""))
			StringError=StringError + "Description [" + Description.toString() + "] ";
				
		StringError=StringError+"\r\n"+"\r\n";
		
		//Guardar Log
		LogOutput.SaveLog(StringError);
	}
	
	//
	// Creates a Log to Output
	public void RegisterLog(String Username, String Module, String Function, String Action, String Description, int Result, int varLevelLog)
	{
		// Convertir a RegisterLog String
		RegisterLog(Username, Module, Function, Action, Description, String.valueOf(Result), varLevelLog);
	}
	
	//
	// Creates a Log to Output
	public void RegisterLog(Object Module, String Function, String Action, String Description, int Result, int varLevelLog)
	{
		// Construir valores para ejecutar RegisterLog convencional
		RegisterLog("", Module.getClass().getName(), Function.toString(), Action.toString(), Description.toString(), String.valueOf(Result), varLevelLog);
	}
	
	//
	// Creates a Log to Output
	public void RegisterLog(Object Module, String Function, String Action, String Description, String Result, int varLevelLog)
	{
		// Construir valores para ejecutar RegisterLog convencional
		RegisterLog("", Module.getClass().getName(), Function.toString(), Action.toString(), Description.toString(), Result, varLevelLog);
	}
}
