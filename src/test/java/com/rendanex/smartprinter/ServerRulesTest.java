/*
 * Checks how server answers become app data. ListItemFactory's JSON parsers are called directly
 * with hand-built strings. ResultAsync's result methods and the version-check handler post to the
 * test Handler, which collects what it receives in got. Those messages are delivered only when the
 * main looper is idled, so every assertion on codes goes through codes(), which idles first. got
 * keeps growing across calls, so tests clear it between phases. The version test sets
 * MenuActivity's static agreement and update fields before sending anything.
 */
package com.rendanex.smartprinter;

import static com.rendanex.smartprinter.Host.dialog;
import static com.rendanex.smartprinter.Host.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rendanex.smartprinter.Activity.MenuActivity;
import com.rendanex.smartprinter.factory.ListItemFactory;
import com.rendanex.smartprinter.handler.Handlers;
import com.rendanex.smartprinter.handler.ResultAsync;
import com.rendanex.smartprinter.utils.Base64Coder;
import com.rendanex.smartprinter.utils.Strings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules that the server jobs rest on. */
public class ServerRulesTest extends HostTest {
	/**
	 * Filled on the main thread by handler, so a test must idle the main looper before reading it,
	 * as codes() does.
	 */
	private final List<Message> got = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Copies the message because the looper recycles msg after handleMessage returns,
			// which would wipe what and obj before the test reads them.
			got.add(Message.obtain(msg));
		}
	};

	/**
	 * Idles the main looper so queued messages reach handler, then returns the what codes of
	 * everything collected so far, in arrival order; got itself is left as it is.
	 */
	private List<Integer> codes() {
		shadowOf(Looper.getMainLooper()).idle();
		List<Integer> codes = new ArrayList<>();
		for (Message m : got) {
			codes.add(m.what);
		}
		return codes;
	}

	/**
	 * Builds one printer JSON object with the ten keys in a fixed order. Each value is the Base64
	 * of the key plus "V", and any key named in skip is left out; printer("pw5") gives nine keys,
	 * an item the first test expects to be dropped.
	 */
	private static String printer(String... skip) {
		StringBuilder json = new StringBuilder("{");
		String[] keys = { "ip", "printer_Name", "comment", "type", "port", "pw1", "pw2", "pw3", "pw4", "pw5" };
		for (String key : keys) {
			if (!List.of(skip).contains(key)) {
				// A comma goes before every key but the first; a length of 1 means only the
				// opening brace has been written.
				json.append(json.length() > 1 ? "," : "").append('"').append(key).append("\":\"").append(Base64Coder.encodeString(key + "V")).append('"');
			}
		}
		return json.append('}').toString();
	}

	@Test
	public void printerListDecodesTheTenFieldsInOrderAndSkipsIncompleteOnes() throws JSONException {
		// One complete and one incomplete item yield a single string: the ten decoded values
		// joined by colons in key order. An empty array gives null, but an array whose only item
		// lacks ip gives an empty list, so the two cases differ.
		assertEquals(List.of("ipV:printer_NameV:commentV:typeV:portV:pw1V:pw2V:pw3V:pw4V:pw5V"),
				ListItemFactory.createListForPrinterListItem("[" + printer() + "," + printer("pw5") + "]"));
		assertNull(ListItemFactory.createListForPrinterListItem("[]"));
		assertEquals(List.of(), ListItemFactory.createListForPrinterListItem("[" + printer("ip") + "]"));
	}

	@Test
	public void listsOfServersAndNoticesTreatEmptyAndIncompleteItems() throws JSONException {
		// An empty server array gives one fixed message instead of an empty list, and items
		// without ip are dropped.
		assertEquals(List.of("등록된 서버가 없습니다."), ListItemFactory.createListForServerClientInfoItem("[]"));
		assertEquals(List.of("10.0.0.2"), ListItemFactory.createListForServerClientInfoItem("[{\"x\":1},{\"ip\":\"10.0.0.2\"}]"));
		// For notices, an empty array gives null; an item without text is dropped, and a full one
		// becomes time&text.
		assertNull(ListItemFactory.getNoticeListItem("[]"));
		assertEquals(List.of("t&x"), ListItemFactory.getNoticeListItem("[{\"time\":\"t\"},{\"time\":\"t\",\"text\":\"x\"}]"));
	}

	@Test
	public void versionItemNeedsAllFourKeysAndPutsTheAgreementFirst() throws JSONException {
		// The output order is agreement, version, result, url, whatever the key order in the JSON.
		// The url's own colons stay, so the string can hold more than four colon-separated parts.
		assertEquals("2:s1.2.1.3:OK:http://u:8/x",
				ListItemFactory.createListForVersionItem("{\"result\":\"OK\",\"url\":\"http://u:8/x\",\"agreement\":\"2\",\"version\":\"s1.2.1.3\"}"));
		assertNull(ListItemFactory.createListForVersionItem("{\"result\":\"FAIL\"}"));
	}

	@Test
	public void requestSuccessAcceptsOkAndFailOnly() throws JSONException {
		// Lowercase ok is accepted; FAIL and null give false, and any other value throws
		// IllegalStateException.
		assertTrue(ListItemFactory.createIsRequestSuccess("{\"result\":\"ok\"}"));
		assertEquals(false, ListItemFactory.createIsRequestSuccess("{\"result\":\"FAIL\"}"));
		assertEquals(false, ListItemFactory.createIsRequestSuccess(null));
		assertThrows(IllegalStateException.class, () -> ListItemFactory.createIsRequestSuccess("{\"result\":\"MAYBE\"}"));
	}

	@Test
	public void resultCodesOfTheParsedAnswers() {
		// Each call posts exactly one message. Only resultOfResult with OK posts the code passed
		// in (7); every other answer here posts 0, including an empty printer list, an object
		// where a list is expected and unparsable text.
		ResultAsync.resultOfResult("{\"result\":\"OK\"}", handler, 7);
		ResultAsync.resultOfResult("{\"result\":\"FAIL\"}", handler, 7);
		ResultAsync.resultOfGetPrinterList("[]", handler);
		ResultAsync.resultOfNotify("{\"result\":\"FAIL\"}", handler);
		ResultAsync.resultOfNoticeList("{\"result\":\"OK\"}", handler);
		ResultAsync.resultOfGetServerClientInfoList("not json", handler);
		ResultAsync.resultOfVersion("{\"result\":\"OK\"}", handler);
		ResultAsync.resultOfPrinterLogin("{\"result\":\"FAIL\"}", handler);
		assertEquals(List.of(7, 0, 0, 0, 0, 0, 0, 0), codes());
		got.clear();
		// Unparsable text posts 0 instead of throwing.
		ResultAsync.resultOfResult("not json", handler, 7);
		assertEquals(List.of(0), codes());
		got.clear();
		// PrinterLogin counts "0" as success: it posts code 1, with the raw result string as obj.
		ResultAsync.resultOfPrinterLogin("{\"result\":\"0\"}", handler);
		assertEquals(List.of(1), codes());
		assertEquals("0", got.get(0).obj);
	}

	/**
	 * Sends a message with what and obj straight to the check-version handler built for menu,
	 * passing our handler as the one it forwards to. It then idles the looper so that both run
	 * before it returns.
	 */
	private void version(Activity menu, int what, String obj) {
		Message msg = Message.obtain(null, what, obj);
		Handlers.getCheckVersionHandler(menu, null, handler).sendMessage(msg);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void versionHandlerBranches() {
		// Every obj below begins with agreement "1", equal to currentAgreementVersion.
		Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
		MenuActivity.currentAgreementVersion = "1";
		MenuActivity.isAgreementChecked = true;

		// OK forwards at once; the url keeps its own colons
		version(menu, 1, "1:s1.2.1.3:OK:http://host:80/a");
		assertEquals(List.of(1), codes());
		assertEquals("1:s1.2.1.3:OK:http://host:80/a", got.get(0).obj);

		// NOTLAST with rest "N" shows and forwards nothing; once the update is ignored it forwards
		got.clear();
		// The latest dialog is recorded so the test can show that no new one opened.
		AlertDialog before = (AlertDialog) dialog();
		version(menu, 1, "1:s1.2.1.4:NOTLAST:N");
		assertEquals(List.of(), codes());
		assertEquals(before, dialog());
		// With the update ignored, the same NOTLAST answer is forwarded as code 1.
		MenuActivity.isUpdateIgnored = true;
		version(menu, 1, "1:s1.2.1.4:NOTLAST:http://u");
		assertEquals(List.of(1), codes());

		// a failed check shows the notice, whose OK forwards the failure
		got.clear();
		// A what of 0 with no obj is a failed check: a notice dialog opens, and pressing its
		// positive button forwards 0.
		version(menu, 0, null);
		assertEquals(Strings.ToastMessage.getVersionCheckFail(), message(dialog()));
		Host.click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(List.of(0), codes());

		// too few fields can't be split
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> version(menu, 1, "1:OK"));
	}
}
