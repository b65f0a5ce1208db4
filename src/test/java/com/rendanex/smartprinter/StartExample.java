/*
 * Runs MenuActivity once under Robolectric from a plain main method and prints the visible text of
 * the menu layout and of any open dialog. main hands the nested Phone class to JUnitCore so that
 * the Robolectric runner sets up the Android environment.
 */
package com.rendanex.smartprinter;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendanex.smartprinter.Activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host here (README, Run): Robolectric launches MenuActivity, the start-up
 * version check asks the server at smartprinter.url, and what the screen shows is printed.
 * Not a test: the test command does not run it.
 */
public class StartExample {

	public static void main(String[] args) {
		// Exits with 1 when the run fails, for example when start throws.
		System.exit(JUnitCore.runClasses(Phone.class).wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Phone {
		@Test
		public void start() throws InterruptedException {
			MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
			// the version check answers on the main looper; a dialog opens unless all is up to date
			for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
				// Polls at most 100 times at 50 ms, about five seconds. Sleeping gives the answer
				// time to arrive, and idling runs what it posted to the main looper.
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("== SmartPrinter: the menu screen");
			print(menu.findViewById(R.id.menu_layout), "  ");
			// Null when the wait ran out.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("== open dialog: " + (dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() : shadowOf(dialog).getTitle()));
				print(dialog.getWindow().getDecorView(), "  ");
			}
		}

		/**
		 * Walks the view tree depth-first and prints every shown, non-empty TextView, buttons
		 * included, with the same indent at every depth.
		 */
		private static void print(View view, String indent) {
			if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
				System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i), indent);
				}
			}
		}
	}
}
