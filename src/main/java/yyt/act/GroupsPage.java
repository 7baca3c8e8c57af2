/*
 * Top grid of group sets. It takes the Groups list from the OPC entity held in SysApp, or from the
 * list SysApp cached earlier, and shows it as a grid with a fixed number of cells. A tap on a real
 * cell opens GroupPage with that Groups under "groups". A long press shows its fields in a
 * full-screen dialog. A left-to-right swipe or the back key finishes this page and opens
 * MasterPage. Touches on the grid and the activity feed one GestureDetector whose callbacks here
 * choose what acts, and cells with sign false are placeholders.
 */
package yyt.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import yyt.act.base.ExtActivity;
import yyt.common.ConstProp;
import yyt.common.ImageUtil;
import yyt.common.SysApp;
import yyt.component.ExtGroupsAdapter;
import yyt.entity.Field;
import yyt.entity.Groups;
import yyt.entity.OPCEntity;

public class GroupsPage extends ExtActivity implements OnGestureListener,OnTouchListener {
	private SysApp sysApp;
	private GestureDetector detector;
	/**
	 * The cells in grid order after trimming or padding; the listeners look up cells by position
	 * in it.
	 */
	private List<Groups> groupsList;
	private int width;
	private int height;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		sysApp = (SysApp) this.getApplicationContext();
		detector = new GestureDetector(this);
		OPCEntity opcEntity = sysApp.getOpcEntity();
		// With no OPC entity, falls back to the list cached on an earlier visit; if SysApp returns
		// null here, the size check below fails.
		if (opcEntity == null) {
			groupsList = sysApp.getGroupsList();
		} else {
			// The fresh list is cached in SysApp so that a later visit without an OPC entity still
			// has data to show.
			groupsList = opcEntity.getGroupsList();
			// 缓存
			sysApp.setGroupsList(groupsList);
		}
		LinearLayout line = new LinearLayout(this);
		line.setBackgroundResource(ImageUtil.getTheme(sysApp.getThemeBg()));
		line.setOrientation(LinearLayout.VERTICAL);
		line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		LinearLayout titleLine = new LinearLayout(this);
		titleLine.setBackgroundResource(R.drawable.title);
		titleLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		titleLine.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		TextView tv = new TextView(this);
		tv.setText(R.string.TITLE);
		titleLine.addView(tv);
		line.addView(titleLine);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		GridView gridView = new GridView(this);
		gridView.setPadding(0, 10, 0, 0);
		// 90% of the display height, e.g. 1152 of 1280 pixels, leaving the rest for the title bar
		// and the bottom image.
		gridView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(height * 0.9)));
		gridView.setNumColumns(ConstProp.SHOWLIST_NUMCOLUMNS);
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_grid_fade);
		gridView.setLayoutAnimation(controller);
		// The grid ends with exactly GRID_MAXNUM cells. A longer list becomes a view of its first
		// GRID_MAXNUM entries, a shorter one gets GRID_MAXNUM minus its size in placeholders, and
		// an equal one is left as it is.
		if (groupsList.size() > ConstProp.GRID_MAXNUM) {
			groupsList = groupsList.subList(0, ConstProp.GRID_MAXNUM);
		}else {
			// pad the grid with empty placeholder cells
			int c = ConstProp.GRID_MAXNUM - groupsList.size();
			for (int i = 0; i < c; i++) {
				Groups groups = new Groups();
				groups.setSign(false);
				this.groupsList.add(groups);
			}
		}
		gridView.setAdapter(new ExtGroupsAdapter(this, groupsList));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int location, long id) {
				Groups groups = groupsList.get(location);
				// Taps on placeholders do nothing.
				if (groups.isSign()) {
					Intent intent = new Intent();
					// GroupPage reads this extra in its onCreate and fails without it.
					intent.putExtra("groups", groups);
					intent.setClass(GroupsPage.this, GroupPage.class);
					GroupsPage.this.startActivity(intent);
					GroupsPage.this.overridePendingTransition(R.anim.zoomin , R.anim.zoomout);
				}
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int location, long l) {
				Groups groups = groupsList.get(location);
				if (groups.isSign()) {
					final AlertDialog alert = new AlertDialog.Builder(GroupsPage.this).create();
					// Shown first so that the dialog's own layout is in place before its window
					// content is replaced below.
					alert.show();
					LinearLayout line = new LinearLayout(GroupsPage.this);
					line.setOrientation(LinearLayout.VERTICAL);
					line.setGravity(Gravity.LEFT);
					// A null or empty field list shows the NULL_DESCRPTION text instead of field
					// lines.
					if (groups.getList() != null && groups.getList().size() > 0) {
						for (Field field : groups.getList()) {
							TextView tv = new TextView(GroupsPage.this);
							tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							tv.setText(field.getName()+" : " + field.getValue());
							tv.setSingleLine(false);
							line.addView(tv);
						}
					} else {
						TextView tv = new TextView(GroupsPage.this);
						tv.setText(R.string.NULL_DESCRPTION);
						tv.setGravity(Gravity.CENTER);
						tv.setSingleLine(false);
						line.addView(tv);
					}
					LinearLayout btnline = new LinearLayout(GroupsPage.this);
					btnline.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
					Button btn = new Button(GroupsPage.this);
					btn.setBackgroundResource(R.drawable.back);
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alert.dismiss();
						}
					});
					btnline.addView(btn);
					line.addView(btnline);
					// The detail view fills the full display width and height.
					alert.getWindow().setContentView(line,new LayoutParams(width, height));
				}
				// 弹出详情后不再触发单击
				return groups.isSign();
			}
		});
		// Routes grid touches to the detector as well, so flings that start over the grid are
		// seen.
		gridView.setOnTouchListener(this);
		line.addView(gridView);
		ImageView introdu = new ImageView(this);
		introdu.setBackgroundResource(R.drawable.dizi);
		line.addView(introdu);
		setContentView(line);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false keeps the grid's own touch handling, so taps and long presses still
		// reach the item listeners.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		// Only a left-to-right swipe acts, where the release x exceeds the press x by more than
		// FLING_MIN_DISTANCE. For example, 50 to 350 gives -300. It finishes this page, opens
		// MasterPage and consumes the fling.
		if ((e1.getX() - e2.getX()) > ConstProp.FLING_MIN_DISTANCE) {
		} else if ((e1.getX() - e2.getX()) < -ConstProp.FLING_MIN_DISTANCE) {
			Intent intent = new Intent();
			intent.setClass(GroupsPage.this, MasterPage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.finish();
			this.startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			return true;
		}
		if ((e1.getY() - e2.getY()) > ConstProp.FLING_MIN_DISTANCE) {
		} else if ((e1.getY() - e2.getY()) < -ConstProp.FLING_MIN_DISTANCE) {
		}
		// Any other fling is reported as not handled.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// Back does the same as the left-to-right swipe: it clears to MasterPage and finishes this
		// page.
		Intent intent = new Intent();
		intent.setClass(this, MasterPage.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.finish();
		this.startActivity(intent);
		this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
}
