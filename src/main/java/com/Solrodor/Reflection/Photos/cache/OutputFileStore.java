/*
 * Lets writers get a named file and a stream onto it without knowing which folder holds it.
 */
package com.Solrodor.Reflection.Photos.cache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;

/**
 * A place where named files are written.
 */
public interface OutputFileStore
{
	OutputStream getOutputStream(String name) throws FileNotFoundException;

	File getFile(String name);
}
