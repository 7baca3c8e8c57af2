/*
 * Builds a full-screen dashboard activity entirely in code: a title bar, a middle band where a
 * scrollable column of image buttons swaps the picture in an ImageSwitcher, a bottom row of group
 * tiles, and a footer image. The layout comes from the "mainXml" entry parsed by XmlUtil, and the
 * resulting OPC entity is stored on the application object. onCreate binds MobileService, and once
 * the connection arrives updateData rebuilds the tile row with values parsed from the "mainDynXml"
 * entry. A horizontal fling or Back unbinds the service and leaves, with the unbindService
 * override keeping the unbind to a single call.
 */
package yyt.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher.ViewFactory;

import java.util.List;

import yyt.common.ConstProp;
import yyt.common.ImageUtil;
import yyt.common.SysApp;
import yyt.component.ImageAdapter;
import yyt.entity.ImageField;
import yyt.entity.Item;
import yyt.entity.Items;
import yyt.entity.OPCEntity;
import yyt.entity.ShowListField;
import yyt.entity.ShowListProp;
import yyt.xml.DynDataXmlUtil;
import yyt.xml.StaticXML;
import yyt.xml.XmlUtil;

/** @description:主页面-组状态显示
 */
public class MasterPage extends Activity implements ViewFactory,
		OnTouchListener, OnGestureListener {
	
	/**
	 * Built with this activity as listener; touch events forwarded by onTouch and onTouchEvent
	 * come back as the OnGestureListener callbacks below, of which only onFling acts.
	 */
	private GestureDetector detector;
	/**屏幕宽度**/
	private int width;
	/**屏幕高度**/
	private int height;
	/**主窗口线性布局**/
	private LinearLayout line;
	/**按钮线性布局**/
	private LinearLayout btnLine;
	/**
	 * Created while the activity is constructed on the main thread, so the runnables posted to it
	 * (updateData, updateUI) run on the UI thread, where views may be changed.
	 */
	private Handler handler=new Handler();
	/**OPC配置实体类**/
	private OPCEntity opcEntity;
	/**
	 * Its child views come from makeView; each button in the left column sets the image shown
	 * here.
	 */
	private ImageSwitcher imageSwitcher;
	@SuppressWarnings("unused")
	private LinearLayout image;
	/**动态标签实体类**/
	private List<ShowListField> list;
	private SysApp sysApp;
	/**
	 * Bottom row of tiles, each (width-10)/5 pixels wide; first filled by getShowList, then
	 * rebuilt by updateData.
	 */
	private LinearLayout showList;
	/**指定实体类集合**/
	private List<Items> itemsList;
	/**服务对象**/
  	protected MobileService mobileService;
  	/**服务连接是否未解绑**/
  	private boolean bound;
  	/**服务连接对象**/
  	protected ServiceConnection serviceConnection = new ServiceConnection(){

		// The binder is cast to MobileService.ExtBinder; posting updateData here refreshes the
		// tile row once per connection, after the service reference is set.
		public void onServiceConnected(ComponentName name, IBinder service) {
			mobileService = ((MobileService.ExtBinder)service).getService();
			handler.post(updateData);
		
		}
		
		// Only the reference is cleared; bound stays true, so a later unbindService call still
		// reaches the framework.
		public void onServiceDisconnected(ComponentName name) {
			mobileService = null;
			
		}};
  	
  	/**更新主页面组状态数据**/
	private Runnable updateData=new Runnable(){

		public void run() {
			// Clears the tiles built earlier, so rerunning this does not append a second row.
			showList.removeAllViews();
			
			// Reads whatever string "mainDynXml" holds in StaticXML.hasMap at the moment this
			// runs.
			itemsList = new DynDataXmlUtil(StaticXML.hasMap
					.get("mainDynXml"))
					.getItems();
			
			// Values are shown only when there is at least one Items and the first one has no
			// error message; otherwise the else branch draws icon-and-title tiles like
			// getShowList, without the single-line title.
			if(itemsList!=null && itemsList.size()>0 && itemsList.get(0).getErrorMsg()==null){
				int index=0;
				for (final ShowListField showListField : list) {
					LinearLayout bt = new LinearLayout(MasterPage.this);
					bt.setOrientation(LinearLayout.VERTICAL);
					bt.setGravity(Gravity.FILL_VERTICAL | Gravity.CENTER_HORIZONTAL);
					bt.setLayoutParams(new LinearLayout.LayoutParams(
							(width-10) / 5, LayoutParams.FILL_PARENT));
					bt.setBackgroundResource(R.drawable.small_bground);

					ImageView iv=new ImageView(MasterPage.this);
					iv.setBackgroundResource(ImageUtil.getImage(showListField
						.getPic()));
					iv.setLayoutParams(new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));	

					bt.addView(iv);

					TextView title = new TextView(MasterPage.this);
					title.setGravity(Gravity.CENTER);

					title.setText(showListField.getName());
					title.setSingleLine();
					
					bt.addView(title);
					showList.addView(bt);
					// Fields and dynamic Items are paired by position: the nth ShowListField takes
					// itemsList.get(n), since index advances once per field.
					Items dynItems=itemsList.get(index);
									
					// Each Item value becomes a centered text line under the title; a tile whose
					// item list is null or empty shows only its icon and title.
					if(dynItems.getItemList()!=null && dynItems.getItemList().size()>0){
						TextView tv=null;
						for(Item item : dynItems.getItemList()){
							tv=new TextView(MasterPage.this);
							tv.setGravity(Gravity.CENTER);
							tv.setText(item.getValue());
							bt.addView(tv);
						}
					}
					
					
					index++;
					
				}
				// Pads the row to five tiles: with 3 fields, 2 empty backgrounds are added; with 5
				// or more fields nothing is added. With width 800 each tile is (800-10)/5 = 158
				// pixels, the 10 matching the 5-pixel left and right padding set on line.
				if (list.size() < 5) {
					for (int i = 0; i < 5 - list.size(); i++) {
						LinearLayout bt = new LinearLayout(MasterPage.this);
						bt.setOrientation(LinearLayout.VERTICAL);
						bt.setLayoutParams(new LinearLayout.LayoutParams(
								(width-10) / 5, LayoutParams.FILL_PARENT));
						bt.setBackgroundResource(R.drawable.small_bground);

						showList.addView(bt);
					}
				}
			}else{
				for (ShowListField showListField : list) {
					LinearLayout bt = new LinearLayout(MasterPage.this);
					bt.setOrientation(LinearLayout.VERTICAL);
					bt.setGravity(Gravity.FILL_VERTICAL | Gravity.CENTER_HORIZONTAL);
					bt.setLayoutParams(new LinearLayout.LayoutParams(
							(width-10) / 5, LayoutParams.FILL_PARENT));
					bt.setBackgroundResource(R.drawable.small_bground);

					ImageView iv=new ImageView(MasterPage.this);
					iv.setBackgroundResource(ImageUtil.getImage(showListField
						.getPic()));
					iv.setLayoutParams(new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));	

					bt.addView(iv);

					TextView title = new TextView(MasterPage.this);
					title.setGravity(Gravity.CENTER);
					title.setText(showListField.getName());

					bt.addView(title);
					
					showList.addView(bt);
				}
				
				if (list.size() < 5) {
					for (int i = 0; i < 5 - list.size(); i++) {
						LinearLayout bt = new LinearLayout(MasterPage.this);
						bt.setOrientation(LinearLayout.VERTICAL);
						bt.setLayoutParams(new LinearLayout.LayoutParams(
								(width-10) / 5, LayoutParams.FILL_PARENT));
						bt.setBackgroundResource(R.drawable.small_bground);
						showList.addView(bt);
					}
				}
			}
		}

		
	};
	/**按钮被点击时，更改theme样式并刷新主页面**/
	private Runnable updateUI=new Runnable(){

		public void run() {
			// Reapplies the root background from the theme number stored on sysApp, which the
			// gallery click in the theme dialog sets.
			line.setBackgroundResource(ImageUtil.getTheme(sysApp.getThemeBg()));
			
		}
		
	};
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which comes later in this method; Android rejects window
		// features requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		XmlUtil xmlUtil = new XmlUtil(StaticXML.hasMap.get("mainXml"));
		opcEntity = xmlUtil.getOPCEntity();
		detector = new GestureDetector(this);
		Display display = getWindowManager().getDefaultDisplay();

		// Screen size in pixels, taken once here; every width and height below is derived from
		// these two values.
		width = display.getWidth();
		height = display.getHeight();

		sysApp = (SysApp) getApplicationContext();
		// Shares the parsed configuration through the application object.
		sysApp.setOpcEntity(opcEntity);

		list = opcEntity.getShowListField();
		
		
		Intent intent=new Intent();
		intent.setClass(MasterPage.this, MobileService.class);

		// BIND_AUTO_CREATE starts the service if needed; bound is set right after so the first
		// unbindService call passes through to the framework.
		bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
		bound = true;

		line = new LinearLayout(this);

		line.setBackgroundResource(ImageUtil.getTheme(sysApp.getThemeBg()));

		line.setPadding(5, 0, 5, 0);
		line.setOrientation(LinearLayout.VERTICAL);
		line.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		LinearLayout passTitle = new LinearLayout(this);

		passTitle.setBackgroundResource(R.drawable.title);

		passTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		passTitle.setGravity(Gravity.RIGHT
				| Gravity.CENTER_VERTICAL);
		TextView tv = new TextView(this);

		tv.setText(R.string.TITLE);

		passTitle.addView(tv);

		line.addView(passTitle);

		LinearLayout bp_line = new LinearLayout(this);

		bp_line.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				(int) (height * 0.57)));
		bp_line.setBackgroundResource(R.drawable.big_bground);

		ScrollView btnscr = new ScrollView(this);
		// The button column is as wide as one bottom tile.
		btnscr.setLayoutParams(new LayoutParams((width-10) / 5,
				LayoutParams.WRAP_CONTENT));

		btnLine = new LinearLayout(this);
		btnLine.setOrientation(LinearLayout.VERTICAL);
		btnLine.setGravity(Gravity.CENTER | Gravity.CLIP_VERTICAL);

		btnLine.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		// One button per ImageField: its icon comes from getSign, and a click shows getPic in the
		// switcher; field is final so each listener keeps its own entry.
		for (final ImageField field : opcEntity.getImageList()) {
			Button btn = new Button(this);

			btn.setBackgroundResource(ImageUtil.getImage(field.getSign()));
			
			btn.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));

			btn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					imageSwitcher.setImageResource(ImageUtil
							.getImage(field.getPic()));
				}
			});
			btnLine.addView(btn);
		}

		btnscr.addView(btnLine);

		bp_line.addView(btnscr);

		image = new LinearLayout(this);
		image.setGravity(Gravity.CENTER_VERTICAL);
		// The picture pane takes 80% of the screen width.
		image.setLayoutParams(new LayoutParams((int) (width * 0.8),
				LayoutParams.WRAP_CONTENT));

		imageSwitcher = new ImageSwitcher(this);

		imageSwitcher.setFactory(this);
		// These animations play on every image change made through setImageResource.
		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_right_in));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_right_out));
		// Starting picture until a button is pressed.
		imageSwitcher.setImageResource(R.drawable.default_scen);

		image.addView(imageSwitcher);
		bp_line.addView(image);

		line.addView(bp_line);

		showList = new LinearLayout(this);
		showList.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				(int) (height * 0.32)));

		imageSwitcher.setImageResource(R.drawable.default_scen);
		imageSwitcher.setVisibility(View.VISIBLE);

		

		// Draws the static tiles now, so the row is visible before the service connects and
		// updateData replaces it.
		getShowList();

		line.addView(showList);
		ImageView introdu = new ImageView(this);
		introdu.setBackgroundResource(R.drawable.dizi);
		line.addView(introdu);

		setContentView(line);

		// Full-screen mode is set after the content view.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Builds one icon-and-title tile per field, then pads to five as updateData does; it does not
	 * clear showList, so each call appends.
	 */
	public void getShowList() {

		for (ShowListField showListField : list) {
			LinearLayout bt = new LinearLayout(this);
			bt.setOrientation(LinearLayout.VERTICAL);
			bt.setGravity(Gravity.FILL_VERTICAL | Gravity.CENTER_HORIZONTAL);
			bt.setLayoutParams(new LinearLayout.LayoutParams((width-10) / 5,
					LayoutParams.FILL_PARENT));
			bt.setBackgroundResource(R.drawable.small_bground);

			ImageView iv=new ImageView(this);
			iv.setBackgroundResource(ImageUtil.getImage(showListField
				.getPic()));
			iv.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));	

			bt.addView(iv);

			TextView title = new TextView(this);
			title.setGravity(Gravity.CENTER);
			title.setText(showListField.getName());
			title.setSingleLine();

			bt.addView(title);
			
			showList.addView(bt);
		}
		
		if (list.size() < 5) {
			for (int i = 0; i < 5 - list.size(); i++) {
				LinearLayout bt = new LinearLayout(this);
				bt.setOrientation(LinearLayout.VERTICAL);
				bt.setLayoutParams(new LinearLayout.LayoutParams(
						(width-10) / 5, LayoutParams.FILL_PARENT));
				bt.setBackgroundResource(R.drawable.small_bground);
				showList.addView(bt);
			}
		}

	}


	
	/**刷新根据主XML请求服务数据**/
	public String requestXml(List<ShowListField> list) {
		// Builds a request document: a group element carrying the org id, holding one items
		// element per field with one item per prop, each with its server name and empty value,
		// time and status. Two fields with one and two props give two items and three item
		// elements.
		StringBuilder sb = new StringBuilder();

		sb.append("<?xml version='1.0' encoding='utf-8'?>");

		sb.append("<group orgId='" + sysApp.getSysConfig().getOrgId() + "'>");
		for (ShowListField field : list) {

			sb.append("<items>");

			for (ShowListProp prop : field.getProp()) {
				sb.append("<item itemServerName='"
						+ prop.getItemServerName()
						+ "' value='' time='' status=''/>");
			}

			sb.append("</items>");
		}

		sb.append("</group>");

		return sb.toString();
	}

	/**
	 * Factory for the ImageSwitcher, which asks it for its two child views; each fills the
	 * switcher and scales the picture down to fit inside without cropping.
	 */
	public View makeView() {
		ImageView i = new ImageView(this);

		i.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		i.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return i;
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * A horizontal swipe longer than FLING_MIN_DISTANCE in either direction opens GroupsPage; a
	 * start x of 400 and end x of 150 give 250, taking the first branch if the constant is below
	 * 250. Vertical or short flings return false and do nothing.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if(e1.getX() - e2.getX() > ConstProp.FLING_MIN_DISTANCE){
			Intent intent = new Intent();
			intent.setClass(this, GroupsPage.class);
			// The activity is not finished here, so a later Back or onDestroy calls unbindService
			// again; the override turns that call into no action.
			unbindService(serviceConnection);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			return true;
		}else if(e1.getX() - e2.getX() < -ConstProp.FLING_MIN_DISTANCE){
			Intent intent = new Intent();
			intent.setClass(this, GroupsPage.class);
			unbindService(serviceConnection);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			return true;
		}else if(e1.getY() - e2.getY() > ConstProp.FLING_MIN_DISTANCE){
			return false;
		}else if(e1.getY() - e2.getY() < -ConstProp.FLING_MIN_DISTANCE){
			return false;
		}
		return false;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	public boolean onTouch(View v, MotionEvent event) {

		return detector.onTouchEvent(event);
	}
	
	
	/**
	 * Touches on the activity that no child view consumed reach here and go to the gesture
	 * detector, which is how a swipe triggers onFling.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
	
	/**Menu菜单Id**/
	private static final int EXIT = Menu.FIRST;

	/**
	 * Menu ids follow EXIT in order and are matched in onOptionsItemSelected.
	 */
	private static final int THEME = Menu.FIRST + 1;
	private static final int CONTACT = Menu.FIRST + 2;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The third argument orders the items: exit, theme, contact.
		menu.add(0, EXIT, 1, getResources().getString(R.string.EXIT))
				.setIcon(android.R.drawable.ic_menu_close_clear_cancel);

		menu.add(0, THEME, 2, getResources().getString(R.string.THEME)).setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);
		menu.add(0, CONTACT, 3, getResources().getString(R.string.CONTACT)).setIcon(
				R.drawable.update_data);

		return super.onCreateOptionsMenu(menu);

	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case EXIT:

			finish();
			return true;
		case THEME:

			// The dialog is shown first so its window exists; setting the gallery as that window's
			// content then replaces the default dialog layout, sized to half the screen.
			final AlertDialog alert = new AlertDialog.Builder(this)
					.create();
			alert.show();

			Gallery gallery = new Gallery(this);

			gallery.setAdapter(new ImageAdapter(this));
			alert.getWindow().setContentView(gallery,
					new ViewGroup.LayoutParams(width / 2, height / 2));

			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Gallery positions start at 0 and theme numbers at 1: picking the third
					// picture (position 2) stores theme 3.
					sysApp.setThemeBg(position + 1);
					alert.dismiss();
					handler.post(updateUI);
					
				}
			});

			return true;
		case CONTACT:
			new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(R.string.CONTACT))
					.setMessage(getResources().getString(R.string.DEDECMS))
					.setPositiveButton(
							getResources()
									.getString(R.string.DIALOG_CLOSE), null)
					.show();
			return true;

		}
		return false;
	}
	
	@Override
	public void onBackPressed() {
		
		// Back unbinds and finishes this activity.
		unbindService(serviceConnection);
		finish();
		
	}

	/** 只解绑一次: 滑动离开后再回来按返回键, 或退出后销毁时, 不再重复解绑 */
	@Override
	public void unbindService(ServiceConnection conn) {
		// Unbinding a connection that is no longer bound throws IllegalArgumentException, so the
		// flag lets super.unbindService run at most once per bind made in onCreate.
		if (bound) {
			bound = false;
			super.unbindService(conn);
		}
	}

	@Override
	protected void onDestroy() {
		// Covers exits that skip Back and the fling, such as the EXIT menu item, so the binding is
		// released when the activity is destroyed.
		unbindService(serviceConnection);
		super.onDestroy();
	}
}
