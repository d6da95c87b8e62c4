package com.gallaria.jExceptions;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

public class jLogOutput {
	
	// Definición de propiedades
	PrintStream 	Stream=System.out;
	String			FilePath="";
	// 1 = stream // 2 = file
	int				Modality=1;

	//	
	// Constructor
	public jLogOutput()
	{	
		// Asignación de valores por default
		Modality=1;
		Stream=System.out;
	}
	
	//	
	// Constructor
	public jLogOutput(PrintStream stream)
	{
		// Asignación de stream y modalidad
		Modality=1;
		Stream=stream;	
	}
	
	//	
	// Constructor
	public jLogOutput(String Path)
	{
		// Asignación de archivo y modalidad
		Modality=2;
		FilePath=Path;
	}
	
	//	
	// SaveLog
	public void SaveLog(String text)
	{
		// Guardar log de alguna de las modalidades
		if(Modality==1)
			Stream.print(text);
		
		if(Modality==2)
			SaveLogFile(text);
	}

	//	
	// SaveLogFile
	// Guarda el texto en un archivo
	private void SaveLogFile(String text)
	{
		try
		  {
		    // Opens the file in append mode and closes it on every entry; IOExceptions are
		    // dropped, so a failed write loses the entry without notice.
		    BufferedWriter out = new BufferedWriter(new FileWriter(FilePath, true));
		    try {
		      out.write(text);
		    } finally {
		      out.close();
		    }
		  }
		  catch (IOException e)
		  {
		   
		  }
	}
	
}
