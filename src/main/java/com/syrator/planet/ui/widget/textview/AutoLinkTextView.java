/*
 * Reports a touch as handled only when a clickable span lies within the current selection, after
 * the normal TextView touch handling has already run.
 */
package com.syrator.planet.ui.widget.textview;

import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;

public class AutoLinkTextView extends AppCompatTextView {

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		Spannable sp = new SpannableString(getText());
		ClickableSpan[] ss =
				sp.getSpans(getSelectionStart(), getSelectionEnd(), ClickableSpan.class);
		// Returning false when no span is found lets the touch go on to the parent view.
		return (ss.length != 0);
	}

	protected AutoLinkTextView() {
		super(null);
	}
}
