/*
 * Shows three scrollable agreement texts, each with a checkbox, and an agree button. onCreate
 * inflates the layout and binds the views in findViewByIds before it attaches the touch listener
 * and sets the texts, since both need those views. Touching the button closes the dialog only when
 * all three boxes are checked. Otherwise it shows a notice alert asking the user to check them
 * all.
 */
package com.rendanex.smartprinter.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rendanex.smartprinter.Activity.R;
import com.rendanex.smartprinter.utils.Strings;

public class AgreementDialog extends Dialog implements View.OnTouchListener {

	private CheckBox cb1, cb2, cb3;
	private TextView tv1, tv2, tv3;
	private Button btnAgree;
	private Context context;

	public AgreementDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement_check);
		findViewByIds();
		// Uses a touch listener instead of a click listener, so onTouch receives each touch event
		// on the button.
		btnAgree.setOnTouchListener(this);
		setTexts();
	}

	public boolean isAllChecked() {
		return cb1.isChecked() && cb2.isChecked() && cb3.isChecked();
	}

	public void setTexts() {
		tv1.setText(R.string.agree1);
		tv2.setText(R.string.agree2);
		tv3.setText(R.string.agree3);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == btnAgree) {
			if (isAllChecked()) {
				this.dismiss();
			} else {
				// The button is made non-clickable before the notice opens, but onTouch is still
				// called for later touches.
				btnAgree.setClickable(false);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(Strings.Dialog.Title.getNotice()).setMessage(
						Strings.ToastMessage.getCheckAllAgreement());
				builder.setPositiveButton(Strings.Dialog.Button.getOkay(), null);
				Dialog noticeDialog = builder.create();
				noticeDialog.show();
			}
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}

	public void findViewByIds() {
		tv1 = (TextView) findViewById(R.id.txtAgreement1);
		// ScrollingMovementMethod lets a long agreement text scroll inside its TextView.
		tv1.setMovementMethod(new ScrollingMovementMethod());
		tv2 = (TextView) findViewById(R.id.txtAgreement2);
		tv2.setMovementMethod(new ScrollingMovementMethod());
		tv3 = (TextView) findViewById(R.id.txtAgreement3);
		tv3.setMovementMethod(new ScrollingMovementMethod());

		cb1 = (CheckBox) findViewById(R.id.cbAgreement1);
		cb2 = (CheckBox) findViewById(R.id.cbAgreement2);
		cb3 = (CheckBox) findViewById(R.id.cbAgreement3);

		btnAgree = (Button) findViewById(R.id.btnAgreeCheck);
	}
}
