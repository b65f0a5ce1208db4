/*
 * Shows a dialog with no title bar, one message and one button, both labelled from the Strings
 * utility; tapping the button only closes the dialog.
 */
package com.rendanex.smartprinter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rendanex.smartprinter.Activity.R;
import com.rendanex.smartprinter.utils.Strings;

public class notFoundDialog extends Dialog implements android.view.View.OnClickListener{
	
	private Context context;
	private Button btn_Ok;
	private TextView title;
	
	public notFoundDialog(Context context) {

		super(context);
		
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView, otherwise the
		// framework throws; this removes the default title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.notfound_dialog);

		// Views exist only after setContentView, so the lookup has to follow it; btn_Ok stays null
		// until this call, which is why the listener is attached afterwards.
		findViewByIds();
		btn_Ok.setOnClickListener(this);
	}
	
	/**
	 * Relies on setContentView having run: findViewById returns null for views that are not
	 * inflated, and the setText calls would then throw.
	 */
	public void findViewByIds()
	{
		btn_Ok = (Button) findViewById(R.id.notfound_OK);
		title = (TextView) findViewById(R.id.notfound_titile);
		
		title.setText(Strings.Dialog.Message.getFindPrinter());
		btn_Ok.setText(Strings.Dialog.Button.getOkay());
	}
	
	@Override
	public void onClick(View v) 
	{
		this.dismiss();
	}
}
