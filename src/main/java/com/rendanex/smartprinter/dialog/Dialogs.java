/*
 * Builds the app's alert and progress dialogs and wires their buttons to the menu activity: update
 * and agreement prompts, printer password login, file details, print-list prompts and error
 * notices. Most callbacks cast the passed Context to Activity or MenuActivity, so callers must
 * pass that activity or a click throws ClassCastException. Callbacks talk back by writing
 * MenuActivity's static flags and fields, by posting Messages to a caller's Handler, or by
 * re-showing a caller's Dialog so the user returns to the previous screen. All text comes from
 * Strings, whose SELECTED_LANG picks English (0) or Korean.
 */
package com.rendanex.smartprinter.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rendanex.smartprinter.Activity.MenuActivity;
import com.rendanex.smartprinter.Activity.R;
import com.rendanex.smartprinter.util.StaticUtil;
import com.rendanex.smartprinter.utils.PrintListItem;
import com.rendanex.smartprinter.utils.Strings;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Dialogs
{
	static private WifiManager m_WifiManager;
	static private List<ScanResult> m_WifiScanResult;
	static private List<Map<String, Object>> m_ApList;

	/**
	 * Only sets the message; the caller still has to call show().
	 */
	public static ProgressDialog getProgressDialog( Context mContext, String msg )
	{
		ProgressDialog dialog = new ProgressDialog(mContext);

		dialog.setMessage(msg);
		return dialog;
	}

	/**
	 * The OK button re-shows d, so the user lands back on the dialog they came from and can pick
	 * again.
	 */
	public static Dialog getEmptySelectDialog( final Context m_Context, final Dialog d )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
		builder.setTitle( Strings.Dialog.Title.getNearByPrinterCaution() );
		builder.setIcon( android.R.drawable.presence_busy );
		builder.setMessage( Strings.Dialog.Message.getEmptySelect() );
		builder.setPositiveButton( Strings.Dialog.Button.getOkay(), new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface arg0, int arg1 )
			{
				d.show();
			}
		} );
		return builder.create();
	}

	public static Dialog getLoginFailDialog( Context m_Context )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
		builder.setTitle( Strings.Dialog.Title.getLoginFail() );
		builder.setIcon( android.R.drawable.presence_offline );
		builder.setMessage( Strings.Dialog.Message.getLoginFail() );
		builder.setPositiveButton( Strings.Dialog.Button.getClose(), null );

		return builder.create();
	}

	public static Dialog getVersionDialog( final Context m_Context, final String URL, final Handler handler, final Message msg )
	{
		String[] msgStrings = msg.obj.toString().split( ":" );
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
		builder.setTitle( Strings.Dialog.Title.getVersion() );
		builder.setIcon( android.R.drawable.presence_away );
		// split takes a regex, so the dot must be escaped; an unescaped "." matches every
		// character and leaves an empty array.
		String[] findVersion = msgStrings[1].split( "\\." );
		String majorVersion = findVersion[2];
		String minorVersion = findVersion[3];
		builder.setMessage( Strings.Dialog.Message.getVersion() + majorVersion
				+ "." + minorVersion );
		builder.setPositiveButton(
				Strings.Dialog.Button.getUpdate(),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface arg0, int arg1 )
					{
						// The Update button opens URL in a viewer, then ends the calling activity
						// with resultCodeUpdateExit so its caller can tell an update exit from a
						// normal one.
						Intent intent = new Intent( Intent.ACTION_VIEW );
						intent.setData( Uri.parse( URL ) );
						m_Context.startActivity( intent );
						( (Activity) m_Context )
								.setResult( StaticUtil.resultCodeUpdateExit );
						( (Activity) m_Context ).finish();

					}
				} );
		builder.setNegativeButton(
				Strings.Dialog.Button.getCancel(),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						// Builds a new Message with the same what but only the version part as
						// obj, and keeps the original msg for the handler.
						String[] resultStrings = msg.obj.toString().split( ":" );
						String latestVersion = "";
						Message newMsg = new Message();
						newMsg.what = msg.what;
						newMsg.obj = resultStrings[1];
						latestVersion = resultStrings[0];
						// The agreement dialog opens when the stored agreement version differs
						// from part 0, or when it matches but MenuActivity.isAgreementChecked is
						// still false.
						if( !resultStrings[0]
								.equals( MenuActivity.currentAgreementVersion ) )
						{
							Log.e( "agreementVersion",
									resultStrings[0] + ":" + "1"
											+ " not latest" );
							showAgreementDialog( m_Context, latestVersion,
									handler, newMsg );

						}
						else
						{
							Log.e( "agreementVersion", resultStrings[0]
									+ ", latest" );
							if( !MenuActivity.isAgreementChecked )
							{
								Log.e( "agreementVersion", resultStrings[0]
										+ ", not checked" );
								showAgreementDialog( m_Context, latestVersion,
										handler, newMsg );
							}
						}
						// The agreement dialog does not block, so the flag is set and the original
						// msg reaches the handler right away, while the agreement may still be
						// open.
						MenuActivity.isUpdateIgnored = true;
						handler.sendMessage( msg );
					}
				} );
		return builder.create();
	}

	/**
	 * Parses msg.obj the same way as getVersionDialog, with the same length requirements. Update
	 * only opens URL and leaves the activity running. Exit finishes it, which means the Context
	 * must be a MenuActivity.
	 */
	public static Dialog getDenyVersionDialog( final Context m_Context,
			final String URL, final Message msg )
	{
		String[] msgStrings = msg.obj.toString().split( ":" );
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
		builder.setTitle( Strings.Dialog.Title.getVersion() );
		builder.setIcon( android.R.drawable.presence_away );
		String[] findVersion = msgStrings[1].split( "\\." );
		String majorVersion = findVersion[2];
		String minorVersion = findVersion[3];
		builder.setMessage( Strings.Dialog.Message.getDenyVersion()
				+ majorVersion + "." + minorVersion );
		builder.setPositiveButton(
				Strings.Dialog.Button.getUpdate(),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						Intent intent = new Intent( Intent.ACTION_VIEW );
						intent.setData( Uri.parse( URL ) );
						m_Context.startActivity( intent );

					}
				} );
		builder.setNegativeButton(
				Strings.Dialog.Button.getExit(),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						( (MenuActivity) m_Context ).finish();
					}
				} );
		return builder.create();
	}

	/**
	 * Shows the agreement dialog straight away and returns nothing. handler and msg are accepted
	 * but not read in this method.
	 */
	public static void showAgreementDialog( final Context m_Context,
			final String latestVersion, final Handler handler, final Message msg )
	{
		final AgreementDialog agreementDialog = new AgreementDialog(m_Context);
		if( Strings.SELECTED_LANG == 0 )
		{
			agreementDialog.setTitle( "App's Agreement" );
		}
		else
		{
			agreementDialog.setTitle( "약관 동의" );
		}

		// The window attributes are copied before show() but applied to the window only after it
		// is showing. This makes the dialog span the screen width, with height fitted to its
		// content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom( agreementDialog.getWindow().getAttributes() );
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		agreementDialog.show();
		Window window = agreementDialog.getWindow();
		window.setBackgroundDrawableResource( R.drawable.outline );
		window.setAttributes( lp );
		agreementDialog.setOnDismissListener( new DialogInterface.OnDismissListener()
		{
			// 다이얼로그 창이 끌때 호출 된다.
			public void onDismiss( DialogInterface dialog )
			{
				// Runs on every dismissal, whether or not all items were checked. Both flags get
				// isAllChecked(), and the version becomes latestVersion, so the next version check
				// passes the version test and depends only on isAgreementChecked.
				MenuActivity.isAgreementChecked = agreementDialog
						.isAllChecked();
				MenuActivity.iscurrentAgreementChecked = agreementDialog
						.isAllChecked();

				MenuActivity.currentAgreementVersion = latestVersion;
			}
		} );
		// Back and outside touches cannot close it, so dismissal comes only from the dialog's own
		// controls.
		agreementDialog.setCancelable( false );
	}

	public static Dialog getAddPrinterFail( final Context m_Context )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
		builder.setTitle( Strings.Dialog.Title.getAddPrinterFail() );
		builder.setIcon( android.R.drawable.presence_busy );
		builder.setMessage( Strings.Dialog.Message.getAddPrinterFail() );
		builder.setPositiveButton( Strings.Dialog.Button.getClose(), null );
		return builder.create();
	}

	/**
	 * The password is accepted if it equals any of pw1 to pw5. A null pw never matches, because
	 * equals(null) is false. On success the printer fields of the MenuActivity passed as m_Context
	 * are filled in; on failure or Cancel, d is shown again.
	 */
	public static Dialog getPrinterLogin( final Context m_Context,
			final String printerType, final String printerIP,
			final String port, final String pw1, final String pw2,
			final String pw3, final String pw4, final String pw5,
			final String printerName, final String location, final Dialog d )
	{
		LayoutInflater inflater = (LayoutInflater) m_Context
				.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
		final LinearLayout linearLayout_printerLogin_password = (LinearLayout) inflater
				.inflate( R.layout.printer_login_password, null );
		builder.setTitle( Strings.Dialog.Title.getPrinterLogin() );
		builder.setIcon( android.R.drawable.presence_away );
		builder.setView( linearLayout_printerLogin_password );

		builder.setPositiveButton(
				Strings.Dialog.Button.getOkay(),
				new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int which )
					{
						EditText etPrinterPassword = (EditText) linearLayout_printerLogin_password
								.findViewById( R.id.printer_login_password_etPassword );
						String password = etPrinterPassword.getText()
								.toString();

						// The keyboard is hidden before any follow-up dialog appears, so it does
						// not stay over the notice.
						InputMethodManager imm = (InputMethodManager) ( (MenuActivity) m_Context )
								.getSystemService( Context.INPUT_METHOD_SERVICE );
						imm.hideSoftInputFromWindow(
								etPrinterPassword.getWindowToken(), 0 );
						if( !password.equals( pw1 ) && !password.equals( pw2 )
								&& !password.equals( pw3 )
								&& !password.equals( pw4 )
								&& !password.equals( pw5 ) ) // 패스워드 일치하지 않을 때
						{
							// On a wrong password, the notice's OK re-shows d so the user can
							// choose a printer again.
							AlertDialog.Builder builder = new AlertDialog.Builder(
									m_Context );
							builder.setTitle( Strings.Dialog.Title.getNotice() )
									.setMessage(
											Strings.ToastMessage.getLoginFail() );
							builder.setIcon( android.R.drawable.presence_busy );
							builder.setPositiveButton(
									Strings.Dialog.Button.getOkay(),
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(
												DialogInterface dialog,
												int which )
										{
											d.show();
										}
									} );

							final Dialog noticeDialog = builder.create();
							noticeDialog.show();
						}
						else // 패스워드 일치할 때
						{
							// 비밀번호가 일치하면 리스트에 있는 프린터를 선택
							( (MenuActivity) m_Context ).printerListAlertDialog
									.dismiss();
							AlertDialog.Builder builder = new AlertDialog.Builder(
									m_Context );
							builder.setIcon( android.R.drawable.presence_audio_online );
							builder.setTitle( Strings.Dialog.Title.getNotice() )
									.setMessage(
											Strings.ToastMessage.getLoginSuccess() );

							final Dialog noticeDialog = builder.create();
							noticeDialog.show();

							// 1.5초 후 메세지가 사라지도록
							Handler handler = new Handler();
							handler.postDelayed( new Runnable()
							{
								public void run()
								{
									noticeDialog.dismiss();
								}
							}, 1500 );

							( (MenuActivity) m_Context ).m_PrinterIP = printerIP;
							( (MenuActivity) m_Context ).m_PrinterPort = Integer
									.parseInt( port );
							( (MenuActivity) m_Context ).m_PrinterType = printerType;
							( (MenuActivity) m_Context ).m_tvprintName
									.setText( printerName );
							( (MenuActivity) m_Context ).m_tvprintInfo
									.setText( location );
							// Static flag read by selectOption to decide whether to ask for a
							// printer list.
							MenuActivity.isPrinterSelected = true;
							( (MenuActivity) m_Context ).selectedPrinterName = printerName;
							( (MenuActivity) m_Context ).selectedPrinterInfo = location;
						}

					}

				} );
		// Cancel also hides the keyboard, then returns to d without checking anything.
		builder.setNegativeButton(
				Strings.Dialog.Button.getCancel(),
				new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface arg0, int arg1 )
					{
						EditText etPrinterPassword = (EditText) linearLayout_printerLogin_password
								.findViewById( R.id.printer_login_password_etPassword );
						InputMethodManager imm = (InputMethodManager) ( (MenuActivity) m_Context )
								.getSystemService( Context.INPUT_METHOD_SERVICE );
						imm.hideSoftInputFromWindow(
								etPrinterPassword.getWindowToken(), 0 );
						d.show();
					}
				} );
		return builder.create();
	}

	/**
	 * Item 0 of R.array.edit opens the info dialog. Item 1 shows a failure notice only when file
	 * is a directory; for a regular file, and for any other index, this listener does nothing.
	 */
	public static Dialog getFileExplorerEdit( final Context m_Context,
			final File file )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
		builder.setTitle( file.getName() );
		builder.setItems( R.array.edit, new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int which )
			{
				switch( which )
				{
				case 0: // info select
					Dialogs.getFileExplorerInfo( m_Context, file ).show();
					break;
				case 1: // file select listener
					if( file.isDirectory() )
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(
								m_Context );
						builder.setTitle( Strings.Dialog.Title.getNotice() )
								.setMessage(
										Strings.ToastMessage.getSelectFileFail() );
						builder.setPositiveButton(
								Strings.Dialog.Button.getOkay(), null );
						builder.create().show();
					}
					break;
				}
			}
		} );
		return builder.create();
	}

	/**
	 * Message lines take their labels from fileInfo indexes 0 to 3, so that array needs at least
	 * four entries. The name, type and size values come from the steps below.
	 */
	public static Dialog getFileExplorerInfo( final Context m_Context,
			final File file )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);

		builder.setTitle( Strings.Dialog.Title.getFileInfo() );
		builder.setIcon( android.R.drawable.presence_online );

		String[] fileInfo = Strings.Dialog.Message.getFileInfo(); // Name; Type;
		// Size; Last
		// Modified
		String fileName = file.getName();
		long fileLength = 0;
		long fileLengthShort = 0;
		String fileLengthUnit = Strings.Dialog.Message.getBytes();
		String fileType = "";
		Date fileLastModified;

		if( file.isDirectory() ) // 폴더의 경우
		{
			fileType = Strings.Dialog.Message.getDirectory();
			fileName = file.getName();

			// 폴더의 길이를 구해야 하므로 파일들의 길이를 모두 더한다.
			File[] childFiles = file.listFiles();
			// listFiles returns null when the folder cannot be read; the size then stays 0. Only
			// direct child files are summed, with no recursion.
			if( childFiles != null )
			{
				for( int i = 0; i < childFiles.length; ++i )
				{
					File childFile = childFiles[i];
					if( !childFile.isDirectory() ) // 폴더는 길이를 계산하지 않는다.
						fileLength += childFile.length(); // 바이트 수로 반환한다.
				}
			}
		}
		else
		// 파일의 경우
		{
			// Only the text after the last dot counts as the type, and the name keeps everything
			// before it. For example, "archive.tar.gz" gives type "gz" and name "archive.tar". A
			// leading-dot name such as ".bashrc" gives type "bashrc" and an empty name.
			if( fileName.lastIndexOf( "." ) != -1 ) // 확장자가 있으면
				fileType = fileName.substring( file.getName().lastIndexOf( "." ) + 1 ); // 문자열 맨 뒤에서부터 역방향으로 순회하여 처음 만나는
													// .의 위치를 반환해준다.
			if( fileType.equals( "" ) )
				fileType = Strings.Dialog.Message.getFile(); // "파일"
			else
				fileType += " " + Strings.Dialog.Message.getFile(); // "파일"

			if( fileName.lastIndexOf( "." ) != -1 ) // 확장자가 있으면
				fileName = fileName.substring( 0, file.getName().lastIndexOf(
						"." ) ); // 마지막 . 앞까지만 남겨 확장자를 잘라낸다.

			fileLength = file.length();
		}

		// Size 단위를 KB, MB, GB 단위로 나타내준다.
		if( fileLength >= ( 1024 * 1024 ) * 1024 ) // 1GB 이상일 경우
		{
			// Integer division truncates: 1,610,612,736 bytes shows "1GB", and 1536 bytes shows
			// "1KB". The exact byte count is appended in parentheses for precision. The constant
			// products fit in an int before they are compared with the long.
			fileLengthShort = fileLength / ( ( 1024 * 1024 ) * 1024 ); // 바이트 수를
																	// GB로
																	// 변환해준다.
			fileLengthUnit = "GB";
		}
		else if( fileLength >= 1024 * 1024 ) // 1MB 이상일 경우
		{
			fileLengthShort = fileLength / ( 1024 * 1024 ); // 바이트 수를 MB로 변환해준다.
			fileLengthUnit = "MB";
		}
		else if( fileLength >= 1024 ) // 1KB 이상일 경우
		{
			fileLengthShort = fileLength / 1024; // 바이트 수를 KB로 변환해준다.
			fileLengthUnit = "KB";
		}
		else if( fileLength < 1024 )
			fileLengthShort = fileLength;

		// lastModified() is milliseconds since the epoch, and it is 0 when the file does not
		// exist.
		fileLastModified = new Date( file.lastModified() );

		builder.setMessage( "●" + fileInfo[0] + "\n" + fileName + "\n\n●"
				+ fileInfo[1] + "\n" + fileType + "\n\n●" + fileInfo[2] + "\n"
				+ fileLengthShort + fileLengthUnit + " (" + fileLength
				+ Strings.Dialog.Message.getBytes() + ")" + "\n\n●"
				+ fileInfo[3] + "\n" + getLastModifiedDate( fileLastModified ) );
		builder.setPositiveButton( Strings.Dialog.Button.getOkay(), null );

		return builder.create();
	}

	/**
	 * Print Now does something only when no printer has been selected yet. Add to print list opens
	 * the addFileList prompt.
	 */
	public static Dialog selectOption( final Context m_Context )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
		builder.setTitle( Strings.Dialog.Message.getSelectOption() );
		builder.setPositiveButton(
				Strings.Dialog.Button.getPrintNow(),
				new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int which )
					{
						if( !MenuActivity.isPrinterSelected )
							Dialogs.getAskPrinterList( m_Context ).show();
					}
				} );
		builder.setNeutralButton(
				Strings.Dialog.Button.getAddPrintList(),
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick( DialogInterface dialog, int which )
					{
						Dialogs.addFileList( m_Context ).show();
					}
				} );
		builder.setNegativeButton( Strings.Dialog.Button.getCancel(), null );
		return builder.create();
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing MenuActivity in the task to the front and removes
	 * the activities above it. No second instance is stacked. The dialog has no cancel button.
	 */
	public static Dialog getAskPrinterList( final Context m_Context )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
		builder.setTitle( Strings.Dialog.Message.getAskPrinterList() );
		builder.setPositiveButton(
				Strings.Dialog.Button.getOkay(),
				new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int which )
					{
						Intent intent = new Intent( m_Context, MenuActivity.class );
						intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
						m_Context.startActivity( intent );
					}
				} );
		return builder.create();
	}

	public static Dialog addFileList( final Context m_Context )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
		builder.setTitle( Strings.Dialog.Message.getAskFileList() );
		builder.setPositiveButton(
				Strings.Dialog.Button.getOkay(),
				new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int which )
					{}
				} );
		builder.setNegativeButton( Strings.Dialog.Button.getCancel(), null );
		return builder.create();
	}

	/**
	 * Removal itself happens in deleteListItemHandler. The message carries the PrintListItem as
	 * obj and leaves what at its default of 0.
	 */
	public static Dialog getPrintDocumentDialog( final Context context,
			final PrintListItem item, final Handler deleteListItemHandler )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle( Strings.Dialog.Message.getAskRemove() );
		builder.setPositiveButton(
				Strings.Dialog.Button.getOkay(),
				new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int which )
					{
						Message msg = new Message();
						msg.obj = item;
						deleteListItemHandler.sendMessage( msg );
					}
				} );
		builder.setNegativeButton( Strings.Dialog.Button.getCancel(), null );
		return builder.create();
	}

	/**
	 * Uses Date's local-time getters. The year is offset by 1900 and the month is zero-based,
	 * hence the +1900 and +1. Month and day are not zero-padded; minutes and seconds are. For
	 * example, 14:05:09 on the English path ends in "   PM 2:05:09".
	 */
	public static String getLastModifiedDate( Date lastModifiedDate )
	{
		String modifiedYear = Integer.toString( lastModifiedDate.getYear() + 1900 ) + "/";
		String modifiedMonth = Integer.toString( ( lastModifiedDate.getMonth() + 1 ) ) + "/";
		String modifiedDate = Integer.toString( lastModifiedDate.getDate() );

		String modifiedHours;
		String modifiedMinutes;
		String modifiedSeconds;
		String setAfternoon;

		if( Strings.SELECTED_LANG == 0 ) // SELECTED_LANG가 영어일 경우 AM 또는 PM으로 나타낸다.
		{
			int iModifiedHours = lastModifiedDate.getHours();
			setAfternoon = "   AM ";
			if( iModifiedHours >= 12 ) // 12 이상일 경우 PM으로 변경하여 보여주어야 한다.
			{
				// Hour 12 becomes 0 here and then prints as 12 PM; hour 0 stays 0 and prints as 12
				// AM.
				iModifiedHours -= 12;
				setAfternoon = "   PM ";
			}

			// Hour 0 of either half reads 12 on a 12-hour clock.
			modifiedHours = Integer.toString( iModifiedHours == 0 ? 12 : iModifiedHours );
		}
		else
		// 한국어일 경우 오전 또는 오후로 구분하여 나타낸다.
		{
			int iModifiedHours = lastModifiedDate.getHours();
			setAfternoon = "   오전 ";
			if( iModifiedHours >= 12 ) // 12 이상일 경우 오후로 변경하여 보여주어야 한다.
			{
				iModifiedHours -= 12;
				setAfternoon = "   오후 ";
			}

			// Hour 0 of either half reads 12 on a 12-hour clock.
			modifiedHours = Integer.toString( iModifiedHours == 0 ? 12 : iModifiedHours );
		}

		modifiedHours = setAfternoon + modifiedHours + ":";

		// For example, minute 5 becomes "05", so times read like 2:05 rather than 2:5.
		modifiedMinutes = Integer.toString( lastModifiedDate.getMinutes() );
		if( modifiedMinutes.length() == 1 ) // 숫자가 한자릿수일 경우 앞에 0이 붙어 2자리로
											// 만들어주고
			modifiedMinutes = "0" + modifiedMinutes;

		modifiedMinutes += ":";

		modifiedSeconds = Integer.toString( lastModifiedDate.getSeconds() );
		if( modifiedSeconds.length() == 1 ) // 숫자가 한자릿수일 경우 앞에 0이 붙어 2자리로
											// 만들어준다.
			modifiedSeconds = "0" + modifiedSeconds;

		return modifiedYear + modifiedMonth + modifiedDate + modifiedHours
				+ modifiedMinutes + modifiedSeconds;
	}

	/**
	 * The OK listener returns at once, so clicking only closes the dialog.
	 */
	public static Dialog getSendFileExceptionDialog( Context m_Context )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
		builder.setTitle( Strings.Dialog.Title.getNotice() );
		builder.setIcon( android.R.drawable.presence_away );
		builder.setMessage( Strings.Dialog.Message.getRequestedFileException() );
		builder.setPositiveButton(
				Strings.Dialog.Button.getOkay(),
				new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int which )
					{
						return;
					}
				} );
		return builder.create();
	}

	/**
	 * Same shape as getSendFileExceptionDialog, but with the private-server connection message.
	 */
	public static Dialog getSendFileConnectionFailDialog( Context m_Context )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
		builder.setTitle( Strings.Dialog.Title.getNotice() );
		builder.setIcon( android.R.drawable.presence_away );
		builder.setMessage( Strings.Dialog.Message.getPrivateServerException() );
		builder.setPositiveButton(
				Strings.Dialog.Button.getOkay(),
				new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int which )
					{
						return;
					}
				} );
		return builder.create();
	}
}
