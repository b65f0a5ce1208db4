/*
 * Prints an album photo and a captured web page, both whole and cut by hand or automatically,
 * against the running server and printer processes. RenderingWebView makes page captures of a
 * chosen height, and Photos answers the media query for the picked photo. Each test builds its
 * activities by hand. Where one activity returns a result to another, the test hands it over
 * itself with receiveResult. Prints are checked with PrintingTest's awaitSent and printed.
 */
package com.rendanex.smartprinter;

import static com.rendanex.smartprinter.Host.click;
import static com.rendanex.smartprinter.Host.dialog;
import static com.rendanex.smartprinter.Host.message;
import static com.rendanex.smartprinter.PrintingTest.awaitSent;
import static com.rendanex.smartprinter.PrintingTest.open;
import static com.rendanex.smartprinter.PrintingTest.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.rendanex.smartprinter.Activity.MenuActivity;
import com.rendanex.smartprinter.Activity.PreViewActivity;
import com.rendanex.smartprinter.Activity.PreViewAllActivity;
import com.rendanex.smartprinter.Activity.PreViewAllImageActivity;
import com.rendanex.smartprinter.Activity.WebPageActivity;
import com.rendanex.smartprinter.util.StaticUtil;
import com.rendanex.smartprinter.utils.HorizontialListView;
import com.rendanex.smartprinter.utils.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** An album photo, a captured web page and its auto cut, printed. */
@Config(shadows = ImagePrintingTest.RenderingWebView.class)
public class ImagePrintingTest extends HostTest {

	/** The host's page renderer: a captured page 800 wide and 2400 high, or as high as asked. */
	@Implements(WebView.class)
	public static class RenderingWebView extends ShadowWebView {
		/**
		 * Static, so it is shared by every test in the JVM. A test that changes it must restore
		 * 2400, as the scan test does in its finally block.
		 */
		static int height = 2400;

		@Implementation
		protected Picture capturePicture() {
			Picture picture = new Picture();
			picture.beginRecording(800, height);
			picture.endRecording();
			return picture;
		}
	}

	/** The host's media provider: the picked photo's content Uri names this file. */
	public static class Photos extends ContentProvider {
		/**
		 * Set before the provider is registered. query returns this one path whatever Uri,
		 * projection or selection is asked for.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void phone() throws Exception {
		// JUnit runs only the @Before methods of this class and its superclasses, so
		// PrintingTest's phone setup is called by hand on a throwaway instance.
		new PrintingTest().phone();
	}

	private static File photo(String name, int width, int height) throws Exception {
		// The bitmap is never drawn on; only its size and the file name matter. The file goes to
		// the external storage root and replaces any file of the same name.
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	private static PreViewActivity preview(Intent intent) {
		// setup() takes the activity through create, start, resume and visible. Window focus is
		// given as well, so work the preview does on gaining focus has run before the caller reads
		// its views.
		ActivityController<PreViewActivity> controller = Robolectric.buildActivity(PreViewActivity.class, intent).setup();
		controller.windowFocusChanged(true);
		return controller.get();
	}

	@Test
	public void albumPhotoIsShownScaledPrintedAndAddedToTheList() throws Exception {
		// The photo is 1200 by 2400, so its width is half its height. Scaled to the view's height,
		// the bitmap keeps that ratio: a 900-high view gives a 450-wide bitmap.
		Photos.path = photo("photo.jpg", 1200, 2400).getPath();
		Robolectric.setupContentProvider(Photos.class, "media");
		MenuActivity menu = PrinterSearchTest.selectLibraryPrinter();
		menu.findViewById(R.id.menu_btAlbum).performClick();
		Intent pick = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picker's answer is delivered by hand. From this path the preview is started with pic
		// "1", while a web scan starts it with pic "0".
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent shown = shadowOf(menu).getNextStartedActivity();
		assertEquals("1", shown.getStringExtra("pic"));
		PreViewActivity preview = preview(shown);

		ImageView image = (ImageView) preview.findViewById(R.id.preview_ivPreView);
		Bitmap scaled = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(image.getHeight(), scaled.getHeight());
		assertEquals(image.getHeight() / 2, scaled.getWidth());

		preview.findViewById(R.id.preview_btPrint).performClick();
		awaitSent();
		// The printer received exactly as many bytes as the photo file holds, so the scaled
		// preview bitmap is not what gets sent.
		assertEquals(new File(Photos.path).length(), printed("photo.jpg").length);

		// The same photo is added twice: the first add shows the success notice and the second
		// shows the file-exists notice.
		for (String notice : new String[] { Strings.ToastMessage.getAddFileListSuccess(), Strings.ToastMessage.getFileExists() }) {
			preview = preview(shown);
			preview.findViewById(R.id.preview_btOption).performClick();
			assertTrue(preview.isFinishing());
			// The option button finishes the preview with a result. Robolectric does not pass that
			// result on to the menu, so the test does.
			shadowOf(menu).receiveResult(shown, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
			assertEquals(notice, message(dialog()));
		}
		assertTrue(new File(StaticUtil.smartPrintPrintPendingDir, "photo.jpg").exists());
	}

	/** The web page screen with a typed address loaded. */
	private static WebPageActivity typeAddress(MenuActivity menu, String address) {
		// IME_ACTION_DONE on the address field is what starts the load, as a keyboard's Done key
		// would.
		WebPageActivity web = open(menu, R.id.menu_btWebPage, WebPageActivity.class);
		AutoCompleteTextView url = (AutoCompleteTextView) web.findViewById(R.id.webpage_etURL);
		url.setText(address);
		url.onEditorAction(EditorInfo.IME_ACTION_DONE);
		return web;
	}

	private static int count(ListAdapter adapter, String item) {
		int count = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			count += item.equals(adapter.getItem(i)) ? 1 : 0;
		}
		return count;
	}

	/** Scan: the captured page previewed. */
	private static PreViewActivity scan(WebPageActivity web) {
		web.findViewById(R.id.webpage_btScan).performClick();
		Intent intent = shadowOf(web).getNextStartedActivity();
		assertEquals("0", intent.getStringExtra("pic"));
		return preview(intent);
	}

	/** The preview's options dialog and its button (0 auto cut, 1 manual cut, 2 add to list). */
	private static void option(PreViewActivity preview, int button) {
		preview.findViewById(R.id.preview_btOption).performClick();
		Dialog options = dialog();
		// The options dialog uses its own content view, whose first child holds the three buttons
		// in order, so the index picks a button by position.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) options.findViewById(android.R.id.content)).getChildAt(0);
		buttons.getChildAt(button).performClick();
	}

	@Test
	public void typedAddressLoadsAndIsOfferedOnceNextTime() {
		MenuActivity menu = PrinterSearchTest.start();
		WebPageActivity web = typeAddress(menu, "example.test");
		assertEquals("http://example.test", shadowOf((WebView) web.findViewById(R.id.webpage_WebView)).getLastLoadedUrl());
		typeAddress(menu, "example.test");
		WebView broken = (WebView) typeAddress(menu, "broken.test").findViewById(R.id.webpage_WebView);
		// The load error is raised on the WebView's client by hand, because nothing actually loads
		// in the test.
		shadowOf(broken).getWebViewClient().onReceivedError(broken, WebViewClient.ERROR_HOST_LOOKUP, "not found", "http://broken.test");
		WebPageActivity next = open(menu, R.id.menu_btWebPage, WebPageActivity.class);
		AutoCompleteTextView url = (AutoCompleteTextView) next.findViewById(R.id.webpage_etURL);
		url.performClick();
		// example.test was typed twice but is offered once, and broken.test, whose load failed, is
		// not offered.
		assertEquals(1, count(url.getAdapter(), "example.test"));
		assertEquals(0, count(url.getAdapter(), "broken.test"));
	}

	@Test
	public void scannedPagePrintsAndIsAddedToTheListUnderTheNextFreeNumber() throws Exception {
		// Because web_scan_00.png already exists, the page added to the list below must take
		// web_scan_01.png.
		new File(StaticUtil.smartPrintCaptureDir, "web_scan_00.png").createNewFile();
		WebPageActivity web = typeAddress(PrinterSearchTest.selectLibraryPrinter(), "example.test");
		// a page longer than the memory can hold gets the notice
		RenderingWebView.height = Integer.MAX_VALUE / 800 - 1;
		// The height just set is Integer.MAX_VALUE / 800 - 1 = 2684353. That gives 800 × 2684353 =
		// 2147482400 pixels, which still fits an int but is far more than memory holds, so the
		// scan shows the web-image-load notice. finally puts back 2400 because height is static.
		try {
			web.findViewById(R.id.webpage_btScan).performClick();
		} finally {
			RenderingWebView.height = 2400;
		}
		assertEquals(Strings.ToastMessage.getWebImageLoad(), message(dialog()));
		PreViewActivity preview = scan(web);
		preview.findViewById(R.id.preview_btPrint).performClick();
		awaitSent();
		assertTrue(printed("webpage_capture_origin.png").length > 0);

		option(preview, 2);
		assertTrue(new File(StaticUtil.smartPrintCaptureDir, "web_scan_01.png").exists());
		// Confirming the dialog that follows the add ends the preview. Its result code, handed to
		// the web page screen, makes that screen finish too.
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, shadowOf(preview).getResultCode(), null);
		assertTrue(web.isFinishing());
	}

	@Test
	public void manualCutPreviewsTheCroppedPage() throws Exception {
		WebPageActivity web = typeAddress(PrinterSearchTest.selectLibraryPrinter(), "example.test");
		PreViewActivity preview = scan(web);
		option(preview, 1);
		// The manual cut option ends the preview with resultCodeCropSelf. The web screen answers
		// that result by starting the crop action with an output Uri.
		assertEquals(StaticUtil.resultCodeCropSelf, shadowOf(preview).getResultCode());
		shadowOf(web).receiveResult(new Intent(web, PreViewActivity.class), StaticUtil.resultCodeCropSelf, null);
		Intent crop = shadowOf(web).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// the host's crop app writes the cropped page where it was asked to
		Uri output = crop.getParcelableExtra("output");
		// A 500 by 700 image is written under the output file's name, and its length is what the
		// print must match.
		photo(new File(output.getPath()).getName(), 500, 700);
		shadowOf(web).receiveResult(crop, Activity.RESULT_OK, null);
		Intent cropped = shadowOf(web).getNextStartedActivity();
		assertTrue(cropped.getBooleanExtra("cropped", false));
		PreViewActivity croppedPreview = preview(cropped);
		croppedPreview.findViewById(R.id.preview_btPrint).performClick();
		awaitSent();
		assertEquals(new File(output.getPath()).length(), printed("webpage_capture.png").length);
	}

	@Test
	public void autoCutSplitsThePageIntoPagesThatArePickedThenAddedAndPrinted() throws Exception {
		WebPageActivity web = typeAddress(PrinterSearchTest.selectLibraryPrinter(), "example.test");
		PreViewActivity preview = scan(web);
		option(preview, 0);
		PreViewAllActivity all = Robolectric.buildActivity(PreViewAllActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
		HorizontialListView pages = (HorizontialListView) all.findViewById(R.id.preview_all_horizontal_listview);
		// Pages are 800 wide and 1120 high, as checked below. That agrees with three pages cut
		// from the 2400-high capture: 1120 + 1120 + 160.
		assertEquals(3, pages.getAdapter().getCount());

		all.findViewById(R.id.preview_all_btnPrint).performClick();
		// Printing before any page is checked gives the file-list-check notice.
		assertEquals(Strings.ToastMessage.getFileListCheck(), message(dialog()));

		ImageView enlarged = (ImageView) all.findViewById(R.id.preview_all_preimage);
		// An item click on the page already shown toggles the enlarged view: the first click shows
		// page 2 and the second hides it.
		pages.performItemClick(null, 2, 2);
		assertEquals(View.VISIBLE, enlarged.getVisibility());
		pages.performItemClick(null, 2, 2);
		assertEquals(View.INVISIBLE, enlarged.getVisibility());
		// After check-all, two clicks on page 1 end with it enlarged, and the click on page 2
		// below unchecks that page. Pages 0 and 1 stay checked, which is why two files are added
		// later.
		all.findViewById(R.id.preview_all_checkAllLayout).performClick();
		assertTrue(((CheckBox) all.findViewById(R.id.preview_all_checkAll)).isChecked());
		pages.performItemClick(null, 1, 1);
		pages.performItemClick(null, 1, 1);
		assertEquals(View.VISIBLE, enlarged.getVisibility());
		// unchecking another page leaves the page shown as the one enlarged
		pages.performItemClick(null, 2, 2);

		enlarged.performClick();
		Intent show = shadowOf(all).getNextStartedActivity();
		File page = new File(show.getStringExtra("preImageShow"));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(page.getPath(), size);
		assertEquals(800, size.outWidth);
		assertEquals(1120, size.outHeight);
		Robolectric.buildActivity(PreViewAllImageActivity.class, show).setup();
		// A cancelled full-screen view makes the list screen delete the temporary page file it
		// passed; cancelled here means RESULT_CANCELED is handed back.
		shadowOf(all).receiveResult(show, Activity.RESULT_CANCELED, null);
		assertFalse(page.exists());

		all.findViewById(R.id.preview_all_btnAddList).performClick();
		assertEquals(Strings.ToastMessage.getAddFileListSuccess(), message(dialog()));
		File capture = new File(StaticUtil.smartPrintCaptureDir);
		// File.list has no fixed order, hence the sort. The two checked pages are added as 00 and
		// 01.
		assertEquals(List.of("web_scan_00.png", "web_scan_01.png"), sorted(capture.list()));

		all.findViewById(R.id.preview_all_btnPrint).performClick();
		awaitSent();
		// The printed copies take the next numbers, 02 and 03, yet the capture folder still holds
		// only 00 and 01 afterwards.
		assertTrue(printed("web_scan_02.png").length > 0);
		assertTrue(printed("web_scan_03.png").length > 0);
		assertEquals(List.of("web_scan_00.png", "web_scan_01.png"), sorted(capture.list()));
	}

	private static List<String> sorted(String[] names) {
		List<String> list = new java.util.ArrayList<>(List.of(names));
		java.util.Collections.sort(list);
		return list;
	}
}
