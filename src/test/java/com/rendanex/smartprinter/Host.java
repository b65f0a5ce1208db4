/*
 * Sets up the world around the app under Robolectric. It launches the server and printer programs
 * from stubs/ as separate Java processes and edits the server's data file in target/stubs, which
 * is always rebuilt from the copy in stubs/. It also sets the phone's Wi-Fi and mobile state and
 * its scan results. Tests set the scene with network and scanResults, then drive the app with
 * click and wait with await or awaitDialog, which pump the main looper.
 */
package com.rendanex.smartprinter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.rendanex.smartprinter.Activity.MenuActivity;
import com.rendanex.smartprinter.utils.Strings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Plays the host's part in the tests: starts the stand-ins from stubs/, sets the phone's network
 * state and Wi-Fi scan results, and lets the main looper run until the app's answer is there.
 */
public final class Host {
	/**
	 * Read once when the class loads. The smartprinter.url property must be set and must name an
	 * explicit port, because URI.getPort gives -1 when the URL has none.
	 */
	public static final int SERVER_PORT = URI.create(System.getProperty("smartprinter.url")).getPort();
	/** The printer's port, as the data file names it. */
	public static final int PRINTER_PORT = 18932;
	public static final Path DIR = Path.of("target/stubs");
	public static final Path DATA = DIR.resolve("smartprint-data.txt");
	public static final Path PRINTED = DIR.resolve("printed");

	private Host() {
	}

	/** Starts the SmartPrint server's replacement and the printer's stand-in, once for all tests. */
	public static synchronized void startStubs() throws Exception {
		// Only the server port is probed: if anything already answers there, neither process is
		// started again and the data file is not recopied.
		if (!listening(SERVER_PORT)) {
			Files.createDirectories(DIR);
			Files.copy(Path.of("stubs/smartprint-data.txt"), DATA, StandardCopyOption.REPLACE_EXISTING);
			start("stubs/SmartPrintServer.java", SERVER_PORT, DATA.toString());
			start("stubs/PrinterServer.java", PRINTER_PORT, PRINTED.toString());
		}
	}

	/**
	 * Runs the single-file program with the java launcher as "java program port arg", with error
	 * output merged into a log named after the program. A shutdown hook ends the process when the
	 * JVM exits. The port is then polled up to 300 times, 100 ms apart, for about 30 s, and the
	 * method returns whether or not it ever opened.
	 */
	private static void start(String program, int port, String arg) throws Exception {
		Process process = new ProcessBuilder("java", program, String.valueOf(port), arg)
				.redirectOutput(DIR.resolve(Path.of(program).getFileName() + ".log").toFile()).redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		for (int i = 0; i < 300 && !listening(port); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean listening(int port) {
		try (Socket socket = new Socket("127.0.0.1", port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The app's static state as a new process starts with it (a test's activities are not destroyed). */
	public static void freshProcess() {
		// These statics outlive each test's activities, so without this reset a selected printer
		// or a kept dialog from one test would carry into the next.
		MenuActivity.isPrinterSelected = false;
		MenuActivity.isUpdateIgnored = false;
		MenuActivity.checkWifiDialog = null;
		Strings.SELECTED_LANG = 0;
	}

	/** Replaces the data file's line of the given kind (its first field), as the server's operator would. */
	public static void setData(String kind, String line) throws IOException {
		// Reads the copy in stubs/, not DATA, so each call starts over and undoes earlier setData
		// calls. Every line starting with kind plus "|" is replaced, so kind "x" matches "x|..."
		// but not "xy|...".
		List<String> lines = new ArrayList<>();
		for (String old : Files.readAllLines(Path.of("stubs/smartprint-data.txt"))) {
			lines.add(old.startsWith(kind + "|") ? line : old);
		}
		Files.write(DATA, lines);
	}

	public static void resetData() throws IOException {
		Files.copy(Path.of("stubs/smartprint-data.txt"), DATA, StandardCopyOption.REPLACE_EXISTING);
	}

	/** Runs the main looper until the condition holds: the answers of background work arrive there. */
	public static void await(Supplier<Boolean> condition) {
		// Up to 500 rounds of idling the looper, testing the condition and sleeping 20 ms, which
		// is roughly 10 s of real time before the test fails. The sleep gives background threads
		// time to post their results.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.get()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("the app did not answer in time");
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for a new dialog that is showing, and returns it. */
	public static Dialog awaitDialog(Dialog before) {
		// before may be null. The latest dialog must differ from it and be showing, so neither the
		// old dialog nor a dismissed one ends the wait.
		await(() -> dialog() != null && dialog() != before && dialog().isShowing());
		return dialog();
	}

	public static String message(Dialog dialog) {
		return shadowOf((AlertDialog) dialog).getMessage().toString();
	}

	public static String title(Dialog dialog) {
		return shadowOf((AlertDialog) dialog).getTitle().toString();
	}

	public static void click(Dialog dialog, int button) {
		((AlertDialog) dialog).getButton(button).performClick();
		// Idling after the click runs work the click posted, such as showing the next dialog,
		// before the caller looks for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The phone's networks: Wi-Fi on and connected, or off with mobile data, or none. */
	public static void network(boolean wifi, boolean mobile) {
		// The active network is Wi-Fi when Wi-Fi is on, and otherwise the mobile info. For
		// network(false, false) that mobile info is present but DISCONNECTED, not absent.
		Context context = RuntimeEnvironment.getApplication();
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(wifi);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
		shadowOf(cm).setActiveNetworkInfo(wifi ? info(ConnectivityManager.TYPE_WIFI, true) : info(ConnectivityManager.TYPE_MOBILE, mobile));
	}

	private static NetworkInfo info(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	/** The access points that the phone's next Wi-Fi scan finds. */
	public static void scanResults(String... bssidAndSsid) {
		// Arguments come in BSSID, SSID pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException. Levels fall by 2 per pair (-40, -42, -44), so earlier
		// access points read as stronger.
		List<ScanResult> results = new ArrayList<>();
		for (int i = 0; i < bssidAndSsid.length; i += 2) {
			ScanResult result = new ScanResult();
			result.BSSID = bssidAndSsid[i];
			result.SSID = bssidAndSsid[i + 1];
			result.level = -40 - i;
			results.add(result);
		}
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
	}
}
