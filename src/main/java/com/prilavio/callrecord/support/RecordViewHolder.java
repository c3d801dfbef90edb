/*
 * Looks up the six row views once at construction so binding does not search again. Any id missing
 * from the inflated layout leaves its field null.
 */
package com.prilavio.callrecord.support;

import android.view.View;
import android.widget.TextView;

import com.prilavio.callrecord.R;

/**
 * Views of a record_list or date_layout row; dateView is null in record_list.
 */
public class RecordViewHolder extends BaseViewHolder {

    public final TextView numberView, durationView, timeView, dateView;
    public final View recordButton, menuButton;

    public RecordViewHolder(View view) {
        super(view);
        numberView = view.findViewById(R.id.record_number);
        durationView = view.findViewById(R.id.record_duration);
        timeView = view.findViewById(R.id.record_time);
        dateView = view.findViewById(R.id.record_date);
        recordButton = view.findViewById(R.id.record_play);
        menuButton = view.findViewById(R.id.record_menu);
    }
}
