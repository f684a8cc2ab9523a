/*
 * Scans the inserted range and copies it into a SpannableStringBuilder only on the first refused
 * char, so valid input allocates nothing.
 */
package com.braririx.yabs;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.braririx.yabsthegame.BallsMain;

/**
 * Drops from typed or pasted text every char the activity's name rule (BallsMain.isValidNameChar)
 * refuses; the spans of the kept chars stay.
 */
public class NameInputFilter implements InputFilter {

    private final BallsMain activity;

    public NameInputFilter(BallsMain activity) {
        this.activity = activity;
    }

    /**
     * Returns null, keeping the input as it is, when every char is valid.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        SpannableStringBuilder kept = null;
        // Walks backwards so that deleting a char never shifts the indexes still to be checked;
        // e.g. if '#' is refused, "a#b#" loses index 3 and then index 1, leaving "ab".
        for (int i = end - 1; i >= start; i--) {
            if (!activity.isValidNameChar(source.charAt(i))) {
                if (kept == null) {
                    kept = new SpannableStringBuilder(source, start, end);
                }
                // The copy begins at source position start, so i is shifted by start to index into
                // it.
                kept.delete(i - start, i - start + 1);
            }
        }
        return kept;
    }
}
