/*
 * Stand-in for the item list of Samsung's Look SDK hover menu (see SlookAirButton).
 */
package com.samsung.android.sdk.look.airbutton;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class SlookAirButtonAdapter {

	public static class AirButtonItem {
		final String label;
		final Object data;

		/**
		 * The image is dropped here; the Look SDK shows it with the label.
		 */
		public AirButtonItem(Drawable image, String label, Object data) {
			this.label = label;
			this.data = data;
		}
	}

	private final ArrayList<AirButtonItem> mItems;

	public SlookAirButtonAdapter(ArrayList<AirButtonItem> items) {
		mItems = items;
	}

	AirButtonItem getItem(int index) {
		return mItems.get(index);
	}

	String[] getLabels() {
		String[] labels = new String[mItems.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = mItems.get(i).label;
		}
		return labels;
	}
}
