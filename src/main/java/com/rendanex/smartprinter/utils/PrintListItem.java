package com.rendanex.smartprinter.utils;

/**
 * One entry of a print list: display name, file path, copy count and checkbox state.
 */
public class PrintListItem {
	
	//파일 이름
	private String name;
	
	//파일 경로
	private String path;
	
	// 프린트 매수
	private int  printNumber;
	
	// 체크박스(default false)
	private boolean isCheck;
	
	// 체크 함수
	public boolean isChecked() {
		return isCheck;
	}
	
	//체크 설정
	public void setBox(boolean ischecked) {
		this.isCheck = ischecked;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	/**
	 * Leaves name and path null, printNumber 0 and the item unchecked. Set the path before an
	 * adapter binds it.
	 */
	public PrintListItem(){													// 기본 생성자 생성
	}
	/**
	 * printnum is the copy count shown in the row.
	 */
	public PrintListItem(String name, String path, int printnum, boolean check){		// 매개변수를 받는 생성자 생성
		this.name = name;
		this.path = path;
		this.isCheck = check;
		this.printNumber = printnum; 
	}
	public int getPrintNumber() {
		return printNumber;
	}
	public void setPrintNumber(int printNum) {
		this.printNumber = printNum;
	}

}
