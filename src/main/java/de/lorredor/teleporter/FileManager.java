package de.lorredor.teleporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads the config file for Teleporter.initializePlugin.
 */
public class FileManager {

	/**
	 * The file's lines read as UTF-8, without the comment lines that start with '#'. On a read
	 * error the lines read so far are returned.
	 */
	public static ArrayList<String> getFileContent(File file) {
		ArrayList<String> fileContent = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			while((line = reader.readLine()) != null) {
				if(!line.startsWith("#")) {
					fileContent.add(line);
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileContent;
	}
	
}
