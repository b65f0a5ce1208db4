/*
 * Shows an information screen with the version text from Strings and the major version string held
 * in StaticUtil.
 */
package com.rendanex.smartprinter.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.rendanex.smartprinter.util.StaticUtil;
import com.rendanex.smartprinter.utils.Strings;

public class InformationActivity extends Activity
{
	TextView tvInfoString;
	TextView tvInfoVersion;

	Context m_Context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.information);
		m_Context = this;

		// The text views must be looked up before their text can be set below.
		initFindViewById();

		String infoString = Strings.Dialog.Message.getVersionInfo();
		// The version shown is the app's major version; it is not read from the package.
		String infoVersion = StaticUtil.currentENGVersionForMajor;
		
		tvInfoString.setText(infoString);
		tvInfoVersion.setText(infoVersion);
	}

	private void initFindViewById()
	{
		tvInfoString = (TextView) findViewById(R.id.info_tv_string);
		tvInfoVersion = (TextView) findViewById(R.id.info_tv_version);
	}
}
