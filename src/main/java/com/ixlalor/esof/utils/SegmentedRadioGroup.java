package com.ixlalor.esof.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The day selector: a RadioGroup of day buttons side by side.
 */
public class SegmentedRadioGroup extends RadioGroup {
	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
