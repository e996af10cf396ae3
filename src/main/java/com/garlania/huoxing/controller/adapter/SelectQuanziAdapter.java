/*
 * Lists QuanziItem names, each with a check box, as a ListView-style BaseAdapter. The selection
 * lives in a parallel List<Boolean> shared with the caller. getView shows the flag at the row's
 * position, and a box click writes the box's new state back to that index. setAllQuanziItem
 * overwrites every flag at once, and getQuanziItemIsSelect returns the same list for reading the
 * result. Both lists are indexed by the same position, so the flag list needs at least as many
 * entries as there are items.
 */
package com.garlania.huoxing.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garlania.huoxing.R;
import com.garlania.huoxing.model.bean.QuanziItem;

import java.util.List;

public class SelectQuanziAdapter extends BaseAdapter {

    private List<QuanziItem> mQuanziItems;
    /**
     * Index i holds the selection of item i. This is the caller's own list, so the caller sees
     * every change.
     */
    private List<Boolean> mQuanziItemIsSelect;
    private Context mContext;

    public SelectQuanziAdapter(Context context, List<QuanziItem> quanziItems, List<Boolean> quanziItemIsSelect) {
        this.mContext = context;
        this.mQuanziItems = quanziItems;
        this.mQuanziItemIsSelect = quanziItemIsSelect;
    }

    @Override
    public int getCount() {
        return mQuanziItems == null ? 0 : mQuanziItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null when no item list was given; otherwise indexes the list directly.
        return mQuanziItems == null ? null : mQuanziItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyHolder holder = null;
        View rootView = null;

        QuanziItem quanziItem = mQuanziItems.get(position);

        // Inflates a new row only when there is no view to reuse and stores its holder in the tag.
        // A recycled view reuses its tagged holder instead.
        if (convertView == null) {
            holder = new MyHolder();
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_select_article_quanzi, null);
            holder.cbQuanziItem = rootView.findViewById(R.id.cb_item_quanzi);
            holder.tvQuanziName = rootView.findViewById(R.id.tv_item_quanzi_name);
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (MyHolder) convertView.getTag();
        }

        //获取列表各控件的值
        holder.tvQuanziName.setText(quanziItem.getQuanziName());
        // Sets the box from the shared list before the listener is attached. setChecked does not
        // fire an OnClickListener, so binding never changes the list.
        holder.cbQuanziItem.setChecked(mQuanziItemIsSelect.get(position));
        final MyHolder finalHolder = holder;
        // Captures this row's position, so each click updates the flag that matches the row
        // currently shown.
        holder.cbQuanziItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更新对应位置所选状态数据
                if (finalHolder.cbQuanziItem.isChecked()) {
                    mQuanziItemIsSelect.set(position, new Boolean(true));
                } else {
                    mQuanziItemIsSelect.set(position, new Boolean(false));
                }
            }
        });

        return rootView;
    }

    /**
     * Returns the live shared list, so it reflects clicks and select-all changes.
     */
    public List<Boolean> getQuanziItemIsSelect() {
        return mQuanziItemIsSelect;
    }

    /**
     * 全选/全不选
     */
    public void setAllQuanziItem(boolean isSelectAll) {
        // Only rewrites the flags and does not redraw. Visible boxes show the new state the next
        // time their rows are bound.
        if (isSelectAll) {
            for (int i = 0; i < mQuanziItemIsSelect.size(); i++) {
                this.mQuanziItemIsSelect.set(i, new Boolean(true));
            }
        } else {
            for (int i = 0; i < mQuanziItemIsSelect.size(); i++) {
                this.mQuanziItemIsSelect.set(i, new Boolean(false));
            }
        }
    }

    /**
     * Caches the two row views found once per inflated row.
     */
    class MyHolder {
        private TextView tvQuanziName;
        private CheckBox cbQuanziItem;
    }
}
