/*
 * Stand-in for the S Pen hover menu of Samsung's Look SDK, which no registry serves.
 * Only what SmartPrinter calls: when a pointer hovers onto the view, the items' labels are shown
 * as a list, and the item picked goes to the ItemSelectListener. Placement is the device's.
 */
package com.samsung.android.sdk.look.airbutton;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

public class SlookAirButton {

	public interface ItemSelectListener {
		void onItemSelected(View view, int index, Object data);
	}

	private final View mView;
	private final SlookAirButtonAdapter mAdapter;
	private ItemSelectListener mListener;

	/**
	 * uiType is ignored in this stub, while the Look SDK uses it to choose between its list and
	 * menu layouts.
	 */
	public SlookAirButton(View view, SlookAirButtonAdapter adapter, int uiType) {
		mView = view;
		mAdapter = adapter;
		view.setOnHoverListener(new View.OnHoverListener() {
			@Override
			public boolean onHover(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_HOVER_ENTER) {
					return false;
				}
				show();
				return true;
			}
		});
	}

	private void show() {
		new AlertDialog.Builder(mView.getContext()).setItems(mAdapter.getLabels(), (dialog, which) -> {
			if (mListener != null) {
				mListener.onItemSelected(mView, which, mAdapter.getItem(which).data);
			}
		}).show();
	}

	public void setItemSelectListener(ItemSelectListener listener) {
		mListener = listener;
	}

	public void setDirection(int direction) {
	}

	public void setGravity(int gravity) {
	}
}
