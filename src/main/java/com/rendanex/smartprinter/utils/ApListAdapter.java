/*
 * Binds a list of ApListItem entries to row views inflated from a caller-supplied layout, showing
 * each entry's icon, SSID and BSSID next to a checkbox. The adapter reads the caller's list in
 * place, so changes to that list show up when the list view next asks for counts or rows. Ticking
 * a box writes the new state back into the entry.
 */
package com.rendanex.smartprinter.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanex.smartprinter.Activity.R;

import java.util.List;

public class ApListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private int layoutId;

	// 버튼
	private CheckBox check;

	// 데이터
	private List<ApListItem> apListItem;

	// 생성자
	public ApListAdapter(Context context, int layoutId,
			List<ApListItem> apListItem) {
		this.context = context;
		this.layoutId = layoutId;
		this.apListItem = apListItem;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return apListItem.size();
	}

	public Object getItem(int position) {
		return apListItem.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row is reused when one is offered, so every widget is bound again here, including
	 * the click listener; setOnClickListener replaces any earlier listener, so a reused row
	 * toggles only the entry now at its position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final ApListItem item = apListItem.get(position);

		if (convertView == null) {
			convertView = layoutInflater.inflate(layoutId, parent, false);
		}

		ImageView img = (ImageView) convertView
				.findViewById(R.id.aplist_layout_icon);

		TextView tv_ssid = (TextView) convertView
				.findViewById(R.id.aplist_layout_tvApSSID);
		TextView tv_bssid = (TextView) convertView
				.findViewById(R.id.aplist_layout_tvApBSSID);
		check = (CheckBox) convertView.findViewById(R.id.aplist_layout_cbConfirm);

		img.setBackgroundResource(item.getIcon());
		tv_ssid.setText(item.getSSID());
		tv_bssid.setText(item.getBSSID());
		check.setChecked(item.isChecked());

		// 체크 박스와 관련한 리스너
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.isChecked())
					item.setBox(false);
				else
					item.setBox(true);
			}
		});

		return convertView;

	}
}
