/*
 * Android attribute ids for name, id and tag, in that order.
 */
package com.braririx.yabs;

class AttrIds {
	public static final int[] attrs = {
		android.R.attr.name,
		android.R.attr.id,
		android.R.attr.tag
	};
}
