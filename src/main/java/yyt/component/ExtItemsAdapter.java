/*
 * Adapter that renders each Items entry as a row with its picture on the left and a column of text
 * lines on the right. Rows with extension fields list the name, then each item's value, then each
 * field's value. Other rows list the name and each item's value, and turn out-of-range values red
 * for items with the chart flag. A positive fontSize is applied to every line, while the default
 * of 0 keeps the platform text size.
 */
package yyt.component;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import yyt.common.ImageUtil;
import yyt.entity.Field;
import yyt.entity.Item;
import yyt.entity.Items;

/**
 * 服务项适配器
 */
public class ExtItemsAdapter extends BaseAdapter {

	private Context context;
	private List<Items> itemsList;
	/**
	 * Stays 0 with the two-argument constructor, which leaves text sizes unchanged.
	 */
	private Integer fontSize = 0;

	public ExtItemsAdapter(Context context, List<Items> itemsList) {
		this.context = context;
		this.itemsList = itemsList;
	}

	public ExtItemsAdapter(Context context, List<Items> itemsList,
			Integer fontSize) {
		this.context = context;
		this.itemsList = itemsList;
		this.fontSize = fontSize;
	}

	@Override
	public int getCount() {
		return this.itemsList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// position indexes itemsList directly, and a new row is built on each call without using
		// the recycled view.
		Items items = itemsList.get(position);

		LinearLayout line = new LinearLayout(context);
		line.setOrientation(LinearLayout.HORIZONTAL);

		ImageView image = new ImageView(context);
		image.setImageResource(ImageUtil.getImage(items.getPic()));
		line.addView(image);

		LinearLayout lineField = new LinearLayout(context);
		lineField.setOrientation(LinearLayout.VERTICAL);
		// In this branch item values are shown as stored, with no blank-to-zero substitution and
		// no alarm colour.
		if (items.getList().size() > 0) {
			// 如果是扩展字段，则每行只显示一个字段
			TextView tv = new TextView(context);
			tv.setText(items.getName());
			tv.setSingleLine(false);
			if (fontSize > 0) {
				tv.setTextSize(fontSize);
			}
			lineField.addView(tv);

			for (Item item : items.getItemList()) {
				tv = new TextView(context);
				tv.setText(item.getName() + ": " + item.getValue());
				tv.setSingleLine(false);
				if (fontSize > 0) {
					tv.setTextSize(fontSize);
				}
				lineField.addView(tv);
			}

			for (Field field : items.getList()) {
				tv = new TextView(context);
				tv.setText(field.getName() + " : " + field.getValue());
				tv.setSingleLine(false);
				if (fontSize > 0) {
					tv.setTextSize(fontSize);
				}
				lineField.addView(tv);
			}
		} else {

			TextView tv = new TextView(context);
			tv.setText(items.getName());
			if (fontSize > 0) {
				tv.setTextSize(fontSize);
			}
			tv.setSingleLine(false);
			lineField.addView(tv);

			for (Item item : items.getItemList()) {
				tv = new TextView(context);
				String value = "0";
				// A blank value becomes "0", so an alarm item with no value is checked as 0 and
				// turns red when minValue is above 0. A value that is no number counts as 0 too.
				if (item.getValue() != null
						&& item.getValue().trim().length() != 0) {
					value = item.getValue();
				}

				tv.setText(item.getName() + " : " + value);

				// The range check is strict: with minValue 10 and maxValue 50, a value of exactly
				// 10 or 50 keeps the default colour, while 5 or 55 turns red.
				if (item.isShowChart()) {
					// 判断是否是告警颜色
					double current = 0;
					try {
						current = Double.parseDouble(value);
					} catch (NumberFormatException e) {
					}
					if (current > item.getMaxValue()
							|| current < item.getMinValue()) {
						tv.setTextColor(Color.RED);
					}
				}

				if (fontSize > 0) {
					tv.setTextSize(fontSize);
				}
				tv.setSingleLine(false);
				lineField.addView(tv);
			}

		}

		line.addView(lineField);

		return line;
	}

}
