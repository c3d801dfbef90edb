// Stand-in for androidx RecyclerView: a ScrollView stacking every adapter row in a vertical LinearLayout.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Every row is built and bound at once and none is ever recycled, while the androidx RecyclerView
 * binds only the rows on screen and shows nothing until a LayoutManager is set.
 */
public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.view = null;
        }
        this.adapter = adapter;
        adapter.view = this;
        adapter.fill();
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView view;
        private boolean pending;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            rebuildLater();
        }

        /**
         * Rebuilds every row, where androidx removes just the one row with an animation.
         */
        public void notifyItemRemoved(int position) {
            rebuildLater();
        }

        public void notifyItemChanged(int position) {
            rebuildLater();
        }

        // Callers notify before changing their list, so the rows are rebuilt once, after they return.
        private void rebuildLater() {
            if (view == null || pending) {
                return;
            }
            pending = true;
            view.post(() -> {
                pending = false;
                if (view != null) {
                    fill();
                }
            });
        }

        private void fill() {
            view.rows.removeAllViews();
            for (int p = 0; p < getItemCount(); p++) {
                VH holder = onCreateViewHolder(view, getItemViewType(p));
                holder.position = p;
                onBindViewHolder(holder, p);
                view.rows.addView(holder.itemView);
            }
        }
    }

    public static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }
}
