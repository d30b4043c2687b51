/*
 * TextView whose constructor fixes the limit at six lines, cutting text past it at the end with an
 * ellipsis.
 */
package com.zalnomex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * A TextView that shows at most a few lines and ends cut text with "...".
 */
public class TextViewMultilineEllipse extends TextView {

	public TextViewMultilineEllipse(Context context) {
		super(context);
		setMaxLines(6);
		setEllipsize(TextUtils.TruncateAt.END);
	}
}
