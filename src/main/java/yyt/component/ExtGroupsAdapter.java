/*
 * Adapter that turns each Groups entry in a list into a vertical tile with a background. Entries
 * whose sign flag is set also get their picture above their name. The position serves as the item
 * ID, and new views are built on every getView call.
 */
package yyt.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import yyt.act.R;
import yyt.common.ImageUtil;
import yyt.entity.Groups;

/**
 * 服务项组适配器
 */
public class ExtGroupsAdapter extends BaseAdapter {

	private Context context;
	private List<Groups> groupsList;

	public ExtGroupsAdapter(Context context, List<Groups> groupsList) {
		this.context = context;
		this.groupsList = groupsList;
	}

	@Override
	public int getCount() {
		return this.groupsList.size();
	}

	@Override
	public Object getItem(int position) {
		return groupsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Groups groups = groupsList.get(position);

		// The recycled view argument is ignored and a new layout is made each time. The two
		// gravity flags use separate bits, so their sum equals their bitwise OR.
		LinearLayout line = new LinearLayout(context);
		line.setOrientation(LinearLayout.VERTICAL);
		line.setGravity(Gravity.FILL_VERTICAL + Gravity.CENTER_HORIZONTAL);
		line.setBackgroundResource(R.drawable.small_bground1);

		// Entries without the sign flag still produce a tile, which shows only the background.
		if (groups.isSign()) {
			ImageView iv = new ImageView(context);
			iv.setBackgroundResource(ImageUtil.getImage(groups.getPic()));
			iv.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			line.addView(iv);

			TextView name = new TextView(context);
			name.setGravity(Gravity.CENTER);
			name.setText(groups.getName());
			line.addView(name);
		}

		return line;
	}
}
