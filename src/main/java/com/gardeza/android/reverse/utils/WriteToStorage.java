/*
 * Writes a number and an exception message to a file named log in a CallLog folder on external
 * storage. Any failure is logged instead of thrown.
 */
package com.gardeza.android.reverse.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;

public class WriteToStorage {
	
	public static void WriteToSDCard(Exception e, String number) {
	    try {
	        File root = Environment.getExternalStorageDirectory(); 
	        File dir = new File (root.getAbsolutePath() + "/CallLog");
	        dir.mkdirs();
	        dir.canWrite();
	        File file = new File(dir, "log");
	        // FileWriter opened without append truncates the file, so only the latest entry is
	        // kept.
	        try (FileWriter out = new FileWriter(file)) {
	        
	        out.write(number + "\n " + e.getMessage());

	        out.flush();
	        }
	    } catch (Exception e2) {
	        Log.i("sjdf", e2.getMessage());
	    }
	}
}
