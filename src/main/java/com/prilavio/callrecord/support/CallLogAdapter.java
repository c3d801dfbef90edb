/*
 * Backs a list of call records of one kind, chosen by the constructor's viewType: 0 for
 * CallRecordItem, 1 for IncomingCallRecord, and any other value for OutgoingCallRecord.
 * getItemViewType compares each record's date with the one before it. onCreateViewHolder uses that
 * answer to inflate either a date-header row or a plain row, and onBindViewHolder fills in the
 * number, duration and time and attaches the click and menu listeners. The show*Popup methods open
 * the row menus, and each hands its position to a CallMenuItemListener with its own mode. The
 * items list is shared with DeleteClickListener, which reads records from it, sets filePath and
 * removes entries.
 */
package com.prilavio.callrecord.support;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.prilavio.callrecord.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class CallLogAdapter extends RecyclerAdapter implements Filterable {

    /**
     * items is the list that every position refers to, and it can change from outside, since
     * DeleteClickListener removes entries from it; filteredItems is a separate copy that only
     * getFilter fills and hands to the filter.
     */
    public final ArrayList items, filteredItems;
    public final Context context;
    /**
     * Created lazily by getFilter on its first call and kept for the life of the adapter.
     */
    public Filter filter;
    /**
     * Set by DeleteClickListener to the recording path it is about to delete; nothing in this
     * class reads it.
     */
    public String filePath;
    /**
     * The list kind, fixed at construction. It differs from the per-row type (0 or 2) returned by
     * getItemViewType, so the methods below keep the two in separately named variables.
     */
    public final int viewType;

    public CallLogAdapter(Context context, ArrayList items, int viewType) {
        super();
        this.viewType = viewType;
        // Every branch does the same work. The caller's list is stored as given rather than
        // copied, so later changes to it show up here.
        switch (viewType) {
            case 2:
                this.filteredItems = new ArrayList();
                this.context = context;
                this.items = items;
                break;
            case 1:
                this.filteredItems = new ArrayList();
                this.context = context;
                this.items = items;
                break;
            default:
                this.filteredItems = new ArrayList();
                this.context = context;
                this.items = items;
        }
    }

    // 2 marks the first record of a date (shown with the date header), 0 any following record of that date
    @Override
    public int getItemViewType(int position) {
        // Dates are compared case-insensitively with the record at the previous position; for
        // example, dates A, A, B give 2, 0, 2. Any exception, such as a record of the wrong class
        // or a null current date, is printed and the row stays 2, because dateLayout is cleared
        // only after the whole comparison succeeds.
        switch (viewType) {
            default:
                boolean dateLayout = true;
                try {
                    OutgoingCallRecord current = (OutgoingCallRecord) items.get(position);
                    if (position != 0 && current.date.equalsIgnoreCase(((OutgoingCallRecord) items.get(position - 1)).date)) {
                        dateLayout = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return dateLayout ? 2 : 0;
            case 1:
                boolean dateLayout1 = true;

                try {
                    IncomingCallRecord current = (IncomingCallRecord) items.get(position);
                    if (position != 0 && current.date.equalsIgnoreCase(((IncomingCallRecord) items.get(position - 1)).date)) {
                        dateLayout1 = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return dateLayout1 ? 2 : 0;
            case 0:
                boolean dateLayout2 = true;
                try {
                    CallRecordItem current = (CallRecordItem) items.get(position);
                    if (position != 0 && current.date.equalsIgnoreCase(((CallRecordItem) items.get(position - 1)).date)) {
                        dateLayout2 = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return dateLayout2 ? 2 : 0;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        switch (this.viewType) {
            default:
                inflater = LayoutInflater.from(parent.getContext());
                // The parameter viewType is the row type from getItemViewType, while this.viewType
                // picks the holder class. Row type 2 inflates date_layout and any other value
                // inflates record_list, and both go into the same holder class, so the binder can
                // cast without checking the row type.
                return viewType != 2
                        ? new OutgoingViewHolder(inflater.inflate(R.layout.record_list, parent, false))
                        : new OutgoingViewHolder(inflater.inflate(R.layout.date_layout, parent, false));
            case 1:
                inflater = LayoutInflater.from(parent.getContext());
                return viewType != 2
                        ? new IncomingViewHolder(inflater.inflate(R.layout.record_list, parent, false))
                        : new IncomingViewHolder(inflater.inflate(R.layout.date_layout, parent, false));
            case 0:
                inflater = LayoutInflater.from(parent.getContext());
                return viewType != 2
                        ? new RecordViewHolder(inflater.inflate(R.layout.record_list, parent, false))
                        : new RecordViewHolder(inflater.inflate(R.layout.date_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        String number;
        switch (this.viewType) {
            default:
                // The row type is recomputed from the list at bind time: 0 binds a plain row and 2
                // binds a header row, and both read the record at position from items.
                int viewType = this.getItemViewType(position);
                Context context = this.context;
                ArrayList items = this.items;

                switch (viewType) {
                    case 0: {
                        OutgoingViewHolder oldViewHolder = (OutgoingViewHolder) holder;
                        OutgoingCallRecord oldRecord = (OutgoingCallRecord) items.get(position);

                        number = oldRecord.number;

                        TextView numberView1 = oldViewHolder.numberView;
                        // A null or empty number is shown as "private number" in red; any other
                        // number is shown as it is, in greyish.
                        if (number == null || number.equals("")) {
                            numberView1.setText("private number");
                            numberView1.setTextColor(context.getResources().getColor(R.color.red));
                        } else {
                            numberView1.setText(number);
                            numberView1.setTextColor(context.getResources().getColor(R.color.greyish));
                        }
                        String duration1 = ((OutgoingCallRecord) items.get(position)).duration;
                        oldViewHolder.durationView.setText(duration1);
                        String time1 = ((OutgoingCallRecord) items.get(position)).time;
                        oldViewHolder.timeView.setText(time1);
                        // Plain rows pass mode 0 to both listeners and header rows pass mode 1.
                        // The outgoing and incoming menu listeners receive the holder itself.
                        OutgoingRecordClickListener clickListener1 = new OutgoingRecordClickListener(this, oldRecord, 0);
                        oldViewHolder.recordButton.setOnClickListener(clickListener1);
                        OutgoingMenuListener menuClickListener1 = new OutgoingMenuListener(this, oldViewHolder, 0);
                        oldViewHolder.menuButton.setOnClickListener(menuClickListener1);
                        break;
                    }
                    case 2: {
                        OutgoingViewHolder newViewHolder = (OutgoingViewHolder) holder;
                        OutgoingCallRecord newRecord = (OutgoingCallRecord) items.get(position);
                        number = newRecord.number;
                        String date = newRecord.date;
                        // On Android 10 (API 29) and later, every lowercase "z" in the date is
                        // replaced with "_" before display, so "1z2" becomes "1_2"; on earlier
                        // versions the date is shown unchanged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            date = date.replace("z", "_");
                            newViewHolder.dateView.setText(date);
                        }
                        // Set again after the version check so that both paths end up showing the
                        // possibly replaced date.
                        newViewHolder.dateView.setText(date);
                        TextView numberView2 = newViewHolder.numberView;
                        if (number == null || number.equals("")) {
                            numberView2.setText("private number");
                            numberView2.setTextColor(context.getResources().getColor(R.color.red));
                        } else {
                            numberView2.setText(number);
                            numberView2.setTextColor(context.getResources().getColor(R.color.greyish));
                        }
                        String duration2 = ((OutgoingCallRecord) items.get(position)).duration;
                        newViewHolder.durationView.setText(duration2);
                        String time2 = ((OutgoingCallRecord) items.get(position)).time;
                        newViewHolder.timeView.setText(time2);
                        OutgoingRecordClickListener clickListener2 = new OutgoingRecordClickListener(this, newRecord, 1);
                        newViewHolder.recordButton.setOnClickListener(clickListener2);
                        OutgoingMenuListener menuClickListener2 = new OutgoingMenuListener(this, newViewHolder, 1);
                        newViewHolder.menuButton.setOnClickListener(menuClickListener2);
                    }
                }
                break;
            case 1:
                int viewType2 = this.getItemViewType(position);
                Context activity = this.context;
                ArrayList items2 = this.items;

                switch (viewType2) {
                    case 0: {
                        IncomingViewHolder oldViewHolder = (IncomingViewHolder) holder;
                        IncomingCallRecord oldRecord = (IncomingCallRecord) items2.get(position);

                        number = oldRecord.number;

                        TextView numberView1 = oldViewHolder.numberView;
                        if (number == null || number.equals("")) {
                            numberView1.setText("private number");
                            numberView1.setTextColor(activity.getResources().getColor(R.color.red));
                        } else {
                            numberView1.setText(number);
                            numberView1.setTextColor(activity.getResources().getColor(R.color.greyish));
                        }
                        String duration1 = ((IncomingCallRecord) items2.get(position)).duration;
                        oldViewHolder.durationView.setText(duration1);
                        String time1 = ((IncomingCallRecord) items2.get(position)).time;
                        oldViewHolder.timeView.setText(time1);
                        IncomingRecordClickListener clickListener1 = new IncomingRecordClickListener(this, oldRecord, 0);
                        oldViewHolder.recordButton.setOnClickListener(clickListener1);
                        IncomingMenuListener menuClickListener1 = new IncomingMenuListener(this, oldViewHolder, 0);
                        oldViewHolder.menuButton.setOnClickListener(menuClickListener1);
                        break;
                    }
                    case 2: {
                        IncomingViewHolder newViewHolder = (IncomingViewHolder) holder;
                        IncomingCallRecord newRecord = (IncomingCallRecord) items2.get(position);
                        number = newRecord.number;

                        String date = newRecord.date;
                        newViewHolder.dateView.setText(date);
                        // Logs the raw date before any replacement.
                        Log.d("CallLogAdapter", "onBindViewHolder: "+date);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            date = date.replace("z", "_");
                            newViewHolder.dateView.setText(date);
                        }
                        newViewHolder.dateView.setText(date);
                        TextView numberView2 = newViewHolder.numberView;
                        if (number == null || number.equals("")) {
                            numberView2.setText("private number");
                            numberView2.setTextColor(activity.getResources().getColor(R.color.red));
                        } else {
                            numberView2.setText(number);
                            numberView2.setTextColor(activity.getResources().getColor(R.color.greyish));
                        }

                        String duration2 = ((IncomingCallRecord) items2.get(position)).duration;
                        newViewHolder.durationView.setText(duration2);
                        String time2 = ((IncomingCallRecord) items2.get(position)).time;
                        newViewHolder.timeView.setText(time2);
                        IncomingRecordClickListener clickListener2 = new IncomingRecordClickListener(this, newRecord, 1);
                        newViewHolder.recordButton.setOnClickListener(clickListener2);
                        IncomingMenuListener menuClickListener2 = new IncomingMenuListener(this, newViewHolder, 1);
                        newViewHolder.menuButton.setOnClickListener(menuClickListener2);
                    }
                }
                break;
            case 0:
                int viewType1 = this.getItemViewType(position);
                Context context1 = this.context;
                ArrayList items1 = this.items;

                switch (viewType1) {
                    case 0: {
                        RecordViewHolder oldViewHolder = (RecordViewHolder) holder;
                        CallRecordItem oldRecord = (CallRecordItem) items1.get(position);

                        number = oldRecord.number;
                        TextView numberView1 = oldViewHolder.numberView;
                        if (number == null || number.equals("")) {
                            numberView1.setText("private number");
                            numberView1.setTextColor(context1.getResources().getColor(R.color.red));
                        } else {
                            numberView1.setText(number);
                            numberView1.setTextColor(context1.getResources().getColor(R.color.greyish));
                        }

                        String duration1 = ((CallRecordItem) items1.get(position)).duration;
                        oldViewHolder.durationView.setText(duration1);
                        String time1 = ((CallRecordItem) items1.get(position)).time;
                        oldViewHolder.timeView.setText(time1);
                        CallRecordClickListener clickListener1 = new CallRecordClickListener(this, oldRecord, 0);
                        oldViewHolder.recordButton.setOnClickListener(clickListener1);
                        // Unlike the incoming and outgoing lists, the CallRecordItem list gives
                        // its menu listener the adapter position rather than the holder.
                        CallRecordMenuListener menuClickListener1 = new CallRecordMenuListener(this, position, 0);
                        oldViewHolder.menuButton.setOnClickListener(menuClickListener1);
                        break;
                    }
                    case 2: {
                        RecordViewHolder newViewHolder = (RecordViewHolder) holder;
                        CallRecordItem newRecord = (CallRecordItem) items1.get(position);
                        number = newRecord.number;
                        String date = newRecord.date;
                        newViewHolder.dateView.setText(date);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            date = date.replace("z", "_");
                            newViewHolder.dateView.setText(date);
                        }
                        newViewHolder.dateView.setText(date);

                        TextView numberView2 = newViewHolder.numberView;
                        if (number == null || number.equals("")) {
                            numberView2.setText("private number");
                            numberView2.setTextColor(context1.getResources().getColor(R.color.red));
                        } else {
                            numberView2.setText(number);
                            numberView2.setTextColor(context1.getResources().getColor(R.color.greyish));
                        }

                        String duration2 = ((CallRecordItem) items1.get(position)).duration;
                        newViewHolder.durationView.setText(duration2);
                        String time2 = ((CallRecordItem) items1.get(position)).time;
                        newViewHolder.timeView.setText(time2);

                        CallRecordClickListener clickListener2 = new CallRecordClickListener(this, newRecord, 1);
                        newViewHolder.recordButton.setOnClickListener(clickListener2);
                        CallRecordMenuListener menuClickListener2 = new CallRecordMenuListener(this, position, 1);
                        newViewHolder.menuButton.setOnClickListener(menuClickListener2);
                    }
                }
        }
    }

    @Override
    public int getItemCount() {
        // Every branch returns the size of items; filteredItems never affects the count here.
        switch (viewType) {
            case 2:
                return items.size();
            case 1:

                return items.size();
            default:
                return items.size();
        }
    }

    public void showRecordPopupAlt(int position, View view) {
        // Opens pop_up_menu anchored to the end edge of view, in a context themed with
        // MyPopupOtherStyle. Its item listener gets mode 2, whereas showRecordPopup uses mode 1
        // for the same menu.
        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(
                this.context, R.style.MyPopupOtherStyle), view, Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu, popupMenu.getMenu());
        popupMenu.show();
        // Force the popup helper to show the menu item icons
        try {
            // Reflection finds PopupMenu's declared field mPopup and calls setForceShowIcon(true)
            // on the helper object it holds, so item icons are shown. If the field or method is
            // absent, or access fails, the error is printed and swallowed, and the menu still
            // works without icons.
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            int len = fields.length;

            for (int i = 0; i < len; ++i) {
                Field field = fields[i];
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class classPopupHelper = Class.forName(
                            menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", Boolean.TYPE);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popupMenu.setOnMenuItemClickListener(
                new CallMenuItemListener(this, position, 2));
    }

    /**
     * The same steps as showRecordPopupAlt, except that the menu listener gets mode 1.
     */
    public void showRecordPopup(int position, View view) {
        PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(
                this.context, R.style.MyPopupOtherStyle), view, Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.pop_up_menu, popupMenu.getMenu());
        popupMenu.show();
        // Force the popup helper to show the menu item icons
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            int len = fields.length;

            for (int i = 0; i < len; ++i) {
                Field field = fields[i];
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class classPopupHelper = Class.forName(
                            menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", Boolean.TYPE);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popupMenu.setOnMenuItemClickListener(
                new CallMenuItemListener(this, position, 1));
    }


    /**
     * Shows popup_menuf instead of pop_up_menu and gives its listener mode 0.
     */
    public void showFavouritePopup(int position, View view) {
        PopupMenu popupMenu1 = new PopupMenu(new ContextThemeWrapper(
                this.context, R.style.MyPopupOtherStyle), view, Gravity.END);
        MenuInflater inflater = popupMenu1.getMenuInflater();
        inflater.inflate(R.menu.popup_menuf, popupMenu1.getMenu());
        popupMenu1.show();

        try {
            Field[] fields1 = popupMenu1.getClass().getDeclaredFields();
            int len1 = fields1.length;

            for (int i = 0; i < len1; ++i) {
                Field field1 = fields1[i];
                if ("mPopup".equals(field1.getName())) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupMenu1.setOnMenuItemClickListener(new CallMenuItemListener(this, position, 0));
    }

    @Override
    public Filter getFilter() {
        // Builds the filter only once. On the first call, filteredItems is refilled with a
        // snapshot of items and passed to CallLogFilter. Later calls return the same filter
        // without refreshing that snapshot, so records removed from or added to items afterwards
        // are not reflected in filteredItems. The CallLogFilter constructor overload depends on
        // the list kind: a byte argument for 1, a char for other values, and no third argument for
        // 0.
        switch (this.viewType) {
            case 1:
                if (this.filter == null) {
                    this.filteredItems.clear();
                    this.filteredItems.addAll(items);
                    this.filter = new CallLogFilter(this, this.filteredItems, (byte) 0);
                }
                break;
            default:
                if (this.filter == null) {
                    this.filteredItems.clear();

                    this.filteredItems.addAll(items);
                    this.filter = new CallLogFilter(this, this.filteredItems, '\0');
                }
                break;
            case 0:
                if (this.filter == null) {
                    this.filteredItems.clear();
                    this.filteredItems.addAll(items);
                    this.filter = new CallLogFilter(this, this.filteredItems);
                }
        }

        return this.filter;
    }
}
