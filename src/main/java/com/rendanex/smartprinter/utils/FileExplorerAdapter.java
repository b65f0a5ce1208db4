/*
 * Turns a list of path strings into file-browser rows. Each row shows the last name segment of its
 * path and an icon: the folder icon for directories, or for files an icon chosen from the text
 * after the last dot. The list is read in place, and a row's position serves as its id.
 */
package com.rendanex.smartprinter.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanex.smartprinter.Activity.R;

import java.io.File;
import java.util.List;

public class FileExplorerAdapter extends BaseAdapter {
	private Context m_Context;
	private LayoutInflater layoutInflater;
	private int layoutId;
	// 데이터
	private List<String> fileList;
	// 틀
	private TextView tv;
	private ImageView img;

	public FileExplorerAdapter(Context context, int layoutId,
			List<String> fileList) {
		this.m_Context = context;
		this.layoutId = layoutId;
		this.fileList = fileList;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return fileList.size();
	}

	@Override
	public Object getItem(int position) {
		return fileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row is reused when given; the text and the icon are set on every call, so nothing
	 * from the row's previous path is left behind.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String itemPath = fileList.get(position);

		if (convertView == null) {
			convertView = layoutInflater.inflate(layoutId, parent, false);
		}

		// 아이템의 텍스트와 아이콘을 설정한다.

		this.tv = (TextView) convertView.findViewById(R.id.lv2_txt);
		this.img = (ImageView) convertView.findViewById(R.id.lv2_image);

		File item = new File(itemPath);

		tv.setText(item.getName());
		// isDirectory asks the file system, so a path that does not exist counts as a file and
		// gets its icon from its extension.
		if (item.isDirectory()) {
			img.setBackgroundResource(R.drawable.image_folder);
		} else {
			String extension = "";
			// The dot is searched for in the whole path, not only the name, and the comparison
			// below is case-sensitive. For example, "/a/Scan.PDF" yields "PDF", which matches no
			// branch and gets the generic file icon. A path with no dot yields "", which also
			// falls through to that icon.
			if (itemPath.lastIndexOf(".") != -1) {
				extension = itemPath.substring(itemPath.lastIndexOf(".") + 1);
			}

			if (extension.equals("hwp")) {
				img.setBackgroundResource(R.drawable.icon_han);
			} else if (extension.equals("doc") || extension.equals("docx")) {
				img.setBackgroundResource(R.drawable.icon_word);
			} else if (extension.equals("ppt") || extension.equals("pptx")) {
				img.setBackgroundResource(R.drawable.icon_ppt);
			} else if (extension.equals("xls") || extension.equals("xlsx")) {
				img.setBackgroundResource(R.drawable.icon_excel);
			} else if (extension.equals("pdf")) {
				img.setBackgroundResource(R.drawable.icon_pdf);
			} else if (extension.equals("txt")) {
				img.setBackgroundResource(R.drawable.icon_txt);
			} else if (extension.equals("png") || extension.equals("jpg")
					|| extension.equals("jpeg") || extension.equals("jpe")
					|| extension.equals("jfif") || extension.equals("gif")
					|| extension.equals("bmp") || extension.equals("png")
					|| extension.equals("tif") || extension.equals("tiff")
					|| extension.equals("dib")) {
				img.setBackgroundResource(R.drawable.icon_image);
			} else
				img.setBackgroundResource(R.drawable.image_file);
		}
		return convertView;
	}
}
