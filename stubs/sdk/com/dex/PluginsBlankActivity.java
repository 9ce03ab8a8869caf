package com.dex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the plug-in host SDK's com.dex.PluginsBlankActivity (an outside library no registry serves):
 * the page that hosts a plug-in's screen (extras "id", "title", "hide_right_button"). It only shows the title.
 */
public class PluginsBlankActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("title"));
		setContentView(title);
	}
}
