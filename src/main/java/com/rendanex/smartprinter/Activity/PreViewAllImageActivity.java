/*
 * Shows an image file, whose path arrives in the "preImageShow" extra, stretched to the full width
 * of the inner layout. onCreate only binds the views and reads the path. Decoding and scaling wait
 * for onWindowFocusChanged, when the layout width is known.
 */
package com.rendanex.smartprinter.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

public class PreViewAllImageActivity extends Activity {
		Context m_Context;
		LinearLayout layout;
		LinearLayout layout2;
		ImageView imageView;
		String filePath;


		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			setContentView(R.layout.preview_all_image);
			
			m_Context = this;
			initFindViewById();
			
			Intent intent = getIntent();
			filePath = intent.getStringExtra("preImageShow");
			
		}

		public void initFindViewById(){
			imageView = (ImageView)findViewById(R.id.preview_all_image_image);
			imageView.setBackgroundColor(Color.TRANSPARENT);
			
			layout = (LinearLayout)findViewById(R.id.preview_all_image_layout);
			layout.setBackgroundResource(R.drawable.smart_31);
			layout2 = (LinearLayout)findViewById(R.id.preview_all_image_layout2);
			layout2.setBackgroundColor(Color.TRANSPARENT);
			
		}
		
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			
			File bitmapFile = new File(filePath);
			// If the file is missing, the image view stays empty.
			if(bitmapFile.exists()){
				Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				
				int originWidth = bitmap.getWidth();
				int originHeight = bitmap.getHeight();
				int maxWidth = layout2.getWidth();
				
				int calculatedWidth = 0,calculatedHeight = 0;
				
				// scale to the layout width, keeping the aspect ratio
				calculatedWidth = maxWidth;
				// The ratio is computed in double to avoid integer division; e.g. a 2000x3000
				// image in a 1000-wide layout gives 0.5 and a height of 1500. Smaller images are
				// enlarged, and this runs on focus loss too, since hasFocus is not checked.
				double ratio = (double)calculatedWidth/originWidth;
				calculatedHeight = (int)(originHeight * ratio);
				
				bitmap = Bitmap.createScaledBitmap(bitmap, calculatedWidth, calculatedHeight, true);
				
				imageView.setImageBitmap(bitmap);
				
			}
			
		}
		
}
