/*
 * Shows the Group entries of one Groups set, passed in under "groups", as a grid with a fixed
 * number of cells. A tap on a real cell opens ItemsPage for that group. A long press shows the
 * group's fields in a full-screen dialog. A left-to-right swipe or the back key returns to
 * GroupsPage. Touches on the grid and on the activity both feed one GestureDetector, whose
 * callbacks on this class decide which gestures act. Cells whose sign flag is false are
 * placeholders that ignore taps and long presses.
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
import yyt.component.ExtGroupAdapter;
import yyt.entity.Field;
import yyt.entity.Group;
import yyt.entity.Groups;

public class GroupPage extends ExtActivity implements OnGestureListener,
		OnTouchListener {
	private SysApp sysApp;
	private Groups groups;
	/**
	 * Receives touches through onTouch and onTouchEvent and calls back into this activity's
	 * OnGestureListener methods.
	 */
	private GestureDetector detector;
	/**
	 * Grid contents after trimming or padding; the listeners look up cells by grid position in
	 * this list, so it must match what the adapter was given.
	 */
	private List<Group> groupList;
	/**
	 * Display size in pixels, read in onCreate and used for the grid height and the detail dialog
	 * size.
	 */
	private int width;
	private int height;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		sysApp = (SysApp) this.getApplicationContext();
		detector = new GestureDetector(this);
		Intent intent = this.getIntent();
		LinearLayout line = new LinearLayout(this);
		line.setBackgroundResource(ImageUtil.getTheme(sysApp.getThemeBg()));
		line.setOrientation(LinearLayout.VERTICAL);
		line.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		LinearLayout titleLine = new LinearLayout(this);
		titleLine.setBackgroundResource(R.drawable.title);
		titleLine.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		titleLine.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		TextView tv = new TextView(this);
		tv.setText(R.string.TITLE);
		titleLine.addView(tv);
		line.addView(titleLine);
		Display display = this.getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		GridView gridView = new GridView(this);
		gridView.setNumColumns(ConstProp.SHOWLIST_NUMCOLUMNS);
		// The grid takes 90% of the display height, e.g. 720 of 800 pixels, leaving the rest to
		// the title bar and the image below.
		gridView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int) (height * 0.9)));
		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(this, R.anim.layout_grid_fade);
		gridView.setLayoutAnimation(controller);
		// Put here by GroupsPage on a tap; a missing extra makes the next line fail.
		groups = (Groups) intent.getSerializableExtra("groups");
		this.groupList = groups.getGroupList();
		// The grid ends with exactly GRID_MAXNUM cells: a longer list becomes a view of its first
		// GRID_MAXNUM entries, a shorter one is filled up, and an equal one gets zero
		// placeholders. With a limit of 12, a list of 9 would get 3 placeholders.
		if (groupList.size() > ConstProp.GRID_MAXNUM) {
			this.groupList = groupList.subList(0, ConstProp.GRID_MAXNUM);
		} else {
			// pad the grid with empty placeholder cells
			int c = ConstProp.GRID_MAXNUM - groupList.size();
			for (int i = 0; i < c; i++) {
				Group group = new Group();
				group.setSign(false);
				groupList.add(group);
			}
		}

		gridView.setAdapter(new ExtGroupAdapter(this, groupList));
		gridView.setPadding(0, 10, 0, 0);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int location, long l) {
				// Stores the whole set in SysApp on every tap, placeholder or not, before deciding
				// whether to navigate.
				sysApp.setGroups(groups);
				Group group = groupList.get(location);
				// Placeholder cells have sign false, so tapping them does nothing.
				if (group.isSign()) {
					Intent intent = new Intent();
					intent.setClass(GroupPage.this, ItemsPage.class);
					intent.putExtra("group", group);
					GroupPage.this.startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			}
		});
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView,
					View view, int location, long l) {
				Group group = groupList.get(location);
				if (group.isSign()) {
					final AlertDialog alert = new AlertDialog.Builder(
							GroupPage.this).create();
					// Shown before its window content is replaced, since the dialog installs its
					// own layout when first shown.
					alert.show();
					LinearLayout line = new LinearLayout(GroupPage.this);
					line.setOrientation(LinearLayout.VERTICAL);
					line.setGravity(Gravity.CLIP_VERTICAL | Gravity.LEFT);
					// A null or empty field list shows the NULL_DESCRPTION text instead of field
					// lines.
					if (group.getList() != null && group.getList().size() > 0) {
						for (Field field : group.getList()) {
							TextView tv = new TextView(GroupPage.this);
							tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
							tv.setText(field.getName() + " : " + field.getValue());
							tv.setSingleLine(false);
							line.addView(tv);
						}
					} else {
						TextView tv = new TextView(GroupPage.this);
						tv.setText(R.string.NULL_DESCRPTION);
						tv.setGravity(Gravity.CENTER);
						tv.setSingleLine(false);
						line.addView(tv);
					}
					LinearLayout btnline = new LinearLayout(GroupPage.this);
					btnline.setGravity(Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL);
					Button btn = new Button(GroupPage.this);
					btn.setBackgroundResource(R.drawable.back);
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alert.dismiss();
						}
					});
					btnline.addView(btn);
					line.addView(btnline);
					// Sizes the dialog content to the full display width and height.
					alert.getWindow().setContentView(line,
							new LayoutParams(width, height));
				}
				// 弹出详情后不再触发单击
				return group.isSign();
			}
		});
		// Without this, flings that start over the grid would never reach the detector.
		gridView.setOnTouchListener(this);
		line.addView(gridView);
		ImageView introdu = new ImageView(this);
		introdu.setBackgroundResource(R.drawable.dizi);
		line.addView(introdu);
		this.setContentView(line);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On a touch-down the detector returns false because onDown does, so the grid still
		// handles taps and long presses itself.
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Worked case: a press at x 100 released at x 400 gives -300, which opens GroupsPage when
		// FLING_MIN_DISTANCE is under 300. Only this left-to-right swipe acts and consumes the
		// fling.
		if ((e1.getX() - e2.getX()) > ConstProp.FLING_MIN_DISTANCE) {
		} else if ((e1.getX() - e2.getX()) < -ConstProp.FLING_MIN_DISTANCE) {
			Intent intent = new Intent();
			intent.setClass(this, GroupsPage.class);
			// CLEAR_TOP removes the activities above an existing GroupsPage in the task instead of
			// stacking another page on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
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
	public void onBackPressed() {
		// Back goes to GroupsPage the same way as the swipe, but finishes this activity explicitly
		// first.
		Intent intent = new Intent();
		intent.setClass(this, GroupsPage.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.finish();
		this.startActivity(intent);
		this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

}
