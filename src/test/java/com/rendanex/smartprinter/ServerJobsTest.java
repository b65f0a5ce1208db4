/*
 * Runs the server-backed jobs: the agreement and notice shown when the app starts, the version
 * check, the admin login, access point registration and the list commands. Each test changes what
 * the server answers through Host.setData or by deleting Host.DATA, and the @After hook restores
 * it. Dialogs are awaited because the server calls finish on other threads. Login hands its ID to
 * AddPrinterActivity, and the scan results must be set before that activity is built.
 */
package com.rendanex.smartprinter;

import static com.rendanex.smartprinter.Host.await;
import static com.rendanex.smartprinter.Host.click;
import static com.rendanex.smartprinter.Host.dialog;
import static com.rendanex.smartprinter.Host.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.rendanex.smartprinter.Activity.AddPrinterActivity;
import com.rendanex.smartprinter.Activity.LoginActivity;
import com.rendanex.smartprinter.Activity.MenuActivity;
import com.rendanex.smartprinter.Commands.NoticeList;
import com.rendanex.smartprinter.Commands.ServerClientInfoList;
import com.rendanex.smartprinter.dialog.AgreementDialog;
import com.rendanex.smartprinter.handler.Handlers;
import com.rendanex.smartprinter.httprestmanager.HttpRestManagerForPost;
import com.rendanex.smartprinter.utils.Base64Coder;
import com.rendanex.smartprinter.utils.Strings;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** The version check, admin login and access points, notices, the list commands. */
public class ServerJobsTest extends HostTest {

	@Before
	public void wifi() {
		// Every test starts with the network set to the same state through Host.network.
		Host.network(true, false);
	}

	@After
	public void data() throws Exception {
		// Puts back the server data that setData changed or a test deleted.
		Host.resetData();
	}

	private static void touch(android.view.View view) {
		// A single ACTION_DOWN is enough for the agreement button to react, so no click is sent.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void firstStartAsksForTheAgreementsAndTheNextStartDoesNot() {
		ActivityController<MenuActivity> first = Robolectric.buildActivity(MenuActivity.class).setup();
		AgreementDialog agreement = (AgreementDialog) Host.awaitDialog(null);
		touch(agreement.findViewById(R.id.btnAgreeCheck));
		assertEquals(Strings.ToastMessage.getCheckAllAgreement(), message(dialog()));
		// Pressing agree with boxes still unchecked shows a notice and keeps the agreement open.
		assertTrue(agreement.isShowing());
		for (int id : new int[] { R.id.cbAgreement1, R.id.cbAgreement2, R.id.cbAgreement3 }) {
			((CheckBox) agreement.findViewById(id)).setChecked(true);
		}
		touch(agreement.findViewById(R.id.btnAgreeCheck));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(agreement.isShowing());
		first.pause().stop().destroy();

		// The shown-dialog record is cleared so the next loop sees only what the second start
		// shows.
		ShadowDialog.reset();
		MenuActivity next = Robolectric.buildActivity(MenuActivity.class).setup().get();
		next.runNotifyCheck();
		Dialog notice = Host.awaitDialog(null);
		assertEquals("Printing is free during exam week", message(notice));
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			// No agreement dialog on the second start shows the acceptance was kept.
			assertFalse(shown instanceof AgreementDialog);
		}
	}

	@Test
	public void olderVersionOffersTheUpdateAndCancelGoesOn() throws Exception {
		// This entry differs from the barred one only in which field holds the older version. Here
		// it offers an update that can be skipped.
		Host.setData("version", "version|s1.2.1.4|s1.2.1.3||http://localhost/update|1");
		PrinterSearchTest.start();
		Dialog update = Host.awaitDialog(null);
		// Only the last two parts of the version, "1.4", follow the message text.
		assertEquals(Strings.Dialog.Message.getVersion() + "1.4", message(update));
		click(update, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(MenuActivity.isUpdateIgnored);
	}

	@Test
	public void barredVersionOffersOnlyUpdateOrExit() throws Exception {
		Host.setData("version", "version|s1.2.1.4||s1.2.1.3|http://localhost/update|1");
		MenuActivity menu = PrinterSearchTest.start();
		AlertDialog deny = (AlertDialog) Host.awaitDialog(null);
		assertEquals(Strings.Dialog.Message.getDenyVersion() + "1.4", message(deny));
		// The deny dialog cannot be cancelled, so update or exit are the only ways out.
		assertFalse(shadowOf(deny).isCancelable());
		assertEquals(Strings.Dialog.Button.getExit(), deny.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		click(deny, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void serverThatCannotAnswerShowsTheNetworkNotice() throws Exception {
		// With the data file gone the server cannot answer, and the menu shows the access-failure
		// notice.
		Files.delete(Host.DATA);
		PrinterSearchTest.start();
		assertEquals(Strings.ToastMessage.getAccessFail(), message(Host.awaitDialog(null)));
	}

	/** Options menu Admin, then the login screen with the given account; returns the login screen. */
	private static LoginActivity login(String id, String password) {
		MenuActivity menu = PrinterSearchTest.start();
		shadowOf(menu).clickMenuItem(R.id.btn_admin);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// The login screen is built from the intent the menu recorded, as the app would start it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.tvID)).setText(id);
		((EditText) login.findViewById(R.id.tvPW)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return login;
	}

	/** The login screen opens AddPrinterActivity, whose scan lists the access points around. */
	private static AddPrinterActivity accessPoints(String id, String password, String... scan) {
		LoginActivity login = login(id, password);
		// Login finishes on another thread, so this waits until it has started the next screen.
		await(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(id, intent.getStringExtra("ID"));
		// Scan results must be in place before the screen is built, because its scan runs during
		// setup. The strings come in pairs of access point and network name.
		Host.scanResults(scan);
		AddPrinterActivity add = Robolectric.buildActivity(AddPrinterActivity.class, intent).setup().get();
		// Idling the main looper runs the work the scan posted.
		shadowOf(Looper.getMainLooper()).idle();
		return add;
	}

	@Test
	public void adminRegistersTheCheckedAccessPointsToItsPrinter() {
		AddPrinterActivity add = accessPoints("admin", "admin1234", "02:00:00:00:20:01", "LobbyWiFi", "02:00:00:00:20:02", "LobbyWiFi-5G");
		ListView list = (ListView) add.findViewById(R.id.apListView);
		// Four scan strings make two rows.
		assertEquals(2, list.getAdapter().getCount());
		add.onOptionsItemSelected(new RoboMenuItem(R.id.checkall));
		Dialog before = dialog();
		add.findViewById(R.id.printer_add_btOk).performClick();
		// awaitDialog(before) waits for a dialog other than the one already showing.
		assertEquals(Strings.ToastMessage.getAddPrinterSuccess(), message(Host.awaitDialog(before)));

		HttpRestManagerForPost printers = new HttpRestManagerForPost("getprinterinfo");
		printers.addEntity("bssid", Base64Coder.encodeString("02:00:00:00:20:02"));
		printers.addEntity("ip", Base64Coder.encodeString("127.0.0.1"));
		// Server fields go out Base64-encoded, and the answer for a registered access point
		// contains the encoded printer name.
		assertTrue(printers.send().contains(Base64Coder.encodeString("Printer-1F")));
	}

	@Test
	public void registerWithNoAccessPointCheckedAsksForOne() {
		AddPrinterActivity add = accessPoints("admin", "admin1234", "02:00:00:00:20:03", "LobbyWiFi");
		add.findViewById(R.id.printer_add_btOk).performClick();
		assertEquals(Strings.ToastMessage.getApChecked(), message(dialog()));
	}

	@Test
	public void wrongAdminPasswordShowsTheLoginFailedDialog() {
		LoginActivity login = login("admin", "nope");
		Dialog failed = Host.awaitDialog(dialog());
		assertEquals(Strings.Dialog.Message.getLoginFail(), message(failed));
		// A failed login starts no activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void notifyWithNoNoticeShowsNothing() {
		MenuActivity menu = PrinterSearchTest.start();
		Dialog before = dialog();
		Handlers.getNotifyHandler(menu, null).sendEmptyMessage(0);
		shadowOf(Looper.getMainLooper()).idle();
		// A notify message with no notice leaves the current dialog in place.
		assertEquals(before, dialog());
	}

	/** Runs a list command and returns the message that its handler got. */
	private static Message run(com.rendanex.smartprinter.handler.BaseListUpdater command, List<Message> got, Object... params) {
		// The parameters are set before the fetch, which then runs and delivers its result to the
		// handler on the main looper.
		command.initHttpRestManager(params);
		command.runGetNextList();
		await(() -> !got.isEmpty());
		return got.get(0);
	}

	@Test
	public void noticeAndServerClientListsReachTheHandler() {
		MenuActivity menu = PrinterSearchTest.start();
		List<Message> got = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The looper recycles a message after handleMessage, so a copy is kept.
				got.add(Message.obtain(msg));
			}
		};
		Message notices = run(new NoticeList(menu, handler), got);
		assertEquals(1, notices.what);
		// Each notice entry joins its timestamp and text with '&'. The notice sits at index 1 of
		// the list.
		assertEquals("2026-12-10 10:30&Printing is free during exam week", ((List<?>) notices.obj).get(1));
		got.clear();
		Message printers = run(new ServerClientInfoList(menu, handler), got, "library");
		assertEquals(1, printers.what);
		// The "library" parameter returns the addresses of that place's printers.
		assertEquals(List.of("127.0.0.1"), printers.obj);
	}
}
