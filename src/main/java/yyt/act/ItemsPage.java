/*
 * Lists the Items of the Group passed in the intent and fills their values once from the stored
 * XML that StaticXML.hasMap holds under the group's name. Tapping a row saves the group in sysApp
 * and opens ChartPage for that Items when at least one of its items may be charted; otherwise a
 * dialog is shown. The back key returns to GroupPage with the groups kept in sysApp.
 */
package yyt.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.net.Socket;
import java.util.List;

import yyt.act.base.ExtActivity;
import yyt.common.ImageUtil;
import yyt.common.PageUtil;
import yyt.common.SysApp;
import yyt.component.ExtItemsAdapter;
import yyt.entity.Group;
import yyt.entity.Item;
import yyt.entity.Items;
import yyt.xml.DynDataXmlUtil;
import yyt.xml.StaticXML;

public class ItemsPage extends ExtActivity implements Runnable {
	private SysApp sysApp;
	private List<Items> itemsList;
	// 用于向服务器提交的XML
	private String socketRequest;
	private Group group;
	// socket需要
	private Socket socket;
	private Thread current;
	private BufferedReader in;
	private boolean running = true;
	// handler 需要
	private Handler handler = new Handler();
	private boolean updating = true;
	// 继承适配器
	private ExtItemsAdapter ext;

	/**
	 * Finishes this page and returns to MasterPage with the OPC entity saved in sysApp.
	 */
	DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent();
			intent.putExtra("opcEntity", sysApp.getOpcEntity());
			intent.setClass(ItemsPage.this, MasterPage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
		}
	};
	DialogInterface.OnClickListener backSet = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent();
			intent.setClass(ItemsPage.this, SetAppPage.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Must precede setContentView below, or Android rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 拿服务
		sysApp = (SysApp) getApplicationContext();
		// 拿从Group page 传过来的数据
		Intent intent = getIntent();

		LinearLayout line = new LinearLayout(this);

		line.setOrientation(LinearLayout.VERTICAL);
		// 设定背景
		line.setBackgroundResource(ImageUtil.getTheme(sysApp.getThemeBg()));

		// 加标题
		LinearLayout linetitle = new LinearLayout(this);
		// 背景
		linetitle.setBackgroundResource(R.drawable.title);
		// 填满整个

		linetitle.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// 标题内容向右靠齐
		linetitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// 标题文字
		TextView tvtitle = new TextView(this);
		tvtitle.setText(R.string.TITLE);
		// 把标题文字添加到title
		linetitle.addView(tvtitle);
		// 把标题添加到总的显示
		line.addView(linetitle);

		ListView listView = new ListView(this);

		// 取传过来的Group 及其所有Items
		group = (Group) intent.getSerializableExtra("group");
		// The adapter gets this same list, so the setValue calls below show in the rows after
		// notifyDataSetChanged.
		itemsList = group.getItemsList();

		PageUtil page = new PageUtil();
		socketRequest = page.getGroupSocketRequest(group) + "\n";

		// 字体大小: 空则为0, 保持默认大小
		String fontSize = sysApp.getSysConfig().getFontSize();
		// A non-numeric font size throws NumberFormatException here and stops onCreate.
		ext = new ExtItemsAdapter(this, itemsList, fontSize.length() > 0 ? Integer.parseInt(fontSize) : 0);
		listView.setAdapter(ext);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int location,
					long l) {

				// ItemPage's back dialog reads this saved group to return to this page.
				sysApp.setGroup(group);

				// location 代表点击的列表的坐标
				Items items = itemsList.get(location);

				// Items with no chartable item get the SHOWCHART_ERROR dialog instead of opening
				// ChartPage.
				if (checkShowChart(items)) {
					Intent intent = new Intent();
					intent.setClass(ItemsPage.this, ChartPage.class);
					// 把选中的Items传过去
					intent.putExtra("items", items);

					startActivity(intent);
				} else {
					new AlertDialog.Builder(ItemsPage.this).setTitle(
							R.string.SYSTEM_INFO).setMessage(
							R.string.SHOWCHART_ERROR).setPositiveButton(
							R.string.DIALOG_CLOSE, null).show();
				}

			}
		});

		setTitle(group.getName());

		line.addView(listView);

		setContentView(line);
		
		// Values are copied by position. hashItemList needs at least as many Items as itemsList,
		// each with as many items, or an IndexOutOfBoundsException is thrown. Extra entries and
		// extra items are ignored.
		List<Items> hashItemList = new DynDataXmlUtil(StaticXML.hasMap.get(group.getName())).getItems();

		// For example, with itemsList holding 2 Items of 3 items each, values from
		// hashItemList[0..1].items[0..2] are copied onto the matching positions.
		for (int i = 0; i < itemsList.size(); i++) {
			for (int x = 0; x < itemsList.get(i).getItemList().size(); x++) {
				itemsList.get(i).getItemList().get(x).setValue(hashItemList.get(i).getItemList().get(x).getValue());
			}
		}		
		
		// 通知数据源 更新数据
		ext.notifyDataSetChanged();

		// 全屏
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void run() {
	}

	public void closeSocketThread() {
		running = false;
	}

	public void closeHandlerThread() {
		updating = false;
	}

	public void closeAll() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		closeAll();
	}

	/*
	 * 返回组列表页
	 * 
	 * @see yyt.act.base.ExtActivity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// CLEAR_TOP removes activities above an existing GroupPage, and finish() removes this page
		// either way.
		sysApp = (SysApp) getApplicationContext();

		Intent intent = new Intent();
		intent.putExtra("groups", sysApp.getGroups());
		intent.setClass(this, GroupPage.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
	}

	/**
	 * 用于判断组件是否有显示数据权 如果没有就提示 没权限 如果有就把组件传过去
	 * 
	 * @param items
	 * @return
	 */
	public boolean checkShowChart(Items items) {
		boolean state = false;

		for (Item item : items.getItemList()) {
			if (item.isShowChart()) {
				state = true;
				break;
			}
		}

		return state;
	}

}
