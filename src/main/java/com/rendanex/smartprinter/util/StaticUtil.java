package com.rendanex.smartprinter.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * App-wide constants (database names, activity request/result codes, message codes, versions,
 * retry settings) and file helpers, all static.
 */
public class StaticUtil {

	// 웹페이지 관련 데이터베이스
	public final static String WebDBName = "WebPage.db";
	public final static String AgreementDBName = "Agreement.db";

	// 내부 결과 값들을 넘겨줄 값
	// 프로그램종료
	public static int resultCodeExit = 1;
	// PreviewActivity에서 PrinterActivity에게 넘어가는 신호
	public static int requestCodePreviewActivity = 2;
	// AlbumActivity에서 PrinterActivity에게 넘어가는 신호
	public static int requestCodeAlbumActivity = 3;
	// Webview 요청 신호
	public static int requestCodeWebActivity = 4;
	// 이미지 리턴신호
	public static int requestCodeCropIntent = 5;
	// 직접크롭신호
	public static int requestCodeCutItSelf = 6;
	// 원본미리보기신호
	public static int requestCodePreviewImage = 7;
	// 로그인 요청신호
	public static int requestCodeLoginActivity = 8;
	// 파일탐색기 요청신호
	public static int requestCodeFileExplorerActivity = 9;
	// 회원가입 요청신호
	public static int requestCodeSignUpActivity = 16;
	// RootActivity에서 PrintPreviewActivity로 넘어가는 부분
	public static int requestCodePreViewAllActivity = 17;
	// 프린터추가기능
	public static int requestCodeAddPrinterActivity = 18;
	// 설정 요청신호
	public static int requestCodeSetUpActivity = 19;
	// ScanActivity에서 파일 추가보내주는부분
	public static int requestCodeAddFileActivity = 20;
	// 프로그램 설명
	public static int requestCodeInformationActivity = 21;

	// Preview크롭최초
	public static int resultCodeCropSelf = 33;
	// Preview크롭직접
	public static int resultCodeCutItSelf = 34;
	// Preview원본
	public static int resultCodeBackKey = 35;
	// Preview Exit
	public static int resultCodeUpdateExit = 36;

	// 파일전송성공
	public static int msgCodeSendSuccess = 49;
	// 간편파일전송전체성공
	public static int msgCodeSendAllSuccess = 50;
	// 파일전송실패
	public static int msgCodeSendFail = 51;
	// 파일전송예외
	public static int msgCodeSendException = 52;
	// Server로부터의 응답
	public static int msgCodeRequestSuccess = 53;

	// 버전
	public final static String currentAgreementVersion = "1";
	public final static String currentENGVersion = "s1.2.1.3";
	public final static String currentENGVersionForMajor = "1.3";

	/**
	 * Returns the full engineering version string, not currentENGVersionForMajor.
	 */
	public static String getVersion()
	{
		return currentENGVersion;
	}
	
	public static String getAgreementVersion()
	{
		return currentAgreementVersion;
	}
	
	// 서버부분 and Sign Up파트 HTTP Trial Number And Trial Time
	public static int TimeOutCount = 6;
	public static int HttpTrialNumber = 5;
	public static int HttpTrialTime = 1;

	public static int HttpTrialNumberForStart = 5;
	public static int HttpTrialTimeForStart = 1;

	// smartPrint 파일들이 저장될 디렉토리
	public static String smartPrintCaptureDir = Environment
			.getExternalStorageDirectory() + "/smartprinter/capture";
	public static String smartPrintPrintPendingDir = Environment
			.getExternalStorageDirectory() + "/smartprinter/printpending";

	// 간편파일전송서비스에서 이용될 ip데이터
	public static String send_wifi_info_ip;
	public static String send_wifi_info_storeName;

	/**
	 * Creates both directories, including missing parents. mkdirs results are ignored, so a
	 * failure is silent and only shows later when writing.
	 */
	public static void makeDirs() {
		// 쓰기 권한이 있어야 함.
		File smart_dir = new File(smartPrintCaptureDir);
		if (!smart_dir.exists())
			smart_dir.mkdirs();
		smart_dir = new File(smartPrintPrintPendingDir);
		if (!smart_dir.exists())
			smart_dir.mkdirs();
	}

	/**
	 * Copies the whole source into copyFile. Opening the output stream truncates any existing
	 * content, so the copy replaces it rather than appending.
	 */
	public static void copyFile(File sourceFile, File copyFile)
			throws IOException {
		// 파일이 없을 시 파일생성
		if (!copyFile.exists())
			copyFile.createNewFile();
		FileChannel in = null;
		FileChannel out = null;
		try {
			in = new FileInputStream(sourceFile).getChannel();
			out = new FileOutputStream(copyFile).getChannel();
			long size = in.size();
			long pos = 0;
			// transferFrom may move fewer bytes than asked, so this loops and advances pos by the
			// count each time. An empty source gives size 0: one call returning 0, then exit.
			do {
				pos += out.transferFrom(in, pos, size - pos);
			} while (pos < size);
		} finally {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}
	}

}
