package co.com.brarivia.util;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Makes a text flow around an icon by indenting its first lines.
 */
public class FlowTextHelper {

	// static
	private static boolean mNewClassAvailable;

	/**
	 * Build.VERSION.SDK is a string and is parsed once per class load. Below SDK 8 the flag stays
	 * false and tryFlowText returns at once.
	 */
	static
	{
		// The leading margin span is only used from SDK 8 on
		int version = Integer.valueOf(Build.VERSION.SDK).intValue();
		if (version >= 8) {
			mNewClassAvailable = true; // yes they are on the path
		}
	}

	/**
	 * Indents the text beside the icon if the device's SDK supports it.
	 */
	public static void tryFlowText(String txt, View icon, TextView firstTextLine, Display display, Boolean verifyIfRestaSize) {
		if (mNewClassAvailable == false) {
			return;
		}

		// The icon's laid-out height and width are read below, not the measured ones, so before
		// layout both are 0 and the method does nothing.
		icon.measure(display.getWidth(), display.getHeight());
		int heightOfIcon = icon.getHeight(); // valid if view has been given a
												// size and is within the size
												// of the parent
		int widthOfIcon = icon.getWidth(); // use icon.getMeasuredWidth() if
											// needed to run on 1.5
		
		float txtSize = firstTextLine.getPaint().getTextSize();

		// A zero height means the icon has not been laid out yet; indenting by zero lines would
		// have no effect, so the text is left untouched.
		if (heightOfIcon != 0) { // if we have a good height (no invalid options
									// above)
			int linesToIndent = (int) Math
					.round(heightOfIcon / txtSize);

			// With verifyIfRestaSize one line less is indented, but never below 1. The Boolean is
			// unboxed first, so null throws a NullPointerException.
			if (verifyIfRestaSize && linesToIndent >= 2)
				linesToIndent--;

			float widthPixels = firstTextLine.getWidth();
			// Rough count of characters per line, taking each glyph as half the text size. For
			// example, a 480px wide line with 32px text gives 480 / 16 = 30, then 40 after the
			// margin below.
			int NumberCaracters = (int) Math.round(widthPixels / (txtSize / 2));
 
			NumberCaracters += 10;
			// dummy extra to make sure we never run out of text while still
			// indenting..
			// that would remove the indentation effect

			SpannableString ss = new SpannableString(txt);			

			// The span is applied only to text longer than the estimate. Shorter text keeps its
			// current content and layout rules.
			if (NumberCaracters < ss.length()) {
				// Indent the first lines by the width of the icon
				int margin = widthOfIcon;
				ss.setSpan(new MyLeadingMarginSpan2(linesToIndent, margin), 0,
						ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				firstTextLine.setText(ss);
				// This cast requires the TextView to sit in a RelativeLayout; any other parent
				// throws a ClassCastException.
				RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) firstTextLine
						.getLayoutParams();

				// Clear Layout Rule
				layoutParams.getRules()[RelativeLayout.RIGHT_OF] = 0;

			}
		}
	}

}
