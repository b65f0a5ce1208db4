package com.rendanex.smartprinter.utils;

import android.net.Uri;

import java.io.File;

public class Conversion {
	/**
	 * Uses the URI's path, without the scheme, as the file path.
	 */
	public static File UriToFile(Uri uri){
		return new File(uri.getPath());
	}
}
