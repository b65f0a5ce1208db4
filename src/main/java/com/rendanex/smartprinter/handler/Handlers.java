/*
 * Builds Android Handlers that turn background result messages into UI actions. Each factory
 * returns an anonymous Handler whose handleMessage branches on msg.what against the HandlerResult
 * codes (exception, OK, fail), then dismisses progress dialogs, shows notice dialogs or calls back
 * into the hosting activity. The no-argument Handler constructor binds to the calling thread's
 * Looper, so each factory must be called on a thread that has one, normally the UI thread, where
 * the dialogs are then shown. Several branches cast context to a specific activity class, so
 * callers must pass that activity.
 */
package com.rendanex.smartprinter.handler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.rendanex.smartprinter.Activity.AddPrinterActivity;
import com.rendanex.smartprinter.Activity.LoginActivity;
import com.rendanex.smartprinter.Activity.MenuActivity;
import com.rendanex.smartprinter.dialog.Dialogs;
import com.rendanex.smartprinter.utils.Strings;

import java.util.ArrayList;

public class Handlers {
	public static final int RESULT_OK = 9;
	public static final int RESULT_FAIL = 10;

	
	/**
	 * Reacts only to RESULT_GENERAL_OK, and context must be a MenuActivity: its authorityDialog is
	 * closed before successPrinterLogin runs. Other codes are ignored.
	 */
	public static Handler getRequestAuthorityToPrinter(final Context context) {
		Handler mRequestAuthorityToPrinter = new Handler(){
			public void handleMessage(Message msg){
				if(msg.what == HandlerResult.RESULT_GENERAL_OK){
					((MenuActivity)context).authorityDialog.dismiss();
					((MenuActivity)context).successPrinterLogin();
				}
			}
		};
		return mRequestAuthorityToPrinter;
	}
	
	/**
	 * Each of the three handled branches dismisses the progress dialog before showing anything
	 * else, and a msg.what outside them leaves it open. OK moves on to adding a printer, so
	 * context must be a LoginActivity.
	 */
	public static Handler getUserLoginHandler(final Context context, final Dialog dialog){
		Handler mLoginHandler = new Handler(){
			public void handleMessage(Message msg){
				if(msg.what == HandlerResult.RESULT_GENERAL_EXCEPTION){
					dialog.dismiss();
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(Strings.Dialog.Title.getNotice())
							.setMessage(Strings.ToastMessage.getAccessFail());
					builder.setPositiveButton(Strings.Dialog.Button.getOkay(), null);
					Dialog noticeDialog = builder.create();
					noticeDialog.show();
				} else if(msg.what == HandlerResult.RESULT_GENERAL_OK) {
					dialog.dismiss();
					((LoginActivity)context).startAddPrinterActivity();

				} else if(msg.what == HandlerResult.RESULT_GENERAL_FAIL) {
					dialog.dismiss();
					Dialogs.getLoginFailDialog((LoginActivity)context).show();
				}
			}
		};
		return mLoginHandler;
	}
	
	public static Handler getPrinterLoginHandler(final Context context, final Dialog dialog) {
		Handler mLoginHandler = new Handler(){
			public void handleMessage(Message msg){
				// This runs before the branch, so every message, handled or not, closes the
				// progress dialog.
				dialog.dismiss();
				if(msg.what == HandlerResult.RESULT_GENERAL_EXCEPTION){
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(Strings.Dialog.Title.getNotice()).setMessage(Strings.ToastMessage.getAccessFail());
					builder.setPositiveButton(Strings.Dialog.Button.getOkay(), null);
					Dialog noticeDialog = builder.create();
					noticeDialog.show();
				} else if(msg.what == HandlerResult.RESULT_GENERAL_OK) {
					// On OK, obj must be an integer in text form, and only 0 leads to
					// successPrinterLogin. For example, "0" means success, "1" does nothing, and
					// non-numeric text makes parseInt throw.
					int i = Integer.parseInt(msg.obj.toString());
					switch (i) {
					case 0:
						((MenuActivity)context).successPrinterLogin();
						break;
					}
				} else if(msg.what == HandlerResult.RESULT_GENERAL_FAIL) {
					((MenuActivity)context).failedPrinterLogin();
				}
			}
		};
		return mLoginHandler;
	}
	
	public static Handler getAddPrinterHandler(final Context context, final Dialog dialog){
		Handler mAddPrinterHandler = new Handler(){
			public void handleMessage(Message msg){
				// Exception and OK both show a notice dialog, told apart by message and icon
				// (presence_busy vs presence_audio_online). FAIL shows the activity's own fail
				// dialog, which needs context to be an AddPrinterActivity.
				if(msg.what == HandlerResult.RESULT_GENERAL_EXCEPTION){
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(Strings.Dialog.Title.getNotice())
							.setMessage(Strings.ToastMessage.getAccessFail());
					builder.setIcon(android.R.drawable.presence_busy);
					builder.setPositiveButton(Strings.Dialog.Button.getOkay(), null);
					Dialog noticeDialog = builder.create();
					noticeDialog.show();
				} else if(msg.what == HandlerResult.RESULT_GENERAL_OK) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(Strings.Dialog.Title.getNotice()).setMessage(Strings.ToastMessage.getAddPrinterSuccess());
					builder.setIcon(android.R.drawable.presence_audio_online);
					// The listener does nothing, so the button only closes the dialog.
					builder.setPositiveButton(Strings.Dialog.Button.getOkay(), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					Dialog noticeDialog = builder.create();
					noticeDialog.show();
				} else if(msg.what == HandlerResult.RESULT_GENERAL_FAIL) {
					Dialogs.getAddPrinterFail((AddPrinterActivity)context).show();
				}
			}
		};
		return mAddPrinterHandler;
	}
	
	public static Handler getPrinterListHandler(final Context context, final Dialog dialog) {
		final Handler mPrinterListHandler = new Handler() {
			public void handleMessage(Message msg) {
				// On exception the activity reruns the list request instead of showing an error.
				// On FAIL the list dialog still opens, with null in place of names.
				if(msg.what == HandlerResult.RESULT_GENERAL_EXCEPTION) {
					((MenuActivity)context).runPrinterList();
				} else if(msg.what == HandlerResult.RESULT_GENERAL_OK) {
					// obj must be an ArrayList of printer names, which is copied into a String
					// array sized to the list.
					ArrayList<String> printers = (ArrayList<String>) msg.obj;
					((MenuActivity)context).showPrinterListDialog(context, printers.toArray(new String[printers.size()]));
				} else if(msg.what == HandlerResult.RESULT_GENERAL_FAIL) {
					((MenuActivity)context).showPrinterListDialog(context, null);
				}
			}
		};
		return mPrinterListHandler;
	}

	/**
	 * 버전 확인 결과를 처리하고 결과를 handler에 메세지로 보내준다.
	 *
	 * @param context
	 * @param dialog
	 * @param handler
	 * @return
	 */
	public static Handler getCheckVersionHandler(final Context context, Dialog dialog, final Handler handler) {

		final Handler mCheckVersionHandler = new Handler() {
			public void handleMessage(Message msg) {
				// handlerMsg is a fresh message that carries msg.what (and, on OK, the same obj)
				// on to the caller's handler. Whether and when it is sent depends on the branch.
				final Message handlerMsg = new Message();
				if(msg.what == HandlerResult.RESULT_GENERAL_EXCEPTION) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(Strings.Dialog.Title.getNotice()).setMessage(Strings.ToastMessage.getAccessFail());
					builder.setPositiveButton(Strings.Dialog.Button.getOkay(), null);
					handlerMsg.what = msg.what;
					Dialog noticeDialog = builder.create();
					noticeDialog.show();
				} else if(msg.what == HandlerResult.RESULT_GENERAL_OK) {
					String str = msg.obj.toString();
					handlerMsg.what = msg.what;
					// obj holds colon-separated fields: a version, a second field, a status word,
					// then a fourth field that may itself contain colons. The text needs at least
					// three ':' separators, because split indexes 0 to 2 and a substring past the
					// third colon are read.
					String resultArray[] = str.split(":");
					String resultStrings[] = new String[4];
					resultStrings[0] = resultArray[0];
					resultStrings[1] = resultArray[1];
					resultStrings[2] = resultArray[2];
					// Skips the first three fields plus their three colons (resultStrings.length
					// is 4, minus 1), keeping the rest intact. Example: "2.0:7:NOTLAST:a:b" has
					// lengths 3, 1 and 7, so the start is 3+1+7+3 = 14 and field 3 is "a:b".
					resultStrings[3] = str.substring(resultStrings[0].length() + resultStrings[1].length() + resultStrings[2].length() + resultStrings.length - 1);
					handlerMsg.obj = msg.obj; 
					if(resultStrings[2].equalsIgnoreCase("OK")) { //중요! 이최신버전일때(RESULT_OK 일때)
						String latestVersion = resultStrings[0];
						// An agreement dialog is shown when the version differs from
						// MenuActivity.currentAgreementVersion, or when it matches but
						// isAgreementChecked is false. Either way the dialog receives the original
						// msg.
						if (!resultStrings[0].equals(MenuActivity.currentAgreementVersion)) {
							Log.e("agreementVersion", resultStrings[0] + ":" + "1" + " not latest");
							Dialogs.showAgreementDialog(context, latestVersion, handler, msg);
						} else {
							Log.e("agreementVersion", resultStrings[0] + ", latest");
							if (!MenuActivity.isAgreementChecked) {
								Log.e("agreementVersion", resultStrings[0] + ", not checked");
								Dialogs.showAgreementDialog(context, latestVersion, handler, msg);
							}
						}
						// Sent at once, without waiting for any agreement dialog to be answered.
						handler.sendMessage(handlerMsg); //중요!! RESULT_OK 일때 handler에 메세지를 보내준다
					} else if(resultStrings[2].equalsIgnoreCase("NOTLAST")) { //만일 이전버전일때,
						// For NOTLAST, a fourth field of "N" means no dialog and no message to
						// handler. If isUpdateIgnored is set, the message passes straight through;
						// otherwise the non-cancelable version dialog receives handlerMsg to pass
						// along.
						if(!resultStrings[3].equalsIgnoreCase("N")) {		//다음과 같은 처리를 해준다.
							if(!MenuActivity.isUpdateIgnored) {
								Dialog versionDialog = Dialogs.getVersionDialog(context, resultStrings[3], handler, handlerMsg);
								versionDialog.setCancelable(false);
								versionDialog.show();
							} else {
								handler.sendMessage(handlerMsg);
							}
						}
					} else if(resultStrings[2].equalsIgnoreCase("NOTUSE")) { //패도버전일때 다음처리를해준다.
						if(!resultStrings[3].equalsIgnoreCase("N")) {
							// NOTUSE sends nothing to handler from here. The non-cancelable deny
							// dialog gets handlerMsg, and a fourth field of "N" shows nothing.
							Dialog denyDialog = Dialogs.getDenyVersionDialog(context, resultStrings[3], handlerMsg);
							denyDialog.setCancelable(false);
							denyDialog.show();
						}
					} else if(resultStrings[0].equalsIgnoreCase("FAIL")) {
						Log.v("test001", "그런버전없다");
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setTitle(Strings.Dialog.Title.getNotice()).setMessage(Strings.ToastMessage.getVersionCheckFail());
						builder.setPositiveButton(Strings.Dialog.Button.getOkay(), new DialogInterface.OnClickListener() {
							public void onClick (DialogInterface arg0, int arg1) {
								handler.sendMessage(handlerMsg);
							}
						});
						Dialog noticeDialog = builder.create();
						noticeDialog.show();
					}
				} else if(msg.what == HandlerResult.RESULT_GENERAL_FAIL) {
					Log.v("test001", "그냥 실패다");
					// On FAIL the caller's handler waits until the user presses OK. The exception
					// branch above only shows a notice and sends nothing on.
					handlerMsg.what = msg.what;
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(Strings.Dialog.Title.getNotice()).setMessage(Strings.ToastMessage.getVersionCheckFail());
					builder.setPositiveButton(Strings.Dialog.Button.getOkay(), new DialogInterface.OnClickListener() {
						public void onClick (DialogInterface dialog, int which) {
							handler.sendMessage(handlerMsg);
						}					
					});
					Dialog noticeDialog = builder.create();
					noticeDialog.show();
				}
			}
		};
		return mCheckVersionHandler;
	}

	public static Handler getNotifyHandler(final Context context, Dialog dialog) {
		final Handler mNotifyHandler = new Handler() {
			public void handleMessage(Message msg) {
				int value = 0;
				String[] result;
				System.out.println(value);
				if(msg.what == HandlerResult.RESULT_GENERAL_EXCEPTION) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(Strings.Dialog.Title.getNotice()).setMessage(Strings.ToastMessage.getAccessFail());
					builder.setPositiveButton(Strings.Dialog.Button.getOkay(), null);
					Dialog noticeDialog = builder.create();
					noticeDialog.show();
				} else if(msg.what == HandlerResult.RESULT_GENERAL_OK) {
					// obj must hold the notice text, then "&&", then an integer. For example,
					// "Hello&&3" shows "Hello" and parses 3 into value. Without "&&", result[1]
					// does not exist.
					result = msg.obj.toString().split("&&");
					value = Integer.parseInt(result[1]);
					check(context, result[0]);
				} else if(msg.what == HandlerResult.RESULT_GENERAL_FAIL) {
					// Passing null makes check return without showing anything.
					check(context, null);
				}
			} 
		};
		return mNotifyHandler;
	}

	/**
	 * 공지사항(value)을 알림 다이얼로그로 보여준다. value 가 null 이면 아무것도 하지 않는다.
	 */
	private static void check(Context context, String value) {
		if(value == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(Strings.Dialog.Title.getNotice()).setMessage(value);
		builder.setPositiveButton(Strings.Dialog.Button.getOkay(), null);
		builder.create().show();
	}
}
