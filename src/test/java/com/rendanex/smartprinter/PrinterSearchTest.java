/*
 * Covers finding printers from the phone's Wi-Fi scan, choosing one with its password, the header
 * that shows it, and the login on the server. search runs a whole round: it sets scan results and
 * taps search. It then waits for the progress dialog, broadcasts that scan results are ready, and
 * pumps the looper until the next dialog shows. start, search, list, select and
 * selectLibraryPrinter are package-level so the other test classes can reach a selected printer.
 */
package com.rendanex.smartprinter;

import static com.rendanex.smartprinter.Host.await;
import static com.rendanex.smartprinter.Host.click;
import static com.rendanex.smartprinter.Host.dialog;
import static com.rendanex.smartprinter.Host.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rendanex.smartprinter.Activity.MenuActivity;
import com.rendanex.smartprinter.utils.WifiInformation;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Search the printers near the phone, select one, the header, printer login. */
public class PrinterSearchTest extends HostTest {
	/**
	 * The scanned BSSID that these tests expect to turn up Printer-LIB.
	 */
	static final String LIBRARY_AP = "02:00:00:00:10:01";

	/** Starts the app as on a phone whose user has agreed to the terms already. */
	static MenuActivity start() {
		// commit() writes synchronously, so the preference is stored before setup() builds the
		// activity.
		RuntimeEnvironment.getApplication().getSharedPreferences("SaveState", Context.MODE_PRIVATE).edit()
				.putString("agreementCheck", "1:true:true").commit();
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	/** Taps the search button, lets the phone's scan find the given access points, and waits for the answer. */
	static void search(MenuActivity menu, String... scan) {
		// Scan results are set before the tap so they are in place when the broadcast below
		// announces them.
		Host.scanResults(scan);
		// The dialog showing now is remembered, so only a newer one ends the wait.
		Dialog before = dialog();
		menu.findViewById(R.id.menu_btPrinterList).performClick();
		await(() -> menu.printerListDialog.isShowing());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		await(() -> {
			// Each round moves the looper clock 100 ms so that delayed work posted by the app
			// runs. The wait ends on any new showing dialog other than the progress one: the
			// printer list or a notice such as no printer found.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return dialog() != before && dialog() != menu.printerListDialog && dialog().isShowing();
		});
	}

	static ListView list(MenuActivity menu) {
		return (ListView) menu.printerListAlertDialog.findViewById(R.id.printer_list_lvPrinter);
	}

	/** Taps the first row, Select, and types the password into the printer's password dialog. */
	static Dialog select(MenuActivity menu, String password) {
		// Row 0 is tapped, then the list's positive button opens the password dialog. The dialog
		// returned is whatever shows after login, such as the failure notice.
		shadowOf(list(menu)).performItemClick(0);
		click(menu.printerListAlertDialog, AlertDialog.BUTTON_POSITIVE);
		Dialog login = dialog();
		((EditText) login.findViewById(R.id.printer_login_password_etPassword)).setText(password);
		click(login, AlertDialog.BUTTON_POSITIVE);
		return dialog();
	}

	static MenuActivity selectLibraryPrinter() {
		// Wi-Fi connected, the library access point scanned and password 7779: the shortest way to
		// a selected printer, used by the other test classes.
		Host.network(true, false);
		MenuActivity menu = start();
		search(menu, LIBRARY_AP, "LibraryWiFi");
		select(menu, "7779");
		return menu;
	}

	@Test
	public void searchOnWifiListsTheBoundPrinterAndItsPasswordSelectsIt() {
		MenuActivity menu = selectLibraryPrinter();
		assertEquals("Printer-LIB", ((TextView) menu.findViewById(R.id.printName)).getText().toString());
		assertEquals("Library, 2nd floor", ((TextView) menu.findViewById(R.id.printInfo)).getText().toString());
		// The printer is the process on this machine at PRINTER_PORT.
		assertEquals("127.0.0.1", menu.m_PrinterIP);
		assertEquals(Host.PRINTER_PORT, menu.m_PrinterPort);
		assertTrue(MenuActivity.isPrinterSelected);
	}

	@Test
	public void searchWithWifiOffTurnsItOnForTheScanAndOffAgain() {
		// With Wi-Fi off and mobile data on, the app turns Wi-Fi on for the scan and shows
		// checkWifiDialog while it waits.
		Host.network(false, true);
		MenuActivity menu = start();
		WifiManager wifi = (WifiManager) menu.getSystemService(Context.WIFI_SERVICE);
		Host.scanResults(LIBRARY_AP, "LibraryWiFi");
		menu.findViewById(R.id.menu_btPrinterList).performClick();
		await(() -> MenuActivity.checkWifiDialog != null && MenuActivity.checkWifiDialog.isShowing());
		assertTrue(wifi.isWifiEnabled());
		// the first scan after Wi-Fi comes on (the one startScan brought) is skipped, the next one searches
		assertTrue(MenuActivity.checkWifiDialog.isShowing());
		menu.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return menu.printerListAlertDialog.isShowing();
		});
		assertFalse(MenuActivity.checkWifiDialog.isShowing());
		// Once the list shows, the wait dialog is gone and Wi-Fi is off again, as it was before
		// the search.
		assertFalse(wifi.isWifiEnabled());
		assertEquals(1, list(menu).getAdapter().getCount());
	}

	@Test
	public void wifiInformationWithTheRadioOffOrNoMobileNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		// With the radio off, no BSSIDs are reported even though scan results are set.
		Host.network(false, false);
		Host.scanResults(LIBRARY_AP, "LibraryWiFi");
		WifiInformation wifi = new WifiInformation(context);
		assertEquals(0, wifi.getWifiBSSIDs().length);
		assertEquals(List.of(), wifi.getWifiBSSIDsList(context));

		// a Wi-Fi-only tablet has no mobile network info
		Host.network(true, false);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null mobile info must not stop checkInternet from answering true over Wi-Fi.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertTrue(WifiInformation.checkInternet(context));
	}

	@Test
	public void wrongPasswordNoticeReturnsToTheList() {
		Host.network(true, false);
		MenuActivity menu = start();
		search(menu, LIBRARY_AP, "LibraryWiFi");
		Dialog notice = select(menu, "1111");
		assertEquals("Fail to login", message(notice));
		click(notice, AlertDialog.BUTTON_POSITIVE);
		assertTrue(menu.printerListAlertDialog.isShowing());
		assertFalse(MenuActivity.isPrinterSelected);
		assertEquals(null, menu.m_PrinterIP);
	}

	@Test
	public void selectWithNoRowTappedShowsTheCaution() {
		Host.network(true, false);
		MenuActivity menu = start();
		search(menu, LIBRARY_AP, "LibraryWiFi");
		click(menu.printerListAlertDialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(com.rendanex.smartprinter.utils.Strings.Dialog.Message.getEmptySelect(), message(dialog()));
	}

	@Test
	public void noPrinterBoundToTheScannedAccessPointsIsNotFound() {
		Host.network(true, false);
		MenuActivity menu = start();
		// A scan that finds only an unknown access point ends in the find-printer notice instead
		// of the list.
		search(menu, "02:00:00:00:99:99", "Elsewhere");
		assertEquals(com.rendanex.smartprinter.utils.Strings.Dialog.Message.getFindPrinter(), message(dialog()));
		assertFalse(menu.printerListAlertDialog.isShowing());
	}

	@Test
	public void longPressOnARowShowsThePrintersInfo() {
		Host.network(true, false);
		MenuActivity menu = start();
		search(menu, LIBRARY_AP, "LibraryWiFi");
		ListView list = list(menu);
		// The long-click listener is called directly with the first child, position 0 and id 0.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		String info = message(dialog());
		assertTrue(info, info.contains("Printer-LIB") && info.contains("Library, 2nd floor"));
	}

	@Test
	public void headerShowsTheSelectedPrinterAndDeleteForgetsIt() {
		MenuActivity menu = selectLibraryPrinter();
		menu.findViewById(R.id.menu_printerInfo_layout).performClick();
		Dialog info = dialog();
		assertTrue(message(info).contains("Printer-LIB"));
		// The negative button on the header's info dialog asks to delete the printer, and the next
		// dialog's positive button confirms it.
		click(info, AlertDialog.BUTTON_NEGATIVE);
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(MenuActivity.isPrinterSelected);
		assertEquals(null, menu.m_PrinterIP);
		assertEquals("Printer hasn't been selected", ((TextView) menu.findViewById(R.id.printName)).getText().toString());
	}

	@Test
	public void headerWithNoPrinterShowsOnlyItsText() {
		Host.network(true, false);
		MenuActivity menu = start();
		menu.findViewById(R.id.menu_printerInfo_layout).performClick();
		AlertDialog info = (AlertDialog) dialog();
		assertEquals("Printer hasn't been selected", message(info));
		// With no printer selected, the info dialog's negative (delete) button is hidden with
		// GONE.
		assertEquals(android.view.View.GONE, info.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void printerLoginOnTheServerSelectsTheListedPrinterOrFails() {
		Host.network(true, false);
		MenuActivity menu = start();
		search(menu, LIBRARY_AP, "LibraryWiFi");
		// runPrinterLogin is called directly with the printer's fields and a wrong password. Its
		// answer arrives through the main looper, which awaitDialog pumps.
		menu.runPrinterLogin("1", "Printer-LIB", "library", "wrong");
		Dialog before = dialog();
		Dialog failed = Host.awaitDialog(before);
		assertEquals("Fail to login", message(failed));
		assertEquals(null, menu.m_PrinterIP);

		// With the right password the list closes and the printer's address and port are set.
		menu.runPrinterLogin("1", "Printer-LIB", "library", "books42");
		await(() -> !menu.printerListAlertDialog.isShowing());
		assertEquals("127.0.0.1", menu.m_PrinterIP);
		assertEquals(Host.PRINTER_PORT, menu.m_PrinterPort);
	}

	@Test
	public void cancelledSearchDropsItsAnswerAndTheNextSearchShowsTheList() throws Exception {
		Host.network(true, false);
		MenuActivity menu = start();
		Host.scanResults(LIBRARY_AP, "LibraryWiFi");
		menu.findViewById(R.id.menu_btPrinterList).performClick();
		await(() -> menu.printerListDialog.isShowing());
		// The positive button on the progress dialog cancels the search.
		click(menu.printerListDialog, AlertDialog.BUTTON_POSITIVE);
		// Forty rounds of 100 ms looper time plus a 20 ms sleep give the background answer time to
		// arrive. Because the search was cancelled, that answer must be dropped and no list shows.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertFalse(menu.printerListAlertDialog.isShowing());
		// A new search after the cancelled one still shows the list.
		search(menu, LIBRARY_AP, "LibraryWiFi");
		assertTrue(menu.printerListAlertDialog.isShowing());
	}
}
