/*
 * A Gallery whose one-argument scrollTo moves by selecting the item at that position, not by
 * pixels; it sits beside View.scrollTo(x, y).
 */
package com.rendanex.smartprinter.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 미리보기 페이지들을 가로 한 줄로 보여주는 리스트.
 */
public class HorizontialListView extends Gallery {

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * position 번째 항목으로 이동한다.
	 */
	public void scrollTo(int position) {
		setSelection(position);
	}
}
