/*
 * Checks the options menu's language choice and information screen, and the hover menus (air
 * buttons) that open on the menu and file explorer views. Every test starts with Wi-Fi on and
 * connected. A language is chosen by clicking a list item and then a dialog button. Hover menus
 * open from a stylus hover-enter event. Activity launches are checked by the class name in the
 * next started intent.
 */
package com.rendanex.smartprinter;

import static com.rendanex.smartprinter.Host.click;
import static com.rendanex.smartprinter.Host.dialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rendanex.smartprinter.Activity.AddFileActivity;
import com.rendanex.smartprinter.Activity.FileExplorerActivity;
import com.rendanex.smartprinter.Activity.InformationActivity;
import com.rendanex.smartprinter.Activity.LoginActivity;
import com.rendanex.smartprinter.Activity.MenuActivity;
import com.rendanex.smartprinter.utils.Strings;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The options menu's language and information, and the air-button menus. */
public class MenusTest extends HostTest {

	@Before
	public void wifi() {
		Host.network(true, false);
	}

	private static String text(MenuActivity menu, int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	private static int background(MenuActivity menu, int id) {
		// getCreatedFromResId gives the drawable resource the background was loaded from, so tests
		// compare resource ids rather than pixels.
		return shadowOf(menu.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * language is the item's position in the list, and button decides whether the choice is
	 * applied or dropped.
	 */
	private static void chooseLanguage(MenuActivity menu, int language, int button) {
		shadowOf(menu).clickMenuItem(R.id.btn_language);
		AlertDialog choice = (AlertDialog) dialog();
		shadowOf(choice).clickOnItem(language);
		click(choice, button);
	}

	@Test
	public void languageSwitchesTheMenuAndIsKeptForTheNextStart() {
		MenuActivity menu = PrinterSearchTest.start();
		// Cancelled with the negative button, the choice of item 1 leaves the English text in
		// place.
		chooseLanguage(menu, 1, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Printer search & select", text(menu, R.id.txt1));

		chooseLanguage(menu, 1, AlertDialog.BUTTON_POSITIVE);
		assertEquals("프린트 검색 & 선택 ", text(menu, R.id.txt1));
		assertEquals("사용할 프린터가 선택되지 않았습니다.", text(menu, R.id.printName));
		assertEquals(R.drawable.jy_menu_printersearch_k, background(menu, R.id.menu_btPrinterList));

		// The static is set back to 0 before the next start. The new MenuActivity still shows
		// Korean labels, so the choice was kept somewhere other than Strings.SELECTED_LANG.
		Strings.SELECTED_LANG = 0;
		MenuActivity next = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals("출력 ", text(next, R.id.txt3));
		assertEquals(R.drawable.jy_album1_k, background(next, R.id.menu_btAlbum));
	}

	@Test
	public void informationShowsTheVersionText() {
		MenuActivity menu = PrinterSearchTest.start();
		shadowOf(menu).clickMenuItem(R.id.btn_info);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		InformationActivity info = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
		assertEquals(Strings.Dialog.Message.getVersionInfo(), ((TextView) info.findViewById(R.id.info_tv_string)).getText().toString());
		assertEquals("1.3", ((TextView) info.findViewById(R.id.info_tv_version)).getText().toString());
	}

	/** A pointer hovers onto the view; returns the air-button menu that opens. */
	private static AlertDialog hover(View view) {
		// A hover-enter at (1, 1) marked as coming from a stylus, sent through
		// dispatchGenericMotionEvent as hovering reaches a view.
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_ENTER, 1, 1, 0);
		event.setSource(InputDevice.SOURCE_STYLUS);
		view.dispatchGenericMotionEvent(event);
		return (AlertDialog) dialog();
	}

	private static String[] labels(AlertDialog menu) {
		CharSequence[] items = shadowOf(menu).getItems();
		String[] labels = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			labels[i] = items[i].toString();
		}
		return labels;
	}

	@Test
	public void menuAirButtonsOpenWhatTheirItemsSay() {
		MenuActivity menu = PrinterSearchTest.start();
		String[] items = { "Search Printer", "Select Document", "Files to print", "Login" };
		// Index 0 is only a placeholder. Search Printer opens a dialog, not an activity, so the
		// loop starts at 1 and checks menu item i against opens[i].
		int[] views = { 0, R.id.menu_addFileList, R.id.menu_btFileMenu, R.id.menu_btWebPage };
		Class<?>[] opens = { null, FileExplorerActivity.class, AddFileActivity.class, LoginActivity.class };
		for (int i = 1; i < 4; i++) {
			AlertDialog air = hover(menu.findViewById(views[i]));
			assertArrayEquals(items, labels(air));
			shadowOf(air).clickOnItem(i);
			assertEquals(opens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		// Search Printer starts the search at once, without the version check
		shadowOf(hover(menu.findViewById(R.id.menu_btPrinterList))).clickOnItem(0);
		assertTrue(menu.printerListDialog.isShowing());
		// The album button and the whole menu layout show the same four items.
		assertArrayEquals(items, labels(hover(menu.findViewById(R.id.menu_btAlbum))));
		assertArrayEquals(items, labels(hover(menu.findViewById(R.id.menu_layout))));
	}

	@Test
	public void explorerAirButtonsMoveUpGoHomeAndOpenThePrintList() {
		File root = Environment.getExternalStorageDirectory();
		new File(root, "docs").mkdirs();
		MenuActivity menu = PrinterSearchTest.start();
		FileExplorerActivity explorer = PrintingTest.open(menu, R.id.menu_btFileMenu, FileExplorerActivity.class);
		TextView path = (TextView) explorer.findViewById(R.id.tvPath);
		// getFileList sets the shown folder directly, here docs under the storage root, so up has
		// a folder to go to.
		explorer.getFileList(new File(root, "docs").getPath());

		AlertDialog air = hover(explorer.findViewById(R.id.lvList));
		// The same three items appear on the list, the home button and the upper-path button. Each
		// item does the same thing whichever view opened it.
		assertArrayEquals(new String[] { "up", "home", "print list" }, labels(air));
		shadowOf(air).clickOnItem(0);
		assertEquals(root.getPath(), path.getText().toString());
		// The path goes back into docs first, because up has already reached the root and home
		// must be seen to change the path.
		explorer.getFileList(new File(root, "docs").getPath());
		shadowOf(hover(explorer.findViewById(R.id.btHome))).clickOnItem(1);
		assertEquals(root.getPath(), path.getText().toString());
		shadowOf(hover(explorer.findViewById(R.id.btHighPath))).clickOnItem(2);
		assertEquals(AddFileActivity.class.getName(), shadowOf(explorer).getNextStartedActivity().getComponent().getClassName());
	}
}
