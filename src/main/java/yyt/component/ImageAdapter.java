/*
 * Supplies the theme picker with one picture per theme: each of the four fixed positions becomes a
 * new 120 by 160 image of the background that ImageUtil returns for that theme number, stretched
 * to fill its cell.
 */
package yyt.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import yyt.common.ImageUtil;

/**
 * 主题背景图片适配器
 */
public class ImageAdapter extends BaseAdapter {

	/**
	 * 主题个数，与ImageUtil.getTheme的主题编号1至4对应
	 */
	private static final int THEME_COUNT = 4;

	private Context context;

	public ImageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return THEME_COUNT;
	}

	/**
	 * The item and the id are both just the position, because the adapter holds no data beyond the
	 * theme numbering.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// Position p shows theme p + 1, the number MasterPage stores when it is chosen.
		ImageView image = new ImageView(context);
		image.setImageResource(ImageUtil.getTheme(position + 1));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setLayoutParams(new Gallery.LayoutParams(120, 160));
		return image;
	}
}
