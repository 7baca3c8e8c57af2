/*
 * Adapter that turns each Group in a list into a vertical tile with a background. For groups whose
 * sign flag is set, the tile also shows the group's picture above its name. The position doubles
 * as the item ID, and every getView call builds new views.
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
import yyt.entity.Group;

/**
 * 服务项组适配器
 */
public class ExtGroupAdapter extends BaseAdapter {

	private Context context;
	private List<Group> groupList;

	public ExtGroupAdapter(Context context, List<Group> groupList) {
		this.context = context;
		this.groupList = groupList;
	}

	@Override
	public int getCount() {
		return this.groupList.size();
	}

	@Override
	public Object getItem(int position) {
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Group group = groupList.get(position);

		// The passed-in view is not reused, so each call creates a fresh layout. Gravity flags
		// occupy separate bits, so adding them gives the same value as combining them with |.
		LinearLayout line = new LinearLayout(context);
		line.setOrientation(LinearLayout.VERTICAL);
		line.setGravity(Gravity.FILL_VERTICAL + Gravity.CENTER_HORIZONTAL);
		line.setBackgroundResource(R.drawable.small_bground1);

		// A group without the sign flag still yields a tile, showing only the background.
		if (group.isSign()) {
			ImageView iv = new ImageView(context);
			iv.setBackgroundResource(ImageUtil.getImage(group.getPic()));
			iv.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			line.addView(iv);

			TextView name = new TextView(context);
			name.setGravity(Gravity.CENTER);
			name.setText(group.getName());
			line.addView(name);
		}

		return line;
	}
}
