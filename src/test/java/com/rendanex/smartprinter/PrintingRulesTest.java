/*
 * Checks the printing rules one call at a time. TCPUtil sends access point lists and print jobs
 * over a socket to the printer on Host.PRINTER_PORT, and the test reads the printer's log to see
 * what arrived. Failure cases use a directory that blocks a printed copy and a server that drops
 * the connection at once. TCPClient and Conversion are checked for their wire format and file
 * round trip. Dialogs is checked for how it formats file info and modification times.
 */
package com.rendanex.smartprinter;

import static com.rendanex.smartprinter.Host.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.rendanex.smartprinter.dialog.Dialogs;
import com.rendanex.smartprinter.tcp.TCPClient;
import com.rendanex.smartprinter.utils.Conversion;
import com.rendanex.smartprinter.utils.PrintListItem;
import com.rendanex.smartprinter.utils.Strings;
import com.rendanex.smartprinter.utils.TCPUtil;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

/** The printer protocol and the file info rules that printing rests on. */
public class PrintingRulesTest extends HostTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The handler runs on the main looper and is passed to sendFile for its callbacks.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Writes the name as the file's content, so the byte count in the printer log equals the
	 * name's length.
	 */
	private PrintListItem file(String name, int copies) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), name.getBytes());
		PrintListItem item = new PrintListItem(name, file.getPath(), copies, true);
		return item;
	}

	private static Socket printer() throws Exception {
		return new Socket("127.0.0.1", Host.PRINTER_PORT);
	}

	@Test
	public void sendApListDeliversTheMessageAndReturnsTheAnswer() throws Exception {
		try (Socket socket = printer()) {
			// sendApList returns the printer's reply line, which is "OK" when the message was
			// taken, including its non-ASCII text.
			assertEquals("OK", TCPUtil.sendApList("AP 02:00:00:00:20:01 한글", socket));
		}
		// The printer writes its log after replying, so the check polls; a read that fails because
		// the log is not there yet counts as not yet.
		Host.await(() -> {
			try {
				return PrintingTest.printerLog().contains("message AP 02:00:00:00:20:01 한글");
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void sendFileSendsOnlyItemsWithCopiesWithThePaddedNumber() throws Exception {
		List<PrintListItem> items = List.of(file("skip-rule.txt", 0), file("seven-rule.txt", 2));
		try (Socket socket = printer()) {
			// An empty list means every item was accepted. The item with 0 copies is never sent,
			// so the log never names it.
			assertEquals(List.of(), TCPUtil.sendFile(items, handler, socket, null, 7));
		}
		String log = PrintingTest.printerLog();
		// Here bytes=14 is the length of "seven-rule.txt", and job number 7 is left-padded with
		// zeros to four digits as 0007.
		assertTrue(log, log.contains("print seven-rule.txt copies=2 bytes=14 number=0007 OK"));
		assertTrue(!log.contains("skip-rule.txt"));
		try (Socket socket = printer()) {
			TCPUtil.sendFile(List.of(file("padded-rule.txt", 1)), handler, socket, null, 42);
		}
		// Job number 42 becomes 0042, so padding always fills to four digits and does not just
		// prefix a fixed string.
		assertTrue(PrintingTest.printerLog().contains("number=0042"));
	}

	@Test
	public void sendFileReturnsTheRefusedFilesOrDisconnection() throws Exception {
		PrintListItem refused = file("refused-rule.txt", 1);
		// A directory at the printed copy's path makes the printer refuse that file. sendFile
		// keeps going and returns only the refused item's path.
		Files.createDirectories(Host.PRINTED.resolve("refused-rule.txt"));
		try (Socket socket = printer()) {
			assertEquals(List.of(refused.getPath()), TCPUtil.sendFile(List.of(file("fine-rule.txt", 1), refused), handler, socket, null, 1));
		} finally {
			Files.delete(Host.PRINTED.resolve("refused-rule.txt"));
		}
		// Port 0 picks a free port. The server accepts and closes at once, so sendFile's exchange
		// fails and it returns the single entry "disconnection".
		try (ServerSocket dropping = new ServerSocket(0); Socket socket = new Socket("127.0.0.1", dropping.getLocalPort())) {
			dropping.accept().close();
			assertEquals(List.of("disconnection"), TCPUtil.sendFile(List.of(file("lost-rule.txt", 1)), handler, socket, null, 1));
		}
	}

	@Test
	public void fileClientSendsNameLengthAndBytesToThePrinterPort() throws Exception {
		File file = new File(file("client-rule.txt", 1).getPath());
		// TCPClient always connects to port 9999. A backlog of 1 queues its connection, because
		// run() works on the calling thread and finishes before accept() is called. The timeout
		// stops accept from waiting forever if no connection came.
		try (ServerSocket printer = new ServerSocket(9999, 1, InetAddress.getLoopbackAddress())) {
			printer.setSoTimeout(5000);
			new TCPClient(null, "127.0.0.1", file).run();
			try (Socket socket = printer.accept()) {
				// The wire format is name, colon, byte length, colon, then the bytes. Here the
				// length is 15, the length of "client-rule.txt".
				assertEquals("client-rule.txt:15:client-rule.txt", new String(socket.getInputStream().readAllBytes(), "UTF-8"));
			}
		}
		// UriToFile turns a file URI back into an equal File.
		assertEquals(file, Conversion.UriToFile(Uri.fromFile(file)));
	}

	@Test
	public void fileInfoGivesNameTypeSizeInItsUnitAndTheFolderSum() throws Exception {
		// A real set-up activity is needed because the info dialogs are built from it.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File dir = folder.newFolder("docs");
		Files.write(new File(dir, "a.tar.gz").toPath(), new byte[1536]);
		Files.write(new File(dir, "b").toPath(), new byte[100]);
		new File(dir, "sub").mkdir();
		Files.write(new File(dir, "sub/c").toPath(), new byte[5000]);

		String archive = message(Dialogs.getFileExplorerInfo(activity, new File(dir, "a.tar.gz")));
		// The type is taken after the last dot, so "a.tar.gz" shows as name "a.tar" and type "gz".
		// The size is shown in whole units, so 1536 bytes reads 1KB and the exact count follows in
		// brackets.
		assertTrue(archive, archive.contains("\na.tar\n") && archive.contains("\ngz " + Strings.Dialog.Message.getFile() + "\n")
				&& archive.contains("1KB (1536"));
		String plain = message(Dialogs.getFileExplorerInfo(activity, new File(dir, "b")));
		// A file with no dot shows no type word, and sizes under 1KB stay in bytes.
		assertTrue(plain, plain.contains("\n" + Strings.Dialog.Message.getFile() + "\n") && plain.contains("100" + Strings.Dialog.Message.getBytes() + " (100"));
		String folderInfo = message(Dialogs.getFileExplorerInfo(activity, dir));
		// The folder sum counts only the folder's own files, 1536 plus 100 making 1636. The 5000
		// bytes inside "sub" are left out.
		assertTrue(folderInfo, folderInfo.contains(Strings.Dialog.Message.getDirectory()) && folderInfo.contains("1KB (1636"));
	}

	@Test
	public void lastModifiedDateUsesATwelveHourClockInBothLanguages() {
		// The deprecated Date constructor counts years from 1900 and months from zero. Hour 14
		// becomes PM 2, and minutes and seconds are padded to two digits while month, day and hour
		// are not.
		assertEquals("2026/3/5   PM 2:05:09", Dialogs.getLastModifiedDate(new Date(126, 2, 5, 14, 5, 9)));
		assertEquals("2026/12/25   AM 9:30:00", Dialogs.getLastModifiedDate(new Date(126, 11, 25, 9, 30, 0)));
		// SELECTED_LANG set to 1 switches the AM/PM marker to Korean. Noon is shown as 12 with the
		// afternoon marker, not 0.
		Strings.SELECTED_LANG = 1;
		assertEquals("2026/3/5   오후 12:00:59", Dialogs.getLastModifiedDate(new Date(126, 2, 5, 12, 0, 59)));
	}
}
