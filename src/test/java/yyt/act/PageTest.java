package yyt.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import yyt.StartApp;
import yyt.common.SysApp;
import yyt.common.SysConfig;
import yyt.xml.StaticXML;

/**
 * Runs pages as Android joins them: the host hands bindService the service's binder, and each next
 * page is built from the Intent that the page before started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PageTest {

	protected SysApp app;

	@Before
	public void host() {
		app = (SysApp) RuntimeEnvironment.getApplication();
		StartApp.handOverBinder(app);
		StaticXML.initData();
		SysConfig config = new SysConfig();
		config.setOrgId("0001");
		config.setOpcServer("127.0.0.1");
		config.setServerPort("");
		config.setFontSize("");
		app.setSysConfig(config);
	}

	protected Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Builds the page that the last started Intent names, from that Intent. */
	protected Activity openNext() throws Exception {
		return open(next());
	}

	protected Activity open(Intent intent) throws Exception {
		Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(page, intent).setup().get();
		idle();
		return activity;
	}

	protected MasterPage master() {
		MasterPage master = Robolectric.buildActivity(MasterPage.class).setup().get();
		idle();
		return master;
	}

	protected GroupsPage groupsPage() throws Exception {
		master().onFling(touch(300), touch(100), 0, 0);
		return (GroupsPage) openNext();
	}

	/** Taps a cell of the page's grid or list and builds the page that the tap started. */
	protected Activity tap(Activity page, int position) throws Exception {
		views(root(page), AdapterView.class).get(0).performItemClick(null, position, position);
		return openNext();
	}

	/** The page of the chart buttons of an items, reached from the overview through the grids. */
	protected ChartPage chartPage(int groups, int group, int items) throws Exception {
		return (ChartPage) tap(tap(tap(groupsPage(), groups), group), items);
	}

	protected static boolean longPress(Activity page, int position) {
		AdapterView<?> grid = views(root(page), AdapterView.class).get(0);
		return grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
	}

	/** The series that ItemPage's chart draws. */
	protected static XYSeries series(ItemPage page) throws Exception {
		Field series = ItemPage.class.getDeclaredField("series");
		series.setAccessible(true);
		return (XYSeries) series.get(page);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static MotionEvent touch(float x) {
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0);
	}

	protected static View dialogView() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
	}

	protected static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		for (TextView tv : views(view, TextView.class)) {
			texts.add(tv.getText().toString());
		}
		return texts;
	}

	protected static <T extends View> List<T> views(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}
}
