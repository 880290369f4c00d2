// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.RecyclerView): a plain vertical list.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Lays out one child view per adapter item, top to bottom, and makes and binds them all again
 * whenever the adapter reports a change; nothing is recycled.
 */
public class RecyclerView extends LinearLayout {

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView list;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Must be called on the main thread, as it rebuilds the list's views. */
        public final void notifyDataSetChanged() {
            if (list != null) {
                list.bind();
            }
        }
    }

    private Adapter adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.list = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.list = this;
        }
        bind();
    }

    /** Brings the item's view to the top; before the first layout that is the list's top. */
    public void scrollToPosition(int position) {
        // This stub scrolls to the child's top itself; RecyclerView hands scrolling to its
        // LayoutManager and ignores the call when there is none.
        View child = getChildAt(position);
        scrollTo(0, child == null ? 0 : child.getTop());
    }

    @SuppressWarnings("unchecked")
    private void bind() {
        // Every item gets a view here, so getChildCount equals getItemCount; RecyclerView makes
        // views only for the visible range.
        removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }
}
