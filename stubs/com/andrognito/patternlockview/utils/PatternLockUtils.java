// Stand-in for the patternlockview library's PatternLockUtils.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {
    /** Each dot as its index row * 3 + column, joined: e.g. "0124". */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder s = new StringBuilder();
        // Assumes 3 columns; the library takes the dot count from the view.
        for (PatternLockView.Dot dot : pattern) s.append(dot.row * 3 + dot.column);
        return s.toString();
    }
}
