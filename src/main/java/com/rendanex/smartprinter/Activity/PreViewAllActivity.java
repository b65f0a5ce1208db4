/*
 * Splits one captured image into pages with a 10:14 width-to-height ratio, shows them in a
 * horizontal strip for picking, and saves or sends the picked pages. onCreate reads the intent
 * extras and decodes and slices the image into bitmapList, with a parallel imageList of checked
 * flags; then it wires the listeners. A tap toggles a page in selectedBitmapList and updates the
 * enlarged preview. Add-to-list and print both write each picked page to the next free
 * web_scan_NN.png. Print then hands the files to a Task, whose messages to webCropImageHandler
 * drive the progress dialog, the result dialogs and the deletion of sent files. The static
 * counters requestedFileCount and completeFileCount are shared by the send paths and that handler.
 */
package com.rendanex.smartprinter.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendanex.smartprinter.Commands.CheckVersion;
import com.rendanex.smartprinter.dialog.Dialogs;
import com.rendanex.smartprinter.handler.HandlerResult;
import com.rendanex.smartprinter.handler.Handlers;
import com.rendanex.smartprinter.tcp.Task;
import com.rendanex.smartprinter.util.StaticUtil;
import com.rendanex.smartprinter.utils.HorizontialListView;
import com.rendanex.smartprinter.utils.PrintListItem;
import com.rendanex.smartprinter.utils.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PreViewAllActivity extends Activity {

	/**
	 * Shared by every instance. It is set to the number of pages when a send starts, compared
	 * against completeFileCount by webCropImageHandler, and reset to 0 when a send ends in
	 * failure, exception or full success.
	 */
	public static int requestedFileCount = 0;
	/**
	 * Counts success messages for the current send. Used as a 0-based index, it also points at the
	 * next itemList entry to name in the progress text.
	 */
	public static int completeFileCount = 0;
	
	LinearLayout m_Layout,m_scroll,checkAllLayout;
	HorizontialListView imageListView;
	CheckBox checkAll;
	TextView selectedText,m_text,textAll;
	ImageView selectedImage;
	Context m_Context;
	/**
	 * One bitmap per sliced page. Index i here matches index i in imageList and in the strip
	 * adapter.
	 */
	List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	
	

	/**
	 * Checked pages, held by bitmap reference in the order they were checked, which is also the
	 * order they are saved and sent.
	 */
	List<Bitmap> selectedBitmapList = new ArrayList<Bitmap>();
	List<Integer> clickOrder = new ArrayList<Integer>();
	
	String fileDesPath;
	Button m_btAddList, m_btPrint;
	File fileOrigin;
	Bitmap lastSelectedBitmap;
	private ProgressDialog versionCheckDialog;
	private ProgressDialog sendingStatusDialog;
	
	private Bitmap lastVisibleBitmap;
	/**
	 * Page width and height in pixels; the height is the width times 14/10, truncated.
	 */
	private int PictureSizeX;
	private int PictureSizeY;
	/**
	 * max_Height sizes the thumbnails and the enlarged preview: one third of it is their box
	 * height.
	 */
	private int max_Width;
	private int max_Height;
	
	private String filePath = null;
	String printFilePath = null;
	
	/**
	 * Index of the page in the enlarged preview, or -1 before any page is checked.
	 */
	private int currentVisibleIndex = -1;
	private int lastVisibleIndex = -1;
	
	/**
	 * Files handed to Task for the current send. Rebuilt on each send and indexed by
	 * webCropImageHandler to name and delete files.
	 */
	private List<PrintListItem> itemList = new ArrayList<PrintListItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.preview_all);
		
		m_Context = this;
		// The init calls run in this order because initProgressDialog needs m_Context, the decode
		// below needs filePath from initIntent, and initRESTfullAPI passes the dialog made by
		// initProgressDialog.
		initFindviewById();
		initProgressDialog();
		initIntent();
		initRESTfullAPI();
		
		
		fileOrigin = new File(Environment.getExternalStorageDirectory() + "/webpage_capture_origin.png");

		// SELECTED_LANG 0 gives English labels; any other value gives Korean.
		if (Strings.SELECTED_LANG == 0) {
			m_btAddList.setText("Add to List");
			m_btPrint.setText("Print");
			m_text.setText("Preview");
			textAll.setText("Select All");
		} else {
			m_btAddList.setText("리스트 추가");
			m_btPrint.setText("인쇄");
			m_text.setText("미리 보기");
			textAll.setText("전체 선택");
		}
		/*-------------------------언어 설정-------------------------*/
		selectedText.setText(Strings.ToastMessage.getPreImageText());
		selectedText.setVisibility(View.INVISIBLE);

		// filePath comes from the intent, and all pages below are cut from this decoded image.
		Bitmap imageBitmap = BitmapFactory.decodeFile(filePath);
		
		PictureSizeX = imageBitmap.getWidth();
		PictureSizeY = PictureSizeX *14/10;
		
		int picWidth = imageBitmap.getWidth();
		int picHeight = imageBitmap.getHeight();
		int cropWidth = PictureSizeX;
		// cropWidth equals the image width, so cropHeight equals the image height and the scaled
		// copy keeps the source size.
		int cropHeight = cropWidth*picHeight/picWidth;
		int cropLength;
		
		Bitmap imageScaledBitmap = Bitmap.createScaledBitmap(imageBitmap, cropWidth, cropHeight, true);
		// number of pages with a 10:14 width-to-height ratio
		int picCount = (int) Math.ceil(picHeight / (picWidth / 10.0 * 14.0));
		
		  Bitmap bitmap;

		  // For a 1000x3000 image, PictureSizeY is 1400 and picCount is ceil(3000 / 1400.0) = 3.
		  // Slices start at 0, 1400 and 2800; the first two are 1400 high and the last is 3000 -
		  // 2800 = 200 high.
		  for(int i = 0; i < picCount; i++){
				
				// The last slice takes only the rows left, so it stops at the bottom of the image
				// instead of asking for a full page height.
				if(cropHeight - PictureSizeY*i <PictureSizeY){
					cropLength = Math.abs(cropHeight - PictureSizeY*i);
				}else{
					cropLength = PictureSizeY;
				}
				Log.e("testest", Integer.toString(cropHeight) + ", " + Integer.toString(cropLength));
				bitmap = Bitmap.createBitmap(imageScaledBitmap,0,PictureSizeY*i, PictureSizeX, cropLength);
				bitmapList.add(bitmap);
				// Each page gets an item with the capture file's name and path and an unchecked
				// flag. This class reads only the flag, which keeps it parallel to bitmapList.
				imageList.add(new PrintListItem(fileOrigin.getName(), fileOrigin.getPath(), 1, false));
			}	
		
		imageListView.setAdapter(m_previewAdapter);
		imageListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// A tap toggles the page. Unchecking removes its bitmap from the selection by
				// reference, and checking appends it, so selection order is tap order.
				if (imageList.get(position).isChecked()) {
					imageList.get(position).setBox(false);
					selectedBitmapList.remove(bitmapList.get(position));
				} else {
					imageList.get(position).setBox(true);
					selectedBitmapList.add(bitmapList.get(position));
					clickOrder.add(position);
				}
				// Thumbnail box: one third of max_Height high and 10/14 of that wide.
				int showingWidth = max_Height / 3 * 10 / 14;
				int showingHeight;
				imageListView.scrollTo(position);
				
				// Compares the page's height-to-width ratio with the box's. With max_Height 1200
				// (showingWidth 285, box 400 high), a 1000x200 strip gives 0.2 < 1.40, so it is
				// scaled to 285 * 200 / 1000 = 57 high; a page taller than that ratio is 400 high.
				if((double) bitmapList.get(position).getHeight() / bitmapList.get(position).getWidth() < (double) (max_Height/3) / (showingWidth)){
					showingHeight = (int) (bitmapList.get(position).getHeight() * ((double)showingWidth / bitmapList.get(position).getWidth()));
				} else{
					showingHeight = max_Height / 3;
				}
				final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapList.get(position), showingWidth, showingHeight, true);
				
				// Tapping the page already in the enlarged preview hides the preview if the tap
				// unchecked it. Tapping another page shows it only when the tap checked it, so
				// unchecking a page not on show leaves the preview as it is.
				if (currentVisibleIndex == position) {
					if (!imageList.get(position).isChecked()) {
						selectedImage.setVisibility(View.INVISIBLE);
						selectedText.setVisibility(View.INVISIBLE);
					} else {
						selectedImage.setVisibility(View.VISIBLE);
						selectedText.setVisibility(View.VISIBLE);
						selectedImage.setImageBitmap(scaledBitmap);
						currentVisibleIndex = position;
					}
				} else if (imageList.get(position).isChecked()) {
					selectedImage.setVisibility(View.VISIBLE);
					selectedText.setVisibility(View.VISIBLE);
					selectedImage.setImageBitmap(scaledBitmap);
					currentVisibleIndex = position;

					if (lastVisibleBitmap != scaledBitmap) {
						lastVisibleIndex = currentVisibleIndex;
						lastVisibleBitmap = scaledBitmap;
					}
				}
				// The full preview opens the page shown, which changes only when a page is checked.
				if (imageList.get(position).isChecked())
					lastSelectedBitmap = bitmapList.get(position);
				
				// Redraws the strip so row borders, checkboxes and the select-all box follow the
				// new flags.
				m_previewAdapter.notifyDataSetChanged();

			}

		});

		selectedImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// onActivityResult deletes this file when the preview activity returns.
				fileDesPath = Environment.getExternalStorageDirectory() + "/web_scan_preImage.png";
				FileOutputStream fos = null;
				try {
					// Writes the last checked page, at full size, to a fixed file whose path is
					// passed to PreViewAllImageActivity. A write failure is ignored and the
					// activity still starts.
					fos = new FileOutputStream(fileDesPath);
					if (fos != null) {
						lastSelectedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.close();
					}
				} catch (Exception e) {
				}

				Intent previewImageIntent = new Intent(PreViewAllActivity.this, PreViewAllImageActivity.class);
				previewImageIntent.putExtra("preImageShow", fileDesPath);
				startActivityForResult(previewImageIntent, StaticUtil.requestCodePreviewImage);
				
			}
		});

		m_btAddList.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				FileOutputStream resultF = null;
				boolean saved = true;
				
				// With nothing checked, only a notice is shown and no file is written.
				if (selectedBitmapList.size() != 0) {
					for (int i = 0; i < selectedBitmapList.size(); i++) {
						// Probes names from web_scan_00.png upward and takes the first that does
						// not exist, so existing files are not overwritten. With 00 and 01
						// present, the page goes to 02; from 100 on, the name has three digits.
						int fileCount = 0;
						File fileDes = new File(String.format(StaticUtil.smartPrintCaptureDir + "/web_scan_%02d.png", fileCount));
						
						while (fileDes.exists()) {
							fileCount++;
							fileDes = new File(String.format(StaticUtil.smartPrintCaptureDir + "/web_scan_%02d.png", fileCount));
						}
						
						try {
							resultF = new FileOutputStream(fileDes.getPath());
							if (resultF != null) {
								// PNG is lossless, so the quality value 90 does not change the
								// output.
								selectedBitmapList.get(i).compress(Bitmap.CompressFormat.PNG, 90, resultF);
								resultF.close();
							}
						} catch (Exception e) {
							// One failed page makes the single result dialog report failure, but
							// the other pages are still written.
							saved = false;
						}
					}
					new AlertDialog.Builder(PreViewAllActivity.this).setTitle(Strings.Dialog.Title.getNotice()).setMessage(saved ? Strings.ToastMessage.getAddFileListSuccess() : Strings.ToastMessage.getAddFileListFail())
							.setIcon(android.R.drawable.presence_audio_online).setPositiveButton(Strings.Dialog.Button.getOkay(), null).create().show();
					
				} else {
					new AlertDialog.Builder(PreViewAllActivity.this).setTitle(Strings.Dialog.Title.getNotice()).setMessage(Strings.ToastMessage.getFileListCheck())
							.setPositiveButton(Strings.Dialog.Button.getOkay(), null).setIcon(android.R.drawable.presence_busy).create().show();
				}

			}
			
		});
		
		m_btPrint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Without a selected printer, the printer list dialog is shown and nothing is
				// written or sent.
				if (!MenuActivity.isPrinterSelected) {
					Dialogs.getAskPrinterList(m_Context).show();
				} else {
					FileOutputStream resultF = null;
					if (selectedBitmapList.size() != 0) {
						itemList.clear();
						for (int i = 0; i < selectedBitmapList.size(); i++) {

							int fileCount = 0;
							File fileDes = new File(String.format(StaticUtil.smartPrintCaptureDir + "/web_scan_%02d.png", fileCount));
							
							while (fileDes.exists()) {
								fileCount++;
								fileDes = new File(String.format(StaticUtil.smartPrintCaptureDir + "/web_scan_%02d.png", fileCount));
							}
							
							// The path is kept both in printFilePath and in the item, whose name
							// is the part after the last slash.
							printFilePath = fileDes.getPath();
							
							try {
								resultF = new FileOutputStream(printFilePath);
								if (resultF != null) {
									selectedBitmapList.get(i).compress(Bitmap.CompressFormat.PNG, 90, resultF);
									
									resultF.close();
								}
								
							} catch (Exception e) {
							}
							
							 PrintListItem item = new PrintListItem();
							 item.setPath(printFilePath);
							 item.setName(printFilePath.substring(printFilePath.lastIndexOf("/")+1));
							 item.setPrintNumber(1);
							 itemList.add(item);
						}
						// Set before Task starts, because webCropImageHandler compares
						// completeFileCount against it on each success. The progress text starts
						// at (completeFileCount/requested) with the first file's name.
						requestedFileCount = selectedBitmapList.size();
						sendingStatusDialog.setCancelable(false);
						sendingStatusDialog.setMessage(Strings.ProgressiveMessage.getSendingStatus()
								+ String.format("  (%d/%d)", completeFileCount, requestedFileCount) + "\n"
								+ itemList.get(0).getName());
						sendingStatusDialog.show();
						// Task gets the printer address from the intent and posts its results to
						// webCropImageHandler.
						Task task = new Task(m_Context, itemList, webCropImageHandler, m_PrinterIP, m_PrinterPort);
						task.execute();
						
					} else {

						new AlertDialog.Builder(PreViewAllActivity.this).setTitle(Strings.Dialog.Title.getNotice()).setMessage(Strings.ToastMessage.getFileListCheck())
								.setIcon(android.R.drawable.presence_busy).setPositiveButton(Strings.Dialog.Button.getOkay(), null).create().show();
					}
				}
	
			}
		});
		
		
		checkAllLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// The box's state before the tap picks the action: checked clears every page,
				// unchecked checks every page. The flag tests stop a page from being removed or
				// added twice, and pages added here follow those already selected.
				if(checkAll.isChecked()){
					for (int i = 0; i < imageList.size(); i++) {
						checkAll.setChecked(false);
						if (imageList.get(i).isChecked()) {
							selectedBitmapList.remove(bitmapList.get(i));
						}
						imageList.get(i).setBox(false);
						
					}
				}else{

					for (int i = 0; i < imageList.size(); i++) {
						checkAll.setChecked(true);
						if (!imageList.get(i).isChecked()) {
							selectedBitmapList.add(bitmapList.get(i));
						} 
						imageList.get(i).setBox(true);
							
					}
				}
				
				m_previewAdapter.notifyDataSetChanged();
				
			}
		});
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Returning from the enlarged preview removes the temporary PNG written before it opened.
		if (requestCode == StaticUtil.requestCodePreviewImage) {
			File deleteFile = new File(fileDesPath);
			try {
				if (deleteFile.exists()) {
					deleteFile.delete();
				}
			} catch (Exception e) {
			}
		}
		// The update-exit result is passed on to this activity's caller, and this activity
		// finishes.
		if (resultCode == StaticUtil.resultCodeUpdateExit) {
			setResult(StaticUtil.resultCodeUpdateExit);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean b = false;

		// Take action based on the keyCode
		switch (keyCode) {
		// Back returns resultCodeCutItSelf with an intent holding no data; other keys get the
		// default handling.
		case KeyEvent.KEYCODE_BACK:

			Intent intent = new Intent();
			intent.setData(null);
			setResult(StaticUtil.resultCodeCutItSelf, intent);
			finish();
			b = true;
			break;

		}

		return b ? true : super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives Task's results. msg.what picks the case, and msg.obj carries either a list of items
	 * or a list of paths, depending on the case.
	 */
	@SuppressLint("HandlerLeak")
	Handler webCropImageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			
			List<String> SuccessFile = new ArrayList<String>();
			
			// A what of 0 carries a list of sent items, whose files are deleted.
			if(msg.what == 0){
				List<PrintListItem> successItems = (List<PrintListItem>) msg.obj;
				for(int i = 0; i < successItems.size(); i++){
					File successFile = new File(successItems.get(i).getPath());
					if(successFile.exists()){
						successFile.delete();
					}
				}
			}
			
			if(msg.what == StaticUtil.msgCodeSendSuccess){
				
				completeFileCount++;
				// After success k of n with k below n, the progress text moves on to the next
				// file. With 3 requested, the first success shows (1/3) and itemList's second
				// name. The last success changes nothing here; the all-success message finishes
				// the send.
				if(completeFileCount != requestedFileCount){
					sendingStatusDialog.setMessage(Strings.ProgressiveMessage.getSendingStatus()
							+ String.format("  (%d/%d)", completeFileCount, requestedFileCount)+ "\n" +
							itemList.get(completeFileCount).getName());
					
					SuccessFile.add(msg.obj.toString());
				}
			}else if(msg.what == StaticUtil.msgCodeSendFail){
						
				String fileName = "";
				String failedFileNames = "";

				List<String> failedFilePath = (List<String>) msg.obj;
					// A first entry of "disconnection" means the link dropped. The dialog lists
					// the first completeFileCount names, the ones reported sent, and every file of
					// this send is deleted.
					if(failedFilePath.get(0).equals("disconnection")){
						Log.v("test001", "disconnection");
						sendingStatusDialog.dismiss();
						String fileNames = "";
						for(int i = 0; i < completeFileCount; i++){
							fileNames = fileNames + itemList.get(i).getName() + "\n";
						}
						new AlertDialog.Builder(PreViewAllActivity.this)
						.setTitle(Strings.Dialog.Title.getNotice())
						.setIcon(android.R.drawable.presence_busy)
						.setMessage(Strings.Dialog.Message.getSendingDisconnection()+ "\n" +fileNames)
						.setPositiveButton(Strings.Dialog.Button.getOkay(), null).create().show();
						for(int i = 0; i < itemList.size(); i++){
							File successFile = new File(itemList.get(i).getPath());
							if(successFile.exists()){
								Log.v("test001", "fileDelete");
								successFile.delete();
							}
						}

				}else{
					
					// Otherwise each entry is a path, and the name after its last slash is listed.
					// "/dir/web_scan_01.png" gives "web_scan_01.png", and a path with no slash
					// gives an empty line. These files are kept.
					for(int i = 0; i < failedFilePath.size(); i++){
						if(failedFilePath.get(i).lastIndexOf("/") != -1){
							fileName = failedFilePath.get(i).substring(failedFilePath.get(i).lastIndexOf("/"));
							fileName = fileName.substring(1, fileName.length());
							}else{
								fileName = "";
							}
						
						failedFileNames = failedFileNames + fileName + "\n";
						
					}
					sendingStatusDialog.dismiss();
					new AlertDialog.Builder(PreViewAllActivity.this)
					.setTitle(Strings.Dialog.Title.getNotice())
					.setIcon(android.R.drawable.presence_busy)
					.setMessage(Strings.Dialog.Message.getFailedFileList()+ "\n" +failedFileNames)
					.setPositiveButton(Strings.Dialog.Button.getOkay(), null).create().show();
				}
				// Counters are reset after either kind of failure, so the next send starts at
				// (0/n).
				completeFileCount = 0;
				requestedFileCount = 0;

			}else if(msg.what == StaticUtil.msgCodeSendException){
				sendingStatusDialog.dismiss();
				Dialogs.getSendFileExceptionDialog(m_Context).show();
				// An exception during the send deletes every file of this send, whether sent or
				// not.
				for(int i = 0; i < itemList.size(); i++){
					File successFile = new File(itemList.get(i).getPath());
					if(successFile.exists()){
						Log.v("test001", "fileDelete");
						successFile.delete();
					}
				}
				completeFileCount = 0;
				requestedFileCount = 0;
			}else if(msg.what == StaticUtil.msgCodeSendAllSuccess){
				
				// The notice closes after 2 seconds and the progress dialog after 1 second. The
				// progress text uses the counts from before the reset below.
				final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
				builder.setIcon(android.R.drawable.presence_audio_online).setTitle(Strings.ToastMessage.getSendToFileSuccess())
						.setMessage(Strings.ProgressiveMessage.getSendingCompleteStatus());
				final Dialog noticeDialog = builder.create();
				noticeDialog.show();
				
				
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						noticeDialog.dismiss();
					}
				}, 2000);
				sendingStatusDialog.setMessage(Strings.ProgressiveMessage.getSendingCompleteStatus()
						+ String.format("  (%d/%d)", completeFileCount, requestedFileCount));

				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						sendingStatusDialog.dismiss();
					}
				}, 1000);

				// Only the first completeFileCount files are deleted, the ones counted as sent.
				for(int i = 0; i < completeFileCount; i++){
					File successFile = new File(itemList.get(i).getPath());
					if(successFile.exists()){
						Log.v("test001", "fileDelete");
						successFile.delete();
					}
				}
				completeFileCount = 0;
				requestedFileCount = 0;
			}
		
		}
	};
	
	private String m_PrinterIP = null;
	private int m_PrinterPort = 9999;
	private CheckVersion m_checkVersionAPI;

	/**
	 * Missing extras leave the printer IP null, the port 9999 and both sizes 0. A maxHeight below
	 * 6 makes the thumbnail width 0, which Bitmap.createScaledBitmap rejects.
	 */
	private void initIntent() {
		Intent m_intent = getIntent();
		m_PrinterIP = m_intent.getStringExtra("PrinterIP");
		m_PrinterPort = m_intent.getIntExtra("PrinterPort", 9999);
		filePath = m_intent.getStringExtra("filePath");
		max_Width = m_intent.getIntExtra("maxWidth", 0);
		max_Height = m_intent.getIntExtra("maxHeight", 0);
	}

	private void initFindviewById() {

		m_Layout = (LinearLayout) findViewById(R.id.preview_all_layout);
		m_Layout.setBackgroundResource(R.drawable.smart_31);
		
		m_btAddList = (Button) findViewById(R.id.preview_all_btnAddList);
		m_btPrint = (Button) findViewById(R.id.preview_all_btnPrint);
		imageListView = (HorizontialListView) findViewById(R.id.preview_all_horizontal_listview);
		imageListView.setBackgroundColor(Color.TRANSPARENT);
		selectedImage = (ImageView) findViewById(R.id.preview_all_preimage);
		// The enlarged preview stays hidden until a page is checked.
		selectedImage.setVisibility(View.INVISIBLE);
		selectedText = (TextView) findViewById(R.id.preview_all_pretext);
		m_text = (TextView) findViewById(R.id.preview_all_textview);
		checkAllLayout = (LinearLayout) findViewById(R.id.preview_all_checkAllLayout);
		checkAll = (CheckBox) findViewById(R.id.preview_all_checkAll);
		textAll = (TextView) findViewById(R.id.preview_all_textAll);
	}

	private void initProgressDialog() {
		sendingStatusDialog = Dialogs.getProgressDialog(m_Context, Strings.ProgressiveMessage.getSendingStatus());
		versionCheckDialog = Dialogs.getProgressDialog(m_Context, Strings.ProgressiveMessage.getVersionCheck());
	}

	/**
	 * When the version check reports RESULT_GENERAL_OK, this repeats the print button's work. It
	 * saves each selected page to the next free web_scan_NN.png, builds itemList, shows the
	 * progress dialog and starts Task.
	 */
	Handler versionHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			FileOutputStream resultF = null;

			if (msg.what == HandlerResult.RESULT_GENERAL_OK) {
				if (selectedBitmapList.size() != 0) {
					itemList.clear();
					for (int i = 0; i < selectedBitmapList.size(); i++) {

						int fileCount = 0;
						File fileDes = new File(
								String.format(StaticUtil.smartPrintCaptureDir + "/web_scan_%02d.png", fileCount));
						
						while (fileDes.exists()) {
							fileCount++;
							fileDes = new File(String.format(
									StaticUtil.smartPrintCaptureDir + "/web_scan_%02d.png", fileCount));
						}
						
						printFilePath = fileDes.getPath();
						
						try {
							resultF = new FileOutputStream(printFilePath);
							if (resultF != null) {
								selectedBitmapList.get(i).compress(Bitmap.CompressFormat.PNG, 90, resultF);
								resultF.close();
							}
						} catch (Exception e) {
						}
						 PrintListItem item = new PrintListItem();
						 item.setPath(printFilePath);
						 item.setName(printFilePath.substring(printFilePath.lastIndexOf("/")+1));
						 item.setPrintNumber(1);
						 itemList.add(item);
					}
					requestedFileCount = selectedBitmapList.size();
					sendingStatusDialog.setCancelable(false);
					sendingStatusDialog.setMessage(Strings.ProgressiveMessage.getSendingStatus()
							+ String.format("  (%d/%d)", completeFileCount, requestedFileCount) + "\n"
							+ itemList.get(0).getName());
					sendingStatusDialog.show();
					Task task = new Task(m_Context, itemList, webCropImageHandler, m_PrinterIP, m_PrinterPort);
					task.execute();
						
				} else {

					new AlertDialog.Builder(PreViewAllActivity.this).setTitle(Strings.Dialog.Title.getNotice()).setMessage(Strings.ToastMessage.getFileListCheck())
							.setIcon(android.R.drawable.presence_busy).setPositiveButton(Strings.Dialog.Button.getOkay(), null).create().show();
				}
			}
		}
	};

	/**
	 * The version-check handler gets versionCheckDialog, so initProgressDialog must run first.
	 */
	private void initRESTfullAPI() {
		m_checkVersionAPI = new CheckVersion(m_Context,
				Handlers.getCheckVersionHandler(m_Context, versionCheckDialog, versionHandler));
	}

	/**
	 * Checked flags per page, at the same indexes as bitmapList; read by the adapter, the tap
	 * listener and select-all.
	 */
	List<PrintListItem> imageList = new ArrayList<PrintListItem>();

	private BaseAdapter m_previewAdapter = new BaseAdapter() {

		LayoutInflater inflater;

		@Override
		public int getCount() {
			// The row count follows bitmapList, so imageList needs an entry for each bitmap.
			return bitmapList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View listview, ViewGroup parent) {

			inflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			Bitmap bitmap = bitmapList.get(position);
			// Each row scales its page on every call, using the same box rule as the tap listener.
			int showingWidth = max_Height / 3 * 10 / 14;
			int showingHeight;
			
			if((double) bitmap.getHeight() / bitmap.getWidth() < (double) (max_Height / 3) / (showingWidth)){
				showingHeight = (int) (bitmap.getHeight() * ((double)showingWidth / bitmap.getWidth()));
			} else{
				showingHeight = max_Height / 3;
			}
			
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, showingWidth, showingHeight, true);

			// A recycled row view is reused; only a new row is inflated.
			if (listview == null) {
				listview = inflater.inflate(R.layout.list_row3, parent, false);
			}

			ImageView image = (ImageView) listview.findViewById(R.id.lv3_image);
			image.setImageBitmap(scaledBitmap);
			
			LinearLayout outlineLayout = (LinearLayout) listview.findViewById(R.id.lv3_layout);
			CheckBox check = (CheckBox) listview.findViewById(R.id.lv3_check);
			int checkAllCount = 0;
			if(imageList.get(position).isChecked()){
				outlineLayout.setBackgroundResource(R.drawable.outline2);
				check.setChecked(true);
			}else{
				outlineLayout.setBackgroundResource(R.drawable.outline2_2);
				check.setChecked(false);
			}
			
			// Counts checked pages to keep the select-all box in step. All checked ticks it, none
			// checked clears it, and a partial selection leaves it unchanged.
			for(int i = 0; i < imageList.size(); i++){
				if(imageList.get(i).isChecked()){
					checkAllCount++;
				}
			}
			if(checkAllCount == imageList.size()){
				checkAll.setChecked(true);
			}else if(checkAllCount == 0){
				checkAll.setChecked(false);
			}
			
			return listview;
		}
		
	};

}
