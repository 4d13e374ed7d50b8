/*
 * Supplies drop-down suggestions for an AutoCompleteTextView and checks its text against the
 * caller's list. The Filter's performFiltering runs match on a worker thread, and publishResults
 * swaps the result into shown and refreshes the list. getCount, getItem and getView read only
 * shown. items is kept by reference, so the candidates follow the caller's edits, while shown
 * changes only when a filter result is published.
 */
package cn.com.pelrara.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 自动完成的候选项：输入文字出现在名称任意位置（不分大小写）即匹配，空输入显示全部。
 * 候选列表由调用者持有，增加后调用notifyDataSetChanged并重新过滤即可。
 * 作为Validator：空文字或与某个名称完全相同为有效；无效时改为第一个包含该文字的名称，没有则不变。
 */
public class AnyAutoCompleteAdapter extends BaseAdapter implements Filterable, AutoCompleteTextView.Validator {

    private final Context context;
    private final List<String> items;
    /**
     * Starts empty, so no suggestion is listed until the first filter result is published.
     */
    private List<String> shown = new ArrayList<String>();
    private Filter filter;

    public AnyAutoCompleteAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public String getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = (TextView) LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        tv.setText(getItem(position));
        return tv;
    }

    /**
     * Iterates over a copy of items, so the worker thread does not walk the caller's list
     * directly; null entries are skipped. Example: input " Ab " gives the key "ab", which matches
     * "CAB" and "abc" in list order.
     */
    private List<String> match(CharSequence constraint) {
        String key = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.CHINA);
        List<String> result = new ArrayList<String>();
        for (String item : new ArrayList<String>(items)) {
            if (item != null && (key.length() == 0 || item.toLowerCase(Locale.CHINA).contains(key))) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<String> result = match(constraint);
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread; shown is replaced before notifyDataSetChanged so the
                    // views read the new list.
                    shown = results.values == null ? new ArrayList<String>() : (List<String>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }

    @Override
    public boolean isValid(CharSequence text) {
        // The check is an exact, case-sensitive match on the untrimmed text, while fixText matches
        // loosely: with only "CAB" in the list, "ab" is invalid and fixText turns it into "CAB".
        return text == null || text.length() == 0 || items.contains(text.toString());
    }

    @Override
    public CharSequence fixText(CharSequence invalidText) {
        List<String> result = match(invalidText);
        return result.isEmpty() ? invalidText : result.get(0);
    }
}
