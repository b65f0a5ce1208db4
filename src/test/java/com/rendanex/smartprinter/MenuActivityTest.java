/*
 * Builds MenuActivity straight away, without the agreement preference that PrinterSearchTest.start
 * writes. It checks that the header reads "Printer hasn't been selected" in English and that all
 * five menu views are in the layout.
 */
package com.rendanex.smartprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.rendanex.smartprinter.Activity.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuActivityTest extends HostTest {

	@Test
	public void opensWithNoPrinterSelected() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals("Printer hasn't been selected", ((TextView) menu.findViewById(R.id.printName)).getText().toString());
		for (int id : new int[] { R.id.menu_addFileList, R.id.menu_btFileMenu, R.id.menu_btWebPage, R.id.menu_btAlbum, R.id.menu_btPrinterList }) {
			assertNotNull(menu.findViewById(id));
		}
	}
}
