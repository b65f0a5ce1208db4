/*
 * Shows PrintListItem entries as print-queue rows, each with a name, a copy count, a checkbox and
 * a type icon. Rows read the caller's list in place. Ticking a box flips the entry's checked flag,
 * which callers read back through isChecked. getItemId returns the position, so ids shift whenever
 * the list changes.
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

import java.io.File;
import java.util.List;

public class PrintListAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater layoutInflater;
	private int layoutId;

	// 데이터
	private List <PrintListItem> printListItem;
	
	//체크박스와 이미지
	private CheckBox check;
	private ImageView img;
	
	//기본 생성자
	public PrintListAdapter(Context context, int layoutId,  List <PrintListItem> printListItem){
		this.context =context;
		this.layoutId =layoutId;
		this.printListItem = printListItem;
		this.layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return printListItem.size();
	}

	@Override
	public Object getItem(int position) {
		return printListItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The view passed in is reused when present, so each widget, including the checkbox listener,
	 * is bound again on every call. setOnClickListener replaces the previous listener, which keeps
	 * a recycled row tied to the entry at its new position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PrintListItem item = printListItem.get(position);
		
		if(convertView == null){
			convertView = layoutInflater.inflate(layoutId, parent, false);
		}
		
		// 아이템의 텍스트과 아이콘을 설정한다.
		
		TextView tv1 = (TextView)convertView.findViewById(R.id.print_list_item);
		TextView tv2 = (TextView)convertView.findViewById(R.id.print_number);
		// 아이템의 파일과 프린트 매수를 설정
		tv1.setText(item.getName());
		tv2.setText(Integer.toString(item.getPrintNumber()));
		
		check = (CheckBox)convertView.findViewById(R.id.file_check_box);
		// The stored flag is applied before the listener is attached; from then on, each click
		// moves the box's own state and the entry's flag together.
		check.setChecked(item.isChecked());
		// 체크 박스와 관련한 리스너 
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(item.isChecked())
					item.setBox(false);
				else 
					item.setBox(true);
			}
		});

	    // The path decides the visible name: the text set from getName above is replaced by the
	    // path's last segment, so "/sdcard/doc/report.pdf" shows "report.pdf". getPath must not
	    // return null, or new File throws.
	    String path = item.getPath();
		File f = new File(path);
		
		tv1.setText(f.getName());
		img = (ImageView)convertView.findViewById(R.id.print_list_image);
		
		if(f.isDirectory()){
			img.setBackgroundResource(R.drawable.image_folder);
		}else{				
			String extension="";
			// The extension is the text after the last dot of the whole path and is compared
			// case-sensitively, so "scan.JPG" gets the generic file icon.
			if(path.lastIndexOf(".") != -1){
				extension =path.substring(path.lastIndexOf(".")+1);
			}
			
			if(extension.equals("hwp")){
				img.setBackgroundResource(R.drawable.icon_han);
			}else if(extension.equals("doc") || extension.equals("docx")){
				img.setBackgroundResource(R.drawable.icon_word);
			}else if(extension.equals("ppt") || extension.equals("pptx")){
				img.setBackgroundResource(R.drawable.icon_ppt);
			}else if(extension.equals("xls") || extension.equals("xlsx")){
				img.setBackgroundResource(R.drawable.icon_excel);
			}else if(extension.equals("pdf")){
				img.setBackgroundResource(R.drawable.icon_pdf);
			}else if(extension.equals("txt")){
				img.setBackgroundResource(R.drawable.icon_txt);
			}else if(extension.equals("png") || extension.equals("jpg") || extension.equals("jpeg")
					|| extension.equals("jpe") || extension.equals("jfif") || extension.equals("gif")
					|| extension.equals("bmp") || extension.equals("png") || extension.equals("tif")
					|| extension.equals("tiff") || extension.equals("dib")){
				img.setBackgroundResource(R.drawable.icon_image);
			}else img.setBackgroundResource(R.drawable.image_file);
		}
		
		return convertView;
	}

}
