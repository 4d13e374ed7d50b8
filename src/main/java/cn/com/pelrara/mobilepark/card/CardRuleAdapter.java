/*
 * List adapter for member-card deduction rules, where each row shows the points needed and the
 * money deducted. getView reuses a recycled row when the list supplies one and formats both values
 * with the China locale. It stores the rule on the row, so a click handler can read the rule
 * straight from the clicked view.
 */
package cn.com.pelrara.mobilepark.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.mobilepark.R;
import cn.com.pelrara.mobilepark.bo.AppMemberCardRule;

import java.util.List;
import java.util.Locale;

/**
 * 会员卡抵扣规则列表：每行是所需积分和抵扣的金额，行的secondparm标签是该规则
 */
public class CardRuleAdapter extends BaseAdapter {

    private Context context;
    private List<AppMemberCardRule> data;

    public CardRuleAdapter(Context context, List<AppMemberCardRule> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. The list only asks for positions below getCount, so getItem
        // and getView are never reached with null data.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates a row only when no recycled view is passed in. A recycled row has both texts
        // overwritten below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.card_rule_item, parent, false);
        }
        // Points print with no decimals and money with two. For example, a rule of 100 points and
        // 5 yuan shows "100积分" and "抵扣5.00元".
        AppMemberCardRule rule = data.get(position);
        ((TextView) view.findViewById(R.id.tv_rule_points)).setText(String.format(Locale.CHINA, "%.0f积分", rule.getPoints()));
        ((TextView) view.findViewById(R.id.tv_rule_money)).setText(String.format(Locale.CHINA, "抵扣%.2f元", rule.getDeductionMoney()));
        // Tags the row with its rule under the secondparm key. A row handler can then use
        // view.getTag(R.string.secondparm) to read the rule back, without looking up the position.
        view.setTag(R.string.secondparm, rule);
        return view;
    }
}
