/*
 * Holds the app's user-facing texts as constant pairs, one English and one Korean, grouped in
 * nested classes by where the text appears: toasts, dialog buttons, dialog messages, dialog titles
 * and progress messages. Each language-aware getter reads the shared static field SELECTED_LANG at
 * the moment it is called. It returns the English constant when that field equals ENG_VER and the
 * Korean one otherwise. SELECTED_LANG is the only state here, so assigning it changes what every
 * later getter call returns, while strings already fetched keep the language they had. Six getters
 * in ProgressiveMessage return one fixed text whatever the setting.
 */
package com.rendanex.smartprinter.utils;

/**
 * Only static members and nested classes, so callers reach texts through class-qualified getters
 * such as Strings.Dialog.Button.getOkay() and never need an instance.
 */
public class Strings {

	/**
	 * The only value that makes a getter pick English: every language-aware getter compares
	 * SELECTED_LANG against this constant and nothing else.
	 */
	private static final int ENG_VER = 0;
	/**
	 * No getter in this class compares against this constant; Korean is reached through the else
	 * branch of each getter, so 1 or any other int that is not ENG_VER yields Korean.
	 */
	private static final int KOR_VER = 1;
	
	/**
	 * Shared by all nested classes and starts out as English. Getters read it on every call rather
	 * than caching a choice, so setting it to KOR_VER makes the next call to any language-aware
	 * getter return the Korean text, while strings fetched before the change are unaffected. Set
	 * it before building a screen whose texts should follow it.
	 */
	public static int SELECTED_LANG = ENG_VER;
	
	//###########################
	//ToastMessage
	public static final class ToastMessage{
		
		/**
		 * Toast texts follow the pattern used throughout this class: a private English constant
		 * with a matching private _K Korean constant, reachable only through the public getter of
		 * the same base name.
		 */
		private final static String networkFail = "networkFail";
		private final static String networkFail_K =  "네트워크 실패";
		
		/**
		 * Shows the branch every language-aware getter repeats: SELECTED_LANG equal to ENG_VER
		 * gives the English field, and any other value gives the _K field. It sits above the
		 * constants it returns, which works because the fields are compile-time constants that are
		 * set before any method runs.
		 */
		public static String getPreImageText(){
			if(SELECTED_LANG == ENG_VER){
				return PreImageText;
			}else{
				return PreImageText_K;
			}
		}
		
		private final static String webImageLoad = "Web page Loading...";
		private final static String webImageLoad_K =  "웹페이지 로딩 중...";
		private final static String webLoadFail = "Failed to load webpage";
		private final static String webLoadFail_K =  "웹페이지 로딩 실패";
		/**
		 * The angle brackets belong to the text itself, so they are shown to the user exactly as
		 * written.
		 */
		private final static String PreImageText =  "<Click to show Image>";
		private final static String PreImageText_K =  "<확대해서 보기>";
		
		/**
		 * Each pair below must keep both halves: a getter with only one of the two fields present
		 * would not compile, so adding a message means adding an English constant, a _K constant
		 * and a two-branch getter together.
		 */
		private final static String ApChecked = "Please select at least a AP";
		private final static String ApChecked_K =  "1개 이상의 AP를 선택해 주세요.";
		private final static String FileListCheck =  "Please select at least a file";
		private final static String FileListCheck_K =  "1개 이상의 파일을 선택해 주세요.";
		private final static String FileListEmpty = "File list is empty";
		private final static String FileListEmpty_K =  "목록이 비어있습니다.";
		private final static String inputError = "Please write the number";
		private final static String inputError_K =  "숫자를 입력 해 주세요.";
		private final static String wifiCheck = "Check wifi...";
		private final static String wifiCheck_K =  "와이파이 켜는 중...";
		private final static String LoginFail = "Fail to login";
		private final static String LoginFail_K =  "로그인 실패";
		private final static String PrinterListRequestFail = "Fail to access printer list";
		private final static String PrinterListRequestFail_K =  "프린터 목록 불러오기 실패";
		private final static String RequestPrint = "Print Requested";
		private final static String RequestPrint_K =  "인쇄를 요청했습니다.";
		private final static String DeleteSelectedFiles = "Files have been deleted";
		private final static String DeleteSelectedFiles_K =  "선택한 파일들을 지웠습니다.";
		/**
		 * Both language versions begin with a space, so a file name can be written directly before
		 * the returned text. For example, "report.pdf" followed by getDeleteFile() in English
		 * reads "report.pdf File have been Deleted".
		 */
		private final static String DeleteFile = " File have been Deleted";
		private final static String DeleteFile_K =  " 을 지웠습니다.";
		private final static String AddPrinterSuccess = "Success to add a printer";
		private final static String AddPrinterSuccess_K =  "프린터 등록 성공";
		private final static String LoginSuccess = "Login success";
		private final static String LoginSuccess_K =  "로그인 성공";
		private final static String AccessFail = "Please check your network environment";
		private final static String AccessFail_K =  "네트워크 연결상태를 확인해주세요";
		private final static String SignUpFail = "Fail to sign up";
		private final static String SignUpFail_K =  "회원가입에 실패하였습니다";
		private final static String SignUpSuccess = "Success to sign up";
		private final static String SignUpSuccess_K =  "회원가입에 성공하셨습니다";
		private final static String SendToFileFail = "Fail to send";
		private final static String SendToFileFail_K = "전송 실패";
		private final static String SendToFileSuccess = "Success";
		private final static String SendToFileSuccess_K =  "전송 완료";
		private final static String SelectFileFail = "Select a file correctly";
		private final static String SelectFileFail_K = "올바른 파일 선택이 아닙니다";
		private final static String SignUpPasswordFail = "Password is incorrect";
		private final static String SignUpPasswordFail_K =  "패스워드 불일치";
		private final static String Omission = "Fill out all the fields";
		private final static String Omission_K =  "정보에 누락된 부분이 있습니다";
		/**
		 * Returned by getFileExists below; the same two-branch choice applies.
		 */
		private final static String fileExists = "File Aleardy Exists";
		private final static String fileExists_K = "목록에 같은 파일이 이미 존재합니다";

    /**
     * Indented differently from its neighbours but declared the same way: a private English
     * constant with a _K Korean counterpart, read by getTipForLongClick.
     */
    private final static String TipForLongClick = "Tip: Show detail information by long click";
    private final static String TipForLongClick_K = "참고: 항목을 길게 클릭하면 상세 정보를 볼 수 있습니다.";

		private final static String AddFileListSuccess = "Printer List Add Success";
		private final static String AddFileListSuccess_K =  "파일 목록에 추가 성공";
		private final static String AddFileListFail = "Printer List Add Fail";
		private final static String AddFileListFail_K =  "파일 목록에 추가 실패";
		
		private final static String ExcelUnAvailable = "No Application Available to View Excel";
		private final static String ExcelUnAvailable_K =  "엑셀파일을 열수 있는 프로그램이 없습니다.";
		private final static String CheckAllAgreement = "Please check all agreements";
		private final static String CheckAllAgreement_K =  "모든 약관에 동의하세요.";

		private final static String VersionCheckFail = "Failed to check version";
		private final static String VersionCheckFail_K =  "버전 체크에 실패했습니다.";
		/**
		 * The 20MB figure is plain text in both languages and nothing in this class checks a size,
		 * so a different limit has to be written into both strings by hand.
		 */
		private final static String LargeSizeFile = "File size must be smaller than 20MB";
		private final static String LargeSizeFile_K =  "20MB이상의 파일은 출력할 수 없습니다.";

		/**
		 * Returns the size-limit text in the language chosen at call time. The number inside the
		 * text does not change with the language.
		 */
		public static String getLargeSizeFile(){
			if(SELECTED_LANG == ENG_VER){
				return LargeSizeFile;
			}else{
				return LargeSizeFile_K;
			}
		}
		
		public static String getVersionCheckFail(){
			if(SELECTED_LANG == ENG_VER){
				return VersionCheckFail;
			}else{
				return VersionCheckFail_K;
			}
		}
		public static String getCheckAllAgreement(){
			if(SELECTED_LANG == ENG_VER){
				return CheckAllAgreement;
			}else{
				return CheckAllAgreement_K;
			}
		}
		
		public static String getExcelUnAvailable(){
			if(SELECTED_LANG == ENG_VER){
				return ExcelUnAvailable;
			}else{
				return ExcelUnAvailable_K;
			}
		}
		
		public static String getAddFileListSuccess(){
			if(SELECTED_LANG == ENG_VER){
				return AddFileListSuccess;
			}else{
				return AddFileListSuccess_K;
			}
		}
		public static String getAddFileListFail(){
			if(SELECTED_LANG == ENG_VER){
				return AddFileListFail;
			}else{
				return AddFileListFail_K;
			}
		}
		
		/**
		 * Returns networkFail under English and networkFail_K under any other setting, following
		 * the same two-way branch.
		 */
		public static String getNetworkFail(){
			if(SELECTED_LANG == ENG_VER){
				return networkFail;
			}else{
				return networkFail_K;
			}
		}
		
		public static String getWebImageLoad(){
			if(SELECTED_LANG == ENG_VER){
				return webImageLoad;
			}else{
				return webImageLoad_K;
			}
		}
		
		public static String getWebLoadFail(){
			if(SELECTED_LANG == ENG_VER){
				return webLoadFail;
			}else{
				return webLoadFail_K;
			}
		}
		
		public static String getApChecked(){
			if(SELECTED_LANG == ENG_VER){
				return ApChecked;
			}else{
				return ApChecked_K;
			}
		}
		
		public static String getFileListCheck(){
			if(SELECTED_LANG == ENG_VER){
				return FileListCheck;
			}else{
				return FileListCheck_K;
			}
		}
		
		public static String getFileListEmpty(){
			if(SELECTED_LANG == ENG_VER){
				return FileListEmpty;
			}else{
				return FileListEmpty_K;
			}
		}
		
		public static String getInputError(){
			if(SELECTED_LANG == ENG_VER){
				return inputError;
			}else{
				return inputError_K;
			}
		}
		
		public static String getWifiCheck(){
			if(SELECTED_LANG == ENG_VER){
				return wifiCheck;
			}else{
				return wifiCheck_K;
			}
		}
		
		public static String getLoginFail(){
			if(SELECTED_LANG == ENG_VER){
				return LoginFail;
			}else{
				return LoginFail_K;
			}
		}
		
		public static String getPrinterListRequestFail(){
			if(SELECTED_LANG == ENG_VER){
				return PrinterListRequestFail;
			}else{
				return PrinterListRequestFail_K;
			}
		}
		
		public static String getRequestPrint(){
			if(SELECTED_LANG == ENG_VER){
				return RequestPrint;
			}else{
				return RequestPrint_K;
			}
		}
		
		public static String getDeleteSelectedFiles(){
			if(SELECTED_LANG == ENG_VER){
				return DeleteSelectedFiles;
			}else{
				return DeleteSelectedFiles_K;
			}
		}
		
		/**
		 * Returns only the suffix of the message; the caller supplies the file name that goes
		 * before it, relying on the leading space in both constants.
		 */
		public static String getDeleteFile(){
			if(SELECTED_LANG == ENG_VER){
				return DeleteFile;
			}else{
				return DeleteFile_K;
			}
		}
		
		public static String getAddPrinterSuccess(){
			if(SELECTED_LANG == ENG_VER){
				return AddPrinterSuccess;
			}else{
				return AddPrinterSuccess_K;
			}
		}
		
		public static String getLoginSuccess(){
			if(SELECTED_LANG == ENG_VER){
				return LoginSuccess;
			}else{
				return LoginSuccess_K;
			}
		}
		
		public static String getAccessFail(){
			if(SELECTED_LANG == ENG_VER){
				return AccessFail;
			}else{
				return AccessFail_K;
			}
		}
		public static String getSignUpFail(){
			if(SELECTED_LANG == ENG_VER){
				return SignUpFail;
			}else{
				return SignUpFail_K;
			}
		}
		
		public static String getSignUpSuccess(){
			if(SELECTED_LANG == ENG_VER){
				return SignUpSuccess;
			}else{
				return SignUpSuccess_K;
			}
		}
		
		/**
		 * The "SendToFile" pair is a short send result shown as a toast; getSendToFileSuccess
		 * below returns its success counterpart.
		 */
		public static String getSendToFileFail(){
			if(SELECTED_LANG == ENG_VER){
				return SendToFileFail;
			}else{
				return SendToFileFail_K;
			}
		}
		public static String getSendToFileSuccess(){
			if(SELECTED_LANG == ENG_VER){
				return SendToFileSuccess;
			}else{
				return SendToFileSuccess_K;
			}
		}
		
		public static String getSelectFileFail(){
			if(SELECTED_LANG == ENG_VER){
				return SelectFileFail;
			}else{
				return SelectFileFail_K;
			}
		}
		
		public static String getSignUpPasswordFail(){
			if(SELECTED_LANG == ENG_VER){
				return SignUpPasswordFail;
			}else{
				return SignUpPasswordFail_K;
			}
		}
		
		public static String getOmission(){
			if(SELECTED_LANG == ENG_VER){
				return Omission;
			}else{
				return Omission_K;
			}
		}
		/**
		 * Checks SELECTED_LANG like the rest and returns the duplicate-file text for the chosen
		 * language.
		 */
		public static String getFileExists(){
			if(SELECTED_LANG == ENG_VER){
				return fileExists;
			}else{
				return fileExists_K;
			}
		}

    /**
     * Uses the same two-branch choice as the other toast getters despite its different
     * indentation.
     */
    public static String getTipForLongClick(){
      if(SELECTED_LANG == ENG_VER){
        return TipForLongClick;
      }else{
        return TipForLongClick_K;
      }
    }
	}

	//#########################################
	// DialogMessage
	public static final class Dialog{
		/**
		 * Short labels for dialog buttons, grouped under Dialog next to Message and Title.
		 */
		public static final class Button{
			
			/**
			 * AddPrintList and AddToList share the same Korean label. In English they differ only
			 * in the line break after "to", which splits the AddToList label over two lines, so
			 * the getter to use depends on how much room the button has.
			 */
			private final static String AddPrintList = "Add to List";
			private final static String AddPrintList_K = "리스트 추가";
			private final static String AddToList = "Add to\n List";
			private final static String AddToList_K = "리스트 추가";
			private final static String Cancel = "Cancel";
			private final static String Cancel_K = "취소";
			private final static String Close = "Close";
			private final static String Close_K = "닫기";
			private final static String CutAgain = "Cut Again";
			private final static String CutAgain_K = "다시 자르기";
			private final static String CutItSelf = "Auto Cut";
			private final static String CutItSelf_K = "자동 분할";
			private final static String CutSelf = "Manual Cut";
			private final static String CutSelf_K = "부분 자르기";
			private final static String Delete = "Delete";
			private final static String Delete_K = "삭제";
			private final static String Exit = "Exit";
			private final static String Exit_K = "종료";
			private final static String Modify = "Modify";
			private final static String Modify_K = "수정";
			private final static String NoAskAgain = "Don't show again";
			private final static String NoAskAgain_K = "다시 보지 않음";
			private final static String Okay = "OK";
			private final static String Okay_K = "확인";
			private final static String PrintNow = "Print now";
			private final static String PrintNow_K = "바로 인쇄";
			private final static String Select = "Select";
			private final static String Select_K = "선택";
			private final static String Update = "Update";
			private final static String Update_K = "업데이트";
			
			/**
			 * Each button getter returns a single label; none of them combine texts or take
			 * arguments.
			 */
			public static String getSelect(){
				if(SELECTED_LANG == ENG_VER){
					return Select;
				}else{
					return Select_K;
				}
			}
			
			/**
			 * Returns the two-line English label under English and the one-line Korean label
			 * otherwise.
			 */
			public static String getAddToList(){
				if(SELECTED_LANG == ENG_VER){
					return AddToList;
				}else{
					return AddToList_K;
				}
			}
			
			public static String getNoAskAgain(){
				if(SELECTED_LANG == ENG_VER){
					return NoAskAgain;
				}else{
					return NoAskAgain_K;
				}
			}
			
			public static String getCutItSelf(){
				if(SELECTED_LANG == ENG_VER){
					return CutItSelf;
				}else{
					return CutItSelf_K;
				}
			}
			
			public static String getCutSelf(){
				if(SELECTED_LANG == ENG_VER){
					return CutSelf;
				}else{
					return CutSelf_K;
				}
			}
			
			public static String getCutAgain(){
				if(SELECTED_LANG == ENG_VER){
					return CutAgain;
				}else{
					return CutAgain_K;
				}
			}
			
			public static String getDelete(){
				if(SELECTED_LANG == ENG_VER){
					return Delete;
				}else{
					return Delete_K;
				}
			}
			
			public static String getModify(){
				if(SELECTED_LANG == ENG_VER){
					return Modify;
				}else{
					return Modify_K;
				}
			}
			
			public static String getAddPrintList(){
				if(SELECTED_LANG == ENG_VER){
					return AddPrintList;
				}else{
					return AddPrintList_K;
				}
			}
			
			public static String getPrintNow(){
				if(SELECTED_LANG == ENG_VER){
					return PrintNow;
				}else{
					return PrintNow_K;
				}
			}
			
			public static String getUpdate(){
				if(SELECTED_LANG == ENG_VER){
					return Update;
				}else{
					return Update_K;
				}
			}
			
			/**
			 * Returns the cancel label in the chosen language; the two-branch choice is the same
			 * as elsewhere.
			 */
			public static String getCancel(){
				if(SELECTED_LANG == ENG_VER){
					return Cancel;
				}else{
					return Cancel_K;
				}
			}
			
			public static String getExit(){
				if(SELECTED_LANG == ENG_VER){
					return Exit;
				}else{
					return Exit_K;
				}
			}
			
			public static String getClose(){
				if(SELECTED_LANG == ENG_VER){
					return Close;
				}else{
					return Close_K;
				}
			}
			
			/**
			 * The English label is "OK" while the constant is named Okay; callers reach it only
			 * through this getter.
			 */
			public static String getOkay(){
				if(SELECTED_LANG == ENG_VER){
					return Okay;
				}else{
					return Okay_K;
				}
			}
		}
		
		/**
		 * Longer dialog bodies. Several of them end with a colon or a heading, so the caller
		 * appends a file name, a version number or a file list after the returned text.
		 */
		public static final class Message{
			
			/**
			 * Four labels in a fixed order: name, type, size and last modification time. Both
			 * language arrays have the same length and order, so an index picks the same field in
			 * either language. A new label has to go into both arrays at the same position.
			 */
			private final static String[] FileInfo = { "Name","Type","Size","Last modification time" };
			private final static String[] FileInfo_K = { "이름","타입","크기","최근 수정시간" };
			/**
			 * Two labels, printer name then comment, kept at matching positions in the English and
			 * Korean arrays in the same way as FileInfo.
			 */
			private final static String[] PrinterInfo = { "Printer Name","Comment" };
			private final static String[] PrinterInfo_K = { "프린터이름","설명" };
			private final static String Directory = "Directory";
			private final static String Directory_K =  "폴더";
			/**
			 * Both versions start with a space so a number can be written right before them: 2048
			 * followed by getBytes() reads "2048 Bytes" in English or "2048 바이트" in Korean.
			 */
			private final static String Bytes = " Bytes";
			private final static String Bytes_K =  " 바이트";
			private final static String File = "File";
			private final static String File_K =  "파일";
			private final static String AddPrinterFail = "Please fill out the blank";
			private final static String AddPrinterFail_K =  "기입란을 확인해주세요";
			private final static String emptySelect = "Please select printer";
			private final static String emptySelect_K =  "프린터를 선택하세요.";
			private final static String SuccessDeletePrinter = "Success delete printer";
			private final static String SuccessDeletePrinter_K =  "프린터 삭제 성공";
			
			/**
			 * Ends with a "File name" label followed by a colon and a space in both languages, so
			 * the caller appends the name of the file that failed.
			 */
			private final static String FailedFileList = "Cannot successfully print the file.( Reason: File that can't be printed.)\n\nFile name : ";
			private final static String FailedFileList_K =  "해당 파일은 프린터 서버가 출력하지 못하였습니다.(이유: 프린트 하지 못하는 파일)\n\n파일 이름 : ";
			
			private final static String FailedFileRequest = "Cannot successfully request the file.( Reason: File that can't be printed.)\n\nFile name :";
			private final static String FailedFileRequest_K =  "해당 파일은 프린터 서버가 출력 요청을 받지 못하였습니다.(이유: 프린트 하지 못하는 파일)\n\n파일 이름 : ";
			
			/**
			 * Ends with a heading for the files that did get through, so the caller appends their
			 * names after it. SendingDisconnectionShort below carries only the first sentence,
			 * with no heading.
			 */
			private final static String SendingDisconnection = "Connection closed while printing.\n\n- Successfully printed file name:";
			private final static String SendingDisconnection_K =  "출력 전송 도중 프린터 서버와의 연결이 끊겼습니다.\n\n- 출력에 성공한 파일 이름:";
			
			private final static String SendingDisconnectionShort = "Connection closed while printing.";
			private final static String SendingDisconnectionShort_K =  "출력 전송 도중 프린터 서버와의 연결이 끊겼습니다.";
			
			/**
			 * Same layout as SendingDisconnection, but for the request stage: the appended names
			 * are those of the files whose print request succeeded.
			 */
			private final static String RequestDisconnection = "Connection closed while print request \n\n- Successfully requested file name:";
			private final static String RequestDisconnection_K =  "출력 요청 도중 프린터 서버와의 연결이 끊겼습니다.\n\n- 출력 요청에 성공한 파일 이름:";
			
			private final static String RequestedFileException = "Cannot connect to the printer server\n( The printer server might use a private IP address )";
			private final static String RequestedFileException_K =  "프린터 서버와의 연결상태를 확인하세요.";
			
			private final static String privateServerException = "Server use private ip";
			private final static String privateServerException_K =  "서버가 Private IP를 사용하고 있습니다";
			
			/**
			 * Worded as a question, so the dialog that shows it needs a confirming and a declining
			 * button, for example getOkay and getCancel.
			 */
			private final static String DeletePrinter = "Would you delete the selected printer?";
			private final static String DeletePrinter_K =  "현재 선택한 프린터를 삭제 하시겠습니까?";
			/**
			 * Contains a line break, so the question appears on its own line below the statement
			 * in both languages.
			 */
			private final static String alreadyPrinter = "There's already a selected printer.\nWould you like to edit the selection settings?";
			private final static String alreadyPrinter_K =  "이미 선택한 프린터가 있습니다.\n 프린터 선택을 수정 하시겠습니까?";
			private final static String VersionInfo = "SmartPrint Version Information";
			private final static String VersionInfo_K =  "SmartPrint 버전 정보";
			private final static String findPrinter = "Printer Not Found";
			private final static String findPrinter_K =  "프린터를 찾을 수 없습니다.";
			private final static String askRemove = "Do you want to remove checked file?";
			private final static String askRemove_K =  "체크한 파일을 삭제하시겠습니까?";
			private final static String askFileList = "Do you want to add a file to List?";
			private final static String askFileList_K =  "파일을 프린트 리스트에 추가하시겠습니까?";
			private final static String askPrinterList = "Printer hasn't been selected yet.\nDo you want to select printer?";
			private final static String askPrinterList_K =  "프린트가 선택되지 않았습니다.\n프린터를 선택하시겠습니까?";
			private final static String selectOption = "Select options";
			private final static String selectOption_K =  "옵션 선택";
			
			
			/**
			 * The current version "1.3" is written into this text and also into Version_K,
			 * DenyVersion and DenyVersion_K, so all four strings must be edited together on a
			 * release. The text ends with the latest-version label, so the caller appends the
			 * number: appending "1.4" makes the last line read " ● Latest version   : 1.4".
			 */
			private final static String Version = "The latest version available.\nWant to update?\n"
					+ " ● Current version : 1.3\n"
					+ " ● Latest version   : ";
			
			private final static String Version_K =  "최신버전이 나왔습니다.\n업데이트 하시겠습니까?\n"
					+ " ● 현재 버전 : 1.3\n"
					+ " ● 최신 버전 : ";
			
			/**
			 * Same layout and fixed current version as Version, but the text asks for an update
			 * instead of offering one.
			 */
			private final static String DenyVersion = "Please update to the latest version\n"
					+ " ● Current version : 1.3\n"
					+ " ● Latest version   : ";
					
			private final static String DenyVersion_K =  "최신버전으로 얻데이트하세요\n"
					+ " ● 현재 버전 : 1.3\n"
					+ " ● 최신 버전 : ";
					
			
			
			/**
			 * Three classes each have a getLoginFail: this one, ToastMessage and Title. Each
			 * returns its own text, so the class named in the call decides which wording appears.
			 */
			private final static String LoginFail = "Invalid ID or PW!";
			private final static String LoginFail_K =  "아이디와 패스워드, 사용자 구분을 확인하세요";

		
			
			/**
			 * Returns the prefix only; the latest version number has to be appended by the caller,
			 * as with getVersion.
			 */
			public final static String getDenyVersion(){
				if(SELECTED_LANG == ENG_VER){
					return DenyVersion;
				}else{
					return DenyVersion_K;
				}
			}
			
			/**
			 * Not the same as Title.getVersion, which returns the dialog heading rather than this
			 * body text.
			 */
			public final static String getVersion(){
				if(SELECTED_LANG == ENG_VER){
					return Version;
				}else{
					return Version_K;
				}
			}
			
			/**
			 * Returns this class's login-failure body text; see the note on LoginFail about the
			 * two other getters with this name.
			 */
			public final static String getLoginFail(){
				if(SELECTED_LANG == ENG_VER){
					return LoginFail;
				}else{
					return LoginFail_K;
				}
			}
			
			
			/**
			 * Returns a text that ends with a heading, so the caller appends the names of the
			 * requested files.
			 */
			public final static String getRequestDisconnection(){
				if(SELECTED_LANG == ENG_VER){
					return RequestDisconnection;
				}else{
					return RequestDisconnection_K;
				}
			}
			
			public final static String getFailedFileRequest(){
				if(SELECTED_LANG == ENG_VER){
					return FailedFileRequest;
				}else{
					return FailedFileRequest_K;
				}
			}
			
			/**
			 * Use this when there is no file list to append; getSendingDisconnection returns the
			 * longer text that ends with a heading.
			 */
			public final static String getSendingDisconnectionShort(){
				if(SELECTED_LANG == ENG_VER){
					return SendingDisconnectionShort;
				}else{
					return SendingDisconnectionShort_K;
				}
			}
			
			
			public final static String getSendingDisconnection(){
				if(SELECTED_LANG == ENG_VER){
					return SendingDisconnection;
				}else{
					return SendingDisconnection_K;
				}
			}
	
			public final static String getPrivateServerException(){
				if(SELECTED_LANG == ENG_VER){
					return privateServerException;
				}else{
					return privateServerException_K;
				}
			}
			
			public final static String getEmptySelect(){
				if(SELECTED_LANG == ENG_VER){
					return emptySelect;
				}else{
					return emptySelect_K;
				}
			}
			
			public final static String getSuccessDeletePrinter(){
				if(SELECTED_LANG == ENG_VER){
					return SuccessDeletePrinter;
				}else{
					return SuccessDeletePrinter_K;
				}
			}
			
			/**
			 * Returns a prefix ending in "File name : "; the caller completes it with the file
			 * name.
			 */
			public final static String getFailedFileList(){
				if(SELECTED_LANG == ENG_VER){
					return FailedFileList;
				}else{
					return FailedFileList_K;
				}
			}
			
			/**
			 * Returns the connection-problem body in the chosen language.
			 */
			public final static String getRequestedFileException(){
				if(SELECTED_LANG == ENG_VER){
					return RequestedFileException;
				}else{
					return RequestedFileException_K;
				}
			}
			
			
			/**
			 * Returns a yes/no question; the caller decides what each answer does.
			 */
			public final static String getDeletePrinter(){
				if(SELECTED_LANG == ENG_VER){
					return DeletePrinter;
				}else{
					return DeletePrinter_K;
				}
			}
			
			public final static String getAlreadyPrinter(){
				if(SELECTED_LANG == ENG_VER){
					return alreadyPrinter;
				}else{
					return alreadyPrinter_K;
				}
			}
			
			public final static String getVersionInfo(){
				if(SELECTED_LANG == ENG_VER){
					return VersionInfo;
				}else{
					return VersionInfo_K;
				}
			}
			
			public final static String getFindPrinter(){
				if(SELECTED_LANG == ENG_VER){
					return findPrinter;
				}else{
					return findPrinter_K;
				}
			}
			public final static String getAskRemove(){
				if(SELECTED_LANG == ENG_VER){
					return askRemove;
				}else{
					return askRemove_K;
				}
			}
			public final static String getAskFileList(){
				if(SELECTED_LANG == ENG_VER){
					return askFileList;
				}else{
					return askFileList_K;
				}
			}
			public final static String getAskPrinterList(){
				if(SELECTED_LANG == ENG_VER){
					return askPrinterList;
				}else{
					return askPrinterList_K;
				}
			}
			/**
			 * Returns the options heading in the chosen language.
			 */
			public static String getSelectOption() {
				if(SELECTED_LANG == ENG_VER){
					return selectOption;
				}else {
					return selectOption_K;
				}
			}
		    
		    /**
		     * Returns the array held in the field itself, not a copy, so writing into the returned
		     * array changes what every later call returns for every caller.
		     */
		    public static String[] getFileInfo(){
		    	if(SELECTED_LANG == ENG_VER){
		    		return FileInfo;
		    	}else {
		    		return FileInfo_K;
		    	}
		    }
		    
		    /**
		     * Shares the rule of getFileInfo: the caller gets the field's own two-element array,
		     * indexed the same way in both languages.
		     */
		    public static String[] getPrinterInfo(){
		    	if(SELECTED_LANG == ENG_VER){
		    		return PrinterInfo;
		    	}else {
		    		return PrinterInfo_K;
		    	}
		    }
		    
		    /**
		     * Label for directory entries; getFile gives the label for ordinary files.
		     */
		    public static String getDirectory() {
		    	if(SELECTED_LANG == ENG_VER){
		    		return Directory;
		    	}else {
		    		return Directory_K;
		    	}
		    }

		    /**
		     * Returns the unit suffix with its leading space, so it can follow a size number
		     * directly.
		     */
		    public static String getBytes() {
		    	if(SELECTED_LANG == ENG_VER){
		    		return Bytes;
		    	}else {
		    		return Bytes_K;
		    	}
		    }
		    
		    public static String getFile() {
		    	if(SELECTED_LANG == ENG_VER){
		    		return File;
		    	}else {
		    		return File_K;
		    	}
		    }
		   
		    /**
		     * Not the same as Title.getAddPrinterFail: this one returns the body asking the user
		     * to fill in the blanks, the other the heading.
		     */
		    public static String getAddPrinterFail() {
		    	if(SELECTED_LANG == ENG_VER){
		    		return AddPrinterFail;
		    	}else {
		    		return AddPrinterFail_K;
		    	}
		    }
		    
		}
		
		/**
		 * Dialog headings. Several share base names with Message constants, such as FileInfo,
		 * PrinterInfo, Version and LoginFail, but these hold the short title and not the body.
		 */
		public static final class Title {
			
			  /**
			   * Heading text for a caution dialog; the English and Korean words have no
			   * placeholder and are returned as they are.
			   */
			  private final static String NearByPrinterCaution = "Caution";
			  private final static String NearByPrinterCaution_K =  "주의";
			  private final static String PrinterInfo = "Printer Info";
			  private final static String PrinterInfo_K =  "프린터 정보";
			  private final static String FileInfo = "File Info";
			  private final static String FileInfo_K =  "상세 정보";
			  private final static String Notice = "Notice";
			  private final static String Notice_K =  "알림";
			  private final static String PrinterLogin = "Password for printing";
			  private final static String PrinterLogin_K =  "인쇄를 위한 비밀번호";
			  private final static String AddPrinterFail = "Fail to add a printer";
			  private final static String AddPrinterFail_K =  "프린터 등록을 실패했습니다";
			  private final static String PrinterList = "Available Printers";
			  private final static String PrinterList_K =  "프린터 리스트";
			  
			  /**
			   * Heading for the version dialogs whose bodies come from Message.getVersion and
			   * Message.getDenyVersion.
			   */
			  private final static String Version = "Version Check";
			  private final static String Version_K =  "버전 확인";
			  
			  private final static String Searching = "Searching";
			  private final static String Searching_K =  "검색 중";
			  
			  private final static String LoginFail = "Fail to login";
			  private final static String LoginFail_K =  "로그인에 실패했습니다";
			  
			  

			  
			  
			  /**
			   * Returns the searching heading in the chosen language.
			   */
			  public static String getSearching() {
				    if(SELECTED_LANG == ENG_VER){
				    	return Searching;
				    }else {
				    	return Searching_K;
				    }
			  }
			  
			  public static String getNearByPrinterCaution() {
				    if(SELECTED_LANG == ENG_VER){
				    	return NearByPrinterCaution;
				    }else {
				    	return NearByPrinterCaution_K;
				    }
			  }
			  
			  public static String getPrinterInfo() {
			    	if(SELECTED_LANG == ENG_VER){
			    		return PrinterInfo;
			    	}else {
			    		return PrinterInfo_K;
			    	}
			    }
			  
			  /**
			   * Returns a single heading string, unlike Message.getFileInfo, which returns an
			   * array of field labels.
			   */
			  public static String getFileInfo() {
			    	if(SELECTED_LANG == ENG_VER){
			    		return FileInfo;
			    	}else {
			    		return FileInfo_K;
			    	}
			    }
			  public static String getNotice() {
			    	if(SELECTED_LANG == ENG_VER){
			    		return Notice;
			    	}else {
			    		return Notice_K;
			    	}
			    }
			  
			  public static String getPrinterLogin() {
			    	if(SELECTED_LANG == ENG_VER){
			    		return PrinterLogin;
			    	}else {
			    		return PrinterLogin_K;
			    	}
			    }
			  
			public static String getAddPrinterFail() {
				if (SELECTED_LANG == ENG_VER) {
					return AddPrinterFail;
				} else {
					return AddPrinterFail_K;
				}
			}

			public static String getPrinterList() {
				if (SELECTED_LANG == ENG_VER) {
					return PrinterList;
				} else {
					return PrinterList_K;
				}
			}
			
			/**
			 * Returns the version-check heading under the same language rule as the other getters.
			 */
			public static String getVersion(){
				if (SELECTED_LANG == ENG_VER) {
					return Version;
				} else {
					return Version_K;
				}
			}
			
			/**
			 * Returns the login-failure heading; the body and the toast text come from the
			 * getLoginFail methods of Message and ToastMessage.
			 */
			public static String getLoginFail(){
				if (SELECTED_LANG == ENG_VER) {
					return LoginFail;
				} else {
					return LoginFail_K;
				}
			}
			  
		}	  
	}
	//#########################################
	
	

	//#########################################
	//ProgressiveMessage
	public static final class ProgressiveMessage {
		/**
		 * Texts for progress indicators shown while a task runs. Most follow the two-language
		 * pattern, but several constants here exist in one language only.
		 */
		private final static String SearchPrinterList = "Searching nearby printers";
		private final static String SearchPrinterList_K = "주변 프린터 검색 중";
		private final static String ApList = "Loading AP list...";
		private final static String ApList_K = "AP 리스트 목록 조회 중...";
		private final static String printNow = "Printing";
		private final static String printNow_K = "프린트 중입니다...";
		private final static String Wifi = "Checking network connection...";
		private final static String Wifi_K = "네트워크 상태 확인 중...";
		/**
		 * No _K counterpart exists, and getAuthority returns this English text under both
		 * settings.
		 */
		private static final String Authority = "Requesting for use of printer authority...";
		/**
		 * Holds Korean text with no English counterpart; getPrinterLogin returns it under both
		 * settings.
		 */
		private final static String PrinterLogin = "프린터 인증 로그인 중입니다";
		private final static String SendingStatus = "Sending Status";
		private final static String SendingStatus_K = "파일 전송 상태";
		private final static String SendingCompleteStatus = "Print Complete";
		private final static String SendingCompleteStatus_K = "출력 완료";
		private final static String Login = "On Login";
		private final static String Login_K = "로그인 중입니다";
		
		
		
		/**
		 * These four constants have one Korean text each, and their getters below ignore
		 * SELECTED_LANG, so they return Korean even when English is selected.
		 */
		private final static String VersionCheck = "버전 확인 중입니다";
		private final static String NoticeCheck = "공지사항 확인 중입니다";
		private final static String AddPrinter = "프린터 등록 중입니다";
		private final static String ServerClientInfo = "서버클라이언트 확인 중입니다";
		
		
		/**
		 * Returns the printing-in-progress text for the chosen language.
		 */
		public static String getPrintNow() {
			if(SELECTED_LANG == ENG_VER){
				return printNow;
			}else {
				return printNow_K;
			}
		}
		
		public static String getWifi() {
			if(SELECTED_LANG == ENG_VER){
				return Wifi;
			}else {
				return Wifi_K;
			}
		}
		
		public static String getApList() {
			if(SELECTED_LANG == ENG_VER){
				return ApList;
			}else {
				return ApList_K;
			}
		}
		
		/**
		 * Returns the same English text whatever SELECTED_LANG holds.
		 */
		public static String getAuthority() {
			return Authority;
		}
		
		/**
		 * Returns the same Korean text whatever SELECTED_LANG holds.
		 */
		public static String getPrinterLogin(){
			return PrinterLogin;
		}
		
		
		
		 /**
		  * Returns the file-transfer status heading in the chosen language.
		  */
		 public static String getSendingStatus() {
				if(SELECTED_LANG == ENG_VER){
					return SendingStatus;
				}else {
					return SendingStatus_K;
				}
			}
			
			/**
			 * Returns the completion text that pairs with getSendingStatus.
			 */
			public static String getSendingCompleteStatus() {
				if(SELECTED_LANG == ENG_VER){
					return SendingCompleteStatus;
				}else {
					return SendingCompleteStatus_K;
				}
			}
			
			public static String getLogin() {
				if(SELECTED_LANG == ENG_VER){
					return Login;
				}else {
					return Login_K;
				}
			}
			
			/**
			 * Returns the nearby-printer search text in the chosen language.
			 */
			public static String getSearchPrinterList() {
				if(SELECTED_LANG == ENG_VER){
					return SearchPrinterList;
				}else {
					return SearchPrinterList_K;
				}
			}
			
			/**
			 * Returns the same text whatever SELECTED_LANG holds, as do the three getters after
			 * it.
			 */
			public static String getVersionCheck(){
				return VersionCheck;
			}
			
			public static String getNoticeCheck(){
				return NoticeCheck;
			}
			
			/**
			 * Returns the printer-registration progress text without checking SELECTED_LANG.
			 */
			public static String getAddPrinter(){
				return AddPrinter;
			}
			
			/**
			 * Returns its single constant without checking SELECTED_LANG.
			 */
			public static String getServerClientInfo(){
				return ServerClientInfo;
			}
			

		
	}

}
