/*
 * Shows the contents of the crash log file kept under the "sqw" folder of external storage in a
 * text view, and wires the right title button to CloseLogListener. readCrashLog yields an empty
 * string when the file is absent or reading throws.
 */
package com.galrotor.bakapp.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.galrotor.bakapp.R;

import java.io.File;
import java.io.FileInputStream;

public class ExceptionActivity extends Activity {
	
	/**
	 *读取crash log信息
	 */
	private static String readCrashLog()
	{
		File file=new File(Environment.getExternalStorageDirectory()+"/"+"sqw"+"/","SQW_CrashLog.log");       
	    if(file.exists())
	    {
	    	try {
	    		FileInputStream fis = new FileInputStream(file);
	    		byte[] buffer = null;
	    		// The buffer is sized from available() and filled by a single read. The bytes are
	    		// decoded with the platform default charset.
	    		buffer = new byte[fis.available()];
	    		fis.read(buffer);
	    		fis.close();
	    		return new String(buffer);
	    		} catch (Exception e) {
	    		e.printStackTrace();
	    		}
	    }
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exception_layout);
		((TextView)findViewById(R.id.message)).setText(readCrashLog());
		findViewById(R.id.btn_right_txt).setOnClickListener(new CloseLogListener(this));
	}

}
