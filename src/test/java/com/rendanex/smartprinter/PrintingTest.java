/*
 * Drives the app's screens the way a user does and checks what reaches the printer. Activities are
 * opened from MenuActivity by clicking its buttons and replaying the recorded intent. Rows are
 * tapped through Robolectric shadows, and dialogs are answered with Host helpers. Sent files are
 * checked against their copies in Host.PRINTED and against the printer log. Before each test the
 * pending and capture folders are emptied, because those static directories outlive single tests
 * and each test fills them itself.
 */
package com.rendanex.smartprinter;

import static com.rendanex.smartprinter.Host.await;
import static com.rendanex.smartprinter.Host.click;
import static com.rendanex.smartprinter.Host.dialog;
import static com.rendanex.smartprinter.Host.message;
import static com.rendanex.smartprinter.Host.title;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rendanex.smartprinter.Activity.AddFileActivity;
import com.rendanex.smartprinter.Activity.FileExplorerActivity;
import com.rendanex.smartprinter.Activity.MenuActivity;
import com.rendanex.smartprinter.util.StaticUtil;
import com.rendanex.smartprinter.utils.PrintListItem;
import com.rendanex.smartprinter.utils.Strings;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The file explorer and the files to print, sent to the printer's stand-in. */
public class PrintingTest extends HostTest {

	/**
	 * The printer log shows the last four digits of this line number as the job number, 5678.
	 */
	@Before
	public void phone() throws Exception {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
		for (String dir : new String[] { StaticUtil.smartPrintPrintPendingDir, StaticUtil.smartPrintCaptureDir }) {
			File[] files = new File(dir).listFiles();
			// listFiles returns null for a folder that does not exist yet, so the loop checks for
			// null before it indexes.
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].delete();
			}
		}
	}

	/**
	 * Polls until the printer has written the copy, since sending ends on another thread.
	 */
	static byte[] printed(String name) throws Exception {
		Path file = Host.PRINTED.resolve(name);
		await(() -> Files.exists(file));
		return Files.readAllBytes(file);
	}

	/**
	 * The printer's log is a file in Host.DIR that the tests read again after each send.
	 */
	static String printerLog() throws Exception {
		return Files.readString(Host.DIR.resolve("PrinterServer.java.log"));
	}

	/** Waits for the notice that all files were sent. */
	static void awaitSent() {
		// The current dialog is checked for type and visibility before its title, so an older or
		// hidden dialog does not count as success.
		await(() -> dialog() instanceof AlertDialog && dialog().isShowing()
				&& Strings.ToastMessage.getSendToFileSuccess().equals(title(dialog())));
	}

	/** Opens the screen that a menu button starts, with the extras that MenuActivity hands on. */
	static <T extends Activity> T open(MenuActivity menu, int button, Class<T> screen) {
		// The click only records the intent in the shadow. The assertion checks it targets the
		// expected screen, then the screen is built from that same intent so it gets the extras.
		menu.findViewById(button).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// The file-to-print list holds PrintListItem rows and the explorer holds path-like
			// items. Both are reduced to a bare name, so "." and ".." stay as they are.
			names.add(item instanceof PrintListItem ? ((PrintListItem) item).getName() : new File(item.toString()).getName());
		}
		return names;
	}

	@Test
	public void explorerPrintsAFileToTheSelectedPrinter() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		byte[] report = "quarterly report".getBytes();
		Files.write(new File(root, "report.txt").toPath(), report);
		MenuActivity menu = PrinterSearchTest.selectLibraryPrinter();
		FileExplorerActivity explorer = open(menu, R.id.menu_btFileMenu, FileExplorerActivity.class);
		ListView list = (ListView) explorer.findViewById(R.id.lvList);
		// Rows are found by name because folders and the "." and ".." entries shift positions.
		shadowOf(list).performItemClick(names(list).indexOf("report.txt"));
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		awaitSent();
		assertArrayEquals(report, printed("report.txt"));
		// 16 bytes is the length of "quarterly report". Only one copy is sent from the explorer.
		assertTrue(printerLog().contains("print report.txt copies=1 bytes=16 number=5678 OK"));
	}

	@Test
	public void explorerListsFoldersThenFilesAndMovesAround() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		new File(root, "docs/sub").mkdirs();
		for (String name : new String[] { "b.txt", "A.pdf", "song.mp3", ".hidden.txt", "noext", "docs/c.doc" }) {
			Files.write(new File(root, name).toPath(), new byte[] { 1 });
		}
		MenuActivity menu = PrinterSearchTest.start();
		FileExplorerActivity explorer = open(menu, R.id.menu_btFileMenu, FileExplorerActivity.class);
		ListView list = (ListView) explorer.findViewById(R.id.lvList);
		List<String> shown = names(list);
		// The explorer always lists "." and ".." first, then folders, then files.
		assertEquals(List.of(".", ".."), shown.subList(0, 2));
		assertTrue(shown.toString(), shown.indexOf("docs") < shown.indexOf("A.pdf") && shown.indexOf("A.pdf") < shown.indexOf("b.txt"));
		// Audio files, hidden files and files with no extension are left out of the list.
		assertFalse(shown.contains("song.mp3") || shown.contains(".hidden.txt") || shown.contains("noext"));

		shadowOf(list).performItemClick(shown.indexOf("docs"));
		TextView path = (TextView) explorer.findViewById(R.id.tvPath);
		assertEquals(new File(root, "docs").getPath(), path.getText().toString());
		// Inside a folder the same order holds, with subfolder "sub" before file "c.doc".
		assertEquals(List.of(".", "..", "sub", "c.doc"), names(list));
		explorer.findViewById(R.id.btHighPath).performClick();
		assertEquals(root.getPath(), path.getText().toString());
		shadowOf(list).performItemClick(names(list).indexOf("docs"));
		explorer.findViewById(R.id.btHome).performClick();
		assertEquals(root.getPath(), path.getText().toString());
		// Row 1 is "..", so tapping it climbs one level each time. The limit of 30 taps stops the
		// loop if the top is never reached.
		for (int i = 0; i < 30 && !path.getText().toString().equals("/"); i++) {
			shadowOf(list).performItemClick(1);
		}
		// At the top, the up button leaves the path at "/".
		explorer.findViewById(R.id.btHighPath).performClick();
		assertEquals("/", path.getText().toString());
		explorer.findViewById(R.id.btHome).performClick();
		shadowOf(list).performItemClick(names(list).indexOf("docs"));
		// Back goes up one level while below the home folder. At home it finishes the screen.
		explorer.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(root.getPath(), path.getText().toString());
		explorer.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(explorer.isFinishing());
	}

	@Test
	public void explorerLongPressShowsTheFileInfo() throws Exception {
		Files.write(new File(Environment.getExternalStorageDirectory(), "big.pdf").toPath(), new byte[3 * 1024 * 1024 + 5]);
		FileExplorerActivity explorer = open(PrinterSearchTest.start(), R.id.menu_btFileMenu, FileExplorerActivity.class);
		ListView list = (ListView) explorer.findViewById(R.id.lvList);
		int row = names(list).indexOf("big.pdf");
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		String info = message(dialog());
		// 3*1024*1024+5 is 3145733 bytes, shown as 3MB. The extension is split off the name and
		// shown with the file word.
		assertTrue(info, info.contains("\nbig\n") && info.contains("pdf " + Strings.Dialog.Message.getFile()) && info.contains("3MB (3145733"));
	}

	@Test
	public void explorerAsksForAPrinterRefusesBigFilesAndAddsToTheList() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		Files.write(new File(root, "memo.txt").toPath(), "memo".getBytes());
		// setLength makes a file of 20971521 bytes without writing data. That is 20*1024*1024 plus
		// one byte, just over the size limit.
		try (java.io.RandomAccessFile big = new java.io.RandomAccessFile(new File(root, "huge.pdf"), "rw")) {
			big.setLength(20971521L);
		}
		FileExplorerActivity explorer = open(PrinterSearchTest.start(), R.id.menu_btFileMenu, FileExplorerActivity.class);
		ListView list = (ListView) explorer.findViewById(R.id.lvList);

		shadowOf(list).performItemClick(names(list).indexOf("huge.pdf"));
		assertEquals(Strings.ToastMessage.getLargeSizeFile(), message(dialog()));

		// start() selects no printer, so sending asks for a printer list instead of printing.
		shadowOf(list).performItemClick(names(list).indexOf("memo.txt"));
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Strings.Dialog.Message.getAskPrinterList(), title(dialog()));

		shadowOf(list).performItemClick(names(list).indexOf("memo.txt"));
		// The neutral button copies the file into the pending folder. A second try finds the name
		// taken and shows the file-exists notice.
		click(dialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(Strings.ToastMessage.getAddFileListSuccess(), message(dialog()));
		assertEquals("memo", Files.readString(Path.of(StaticUtil.smartPrintPrintPendingDir, "memo.txt")));
		shadowOf(list).performItemClick(names(list).indexOf("memo.txt"));
		click(dialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(Strings.ToastMessage.getFileExists(), message(dialog()));
	}

	private static void pending(String name, String text) throws Exception {
		Files.write(Path.of(StaticUtil.smartPrintPrintPendingDir, name), text.getBytes());
	}

	/** Taps a row of the files to print and answers its dialog with the given copies. */
	private static void copies(ListView list, int row, String copies) {
		shadowOf(list).performItemClick(row);
		Dialog edit = dialog();
		findEdit(edit).setText(copies);
		click(edit, AlertDialog.BUTTON_NEUTRAL);
	}

	private static EditText findEdit(Dialog dialog) {
		// The copies dialog's custom view is the EditText itself.
		return (EditText) shadowOf((AlertDialog) dialog).getView();
	}

	@Test
	public void filesToPrintSendsTheCheckedFilesWithTheirCopies() throws Exception {
		pending("one.txt", "first");
		pending("two.txt", "second");
		Files.write(Path.of(StaticUtil.smartPrintCaptureDir, "web_scan_00.png"), new byte[] { 9, 9 });
		MenuActivity menu = PrinterSearchTest.selectLibraryPrinter();
		AddFileActivity files = open(menu, R.id.menu_addFileList, AddFileActivity.class);
		ListView list = (ListView) files.findViewById(R.id.list_fileList);
		// The list shows the pending files and the capture folder's files together, three here.
		assertEquals(3, list.getAdapter().getCount());
		int two = -1;
		for (int i = 0; i < 3; i++) {
			PrintListItem item = (PrintListItem) list.getAdapter().getItem(i);
			// Every row starts checked.
			assertTrue(item.isChecked());
			two = item.getName().equals("two.txt") ? i : two;
		}
		copies(list, two, "x");
		// Input that is not a number is rejected with the input error notice and leaves the copies
		// unchanged.
		assertEquals(Strings.ToastMessage.getInputError(), message(dialog()));
		copies(list, two, "3");
		files.findViewById(R.id.Print_All).performClick();
		// The progress dialog counts sent files out of checked files, starting at (0/3).
		assertTrue(message(dialog()), message(dialog()).contains("(0/3)"));
		awaitSent();
		assertEquals("second", new String(printed("two.txt")));
		assertArrayEquals(new byte[] { 9, 9 }, printed("web_scan_00.png"));
		// bytes=6 is the length of "second", sent with the 3 copies set above.
		assertTrue(printerLog().contains("print two.txt copies=3 bytes=6"));
	}

	@Test
	public void filesToPrintDeletesCheckedFilesAfterConfirmingAndOneFileFromItsRow() throws Exception {
		pending("old.txt", "old");
		pending("keep.txt", "keep");
		pending("row.txt", "row");
		AddFileActivity files = open(PrinterSearchTest.start(), R.id.menu_addFileList, AddFileActivity.class);
		ListView list = (ListView) files.findViewById(R.id.list_fileList);
		// Rows start checked, so this click leaves none checked. Delete then asks for a selection
		// instead of deleting.
		files.findViewById(R.id.file_check_All).performClick();
		files.findViewById(R.id.Deletet_All).performClick();
		assertEquals(Strings.ToastMessage.getFileListCheck(), message(dialog()));

		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			PrintListItem item = (PrintListItem) list.getAdapter().getItem(i);
			item.setBox(item.getName().equals("old.txt"));
		}
		files.findViewById(R.id.Deletet_All).performClick();
		// Deleting checked files needs a confirmation, then removes the file from disk and its row
		// from the list.
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(new File(StaticUtil.smartPrintPrintPendingDir, "old.txt").exists());
		assertEquals(2, list.getAdapter().getCount());

		int row = names(list).indexOf("row.txt");
		shadowOf(list).performItemClick(row);
		// A row's own dialog deletes only that file on the positive button.
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(new File(StaticUtil.smartPrintPrintPendingDir, "row.txt").exists());
		assertEquals(List.of("keep.txt"), names(list));
	}

	/** Files to print, handed a printer at the given port as MenuActivity hands one on. */
	private static AddFileActivity filesFor(int port) {
		// Setting the static flag and the address extras skips the menu screen and the printer
		// search. The screen then sends to any port, including one that drops the connection.
		MenuActivity.isPrinterSelected = true;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFileActivity.class)
				.putExtra("PrinterIP", "127.0.0.1").putExtra("PrinterPort", port);
		return Robolectric.buildActivity(AddFileActivity.class, intent).setup().get();
	}

	@Test
	public void droppedConnectionAndRefusedFileGetTheirNotices() throws Exception {
		pending("refused.txt", "no room");
		Files.createDirectories(Host.PRINTED.resolve("refused.txt"));
		try {
			AddFileActivity files = filesFor(Host.PRINTER_PORT);
			files.findViewById(R.id.Print_All).performClick();
			await(() -> message(dialog()).startsWith(Strings.Dialog.Message.getFailedFileList()));
			// The failed-files notice lists each refused name on its own line after its heading.
			assertTrue(message(dialog()).endsWith("\nrefused.txt\n"));
		} finally {
			Files.delete(Host.PRINTED.resolve("refused.txt"));
		}

		try (ServerSocket dropping = new ServerSocket(0)) {
			// accept blocks, so it runs on its own thread. An exception when the socket closes
			// after the test is ignored.
			Thread accept = new Thread(() -> {
				try {
					dropping.accept().close();
				} catch (Exception e) {
				}
			});
			accept.start();
			AddFileActivity files = filesFor(dropping.getLocalPort());
			files.findViewById(R.id.Print_All).performClick();
			// A dropped connection shows the disconnection notice instead of a failed-file list.
			await(() -> message(dialog()).startsWith(Strings.Dialog.Message.getSendingDisconnection()));
		}
	}
}
