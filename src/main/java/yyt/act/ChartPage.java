/*
 * Lists the charts for one Items set. onCreate keeps only the items flagged for charting and
 * builds a themed vertical layout with a title bar and one button per kept item. Each button opens
 * ItemPage for its single item. Back navigation rebuilds ItemsPage from the group held in SysApp.
 */
package yyt.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import yyt.act.base.ExtActivity;
import yyt.common.ImageUtil;
import yyt.common.SysApp;
import yyt.entity.Item;
import yyt.entity.Items;

public class ChartPage extends ExtActivity {
	private Items items;
	private SysApp sysApp;
	private Items chartItems;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		sysApp = (SysApp)this.getApplicationContext();
		Intent intent = this.getIntent();
		// Expects a Serializable Items under "items"; if the extra is absent this is null and the
		// first getter below fails.
		items = (Items) intent.getSerializableExtra("items");
		chartItems = new Items();
		chartItems.setGroupName(items.getGroupName());
		chartItems.setName(items.getName());
		chartItems.setOrgId(items.getOrgId());
		// Only items whose showChart flag is set get a button; with none, the page shows just the
		// title bar.
		for (Item item : items.getItemList()) {
			if (item.isShowChart()) {
				chartItems.getItemList().add(item);
			}
		}
		LinearLayout line = new LinearLayout(this);
		line.setBackgroundResource(ImageUtil.getTheme(sysApp.getThemeBg()));
		line.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleLine = new LinearLayout(this);
		titleLine.setBackgroundResource(R.drawable.title);
		titleLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		titleLine.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		TextView tv = new TextView(this);
		tv.setText(R.string.TITLE);
		titleLine.addView(tv);
		line.addView(titleLine);
		for (Item item : chartItems.getItemList()) {
			Button btn = new Button(this);
			btn.setText(item.getName()+"图表");
			// Each loop pass has its own item variable, so each listener opens the item of its own
			// button.
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The whole filtered set goes to SysApp, while the intent carries a copy of
					// the header fields holding only the clicked item.
					sysApp.setItems(chartItems);
					Items clickedItems = new Items();
					clickedItems.setGroupName(items.getGroupName());
					clickedItems.setName(items.getName());
					clickedItems.setOrgId(items.getOrgId());
					clickedItems.getItemList().add(item);
					Intent intent = new Intent();
					intent.setClass(ChartPage.this, ItemPage.class);
					intent.putExtra("items", clickedItems);
					ChartPage.this.startActivity(intent);
					ChartPage.this.overridePendingTransition(R.anim.zoomin , R.anim.zoomout);
				}
			});
			line.addView(btn);
		}
		setContentView(line);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
	}

	@Override
	public void onBackPressed() {
		// Starts a new ItemsPage for the group kept in SysApp instead of returning through the
		// back stack.
		sysApp = (SysApp)this.getApplicationContext();
		Intent intent = new Intent();
		intent.setClass(this, ItemsPage.class);
		intent.putExtra("group", sysApp.getGroup());
		this.finish();
		this.startActivity(intent);
	}

}
