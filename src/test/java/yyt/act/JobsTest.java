/*
 * Each test starts from PageTest's host setup: the binder is handed over, the static XML is
 * loaded, and a config with org 0001 is set. It then drives a page through clicks, flings, menu
 * items or long presses. It reads the Intent that page started and builds the next page from that
 * Intent, so each page sees only what the page before passed on. Data comes from StaticXML, and
 * for the live chart from an OpcPeer on 127.0.0.1.
 */
package yyt.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import yyt.act.base.CustomTitle;
import yyt.common.PageUtil;
import yyt.entity.Group;
import yyt.entity.Groups;
import yyt.entity.Items;
import yyt.xml.StaticXML;

/** One test a job of the app, each page reached as the app reaches it. */
public class JobsTest extends PageTest {

	static void fill(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	static String field(Activity page, int id) {
		return ((EditText) page.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the resource id the view's background was created from, so themes are compared by
	 * resource and not by pixels.
	 */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void settingsAreSavedAndReadBackNextTime() throws Exception {
		// Clearing the cached config makes SetAppPage start from stored settings. The second clear
		// at the end shows that the values were saved and read back, not just kept in memory.
		app.setSysConfig(null);
		SetAppPage page = Robolectric.buildActivity(SetAppPage.class).setup().get();
		fill(page, R.id.userID, "u1");
		fill(page, R.id.serverUrl, "http://127.0.0.1:8080/");
		fill(page, R.id.serverProt, "8080");
		fill(page, R.id.orgID, "0001");
		fill(page, R.id.opcServer, "127.0.0.1");
		fill(page, R.id.opcProt, "9300");
		fill(page, R.id.fontSize, "3");
		page.findViewById(R.id.submit).performClick();
		assertEquals(SummaryPage.class.getName(), next().getComponent().getClassName());
		assertEquals("http://127.0.0.1:8080", app.getSysConfig().getServerUrl());
		assertEquals("9300", new PageUtil().getSysConfig(app).getOpcPort());

		app.setSysConfig(null);
		SetAppPage again = Robolectric.buildActivity(SetAppPage.class).setup().get();
		assertEquals("http://127.0.0.1:8080", field(again, R.id.serverUrl));
		// Joining six fields into one string lets a single failure message show them all.
		assertEquals("u1 8080 0001 127.0.0.1 9300 3", field(again, R.id.userID) + " " + field(again, R.id.serverProt) + " "
				+ field(again, R.id.orgID) + " " + field(again, R.id.opcServer) + " " + field(again, R.id.opcProt) + " "
				+ field(again, R.id.fontSize));
	}

	@Test
	public void splashLoadsTheDataAndOpensTheOverviewAfterThreeSeconds() throws Exception {
		// With the map emptied, finding "mainXml" afterwards shows that the splash page loads the
		// data itself.
		StaticXML.hasMap.clear();
		SummaryPage splash = Robolectric.buildActivity(SummaryPage.class).setup().get();
		assertEquals(R.drawable.welcome, shadowOf(views(root(splash), ImageView.class).get(0).getDrawable()).getCreatedFromResId());
		assertTrue(StaticXML.hasMap.containsKey("mainXml"));
		assertNull(next());
		Intent intent = null;
		// The delay runs on real time, so the loop sleeps and idles the main looper until an
		// Intent appears, giving up after six seconds.
		for (long end = System.currentTimeMillis() + 6000; intent == null && System.currentTimeMillis() < end; intent = next()) {
			Thread.sleep(100);
			idle();
		}
		assertTrue(splash.isFinishing());
		assertTrue(open(intent) instanceof MasterPage);
	}

	@Test
	public void overviewShowsButtonsColumnsAndTheBoundServiceValues() throws Exception {
		MasterPage master = master();
		List<Button> buttons = views(root(master), Button.class);
		// Four buttons, one for each imagelist element of mainXml; button 1 is UPS, whose scene is
		// ups_scen.
		assertEquals(4, buttons.size());
		buttons.get(1).performClick();
		ImageSwitcher switcher = views(root(master), ImageSwitcher.class).get(0);
		assertEquals(R.drawable.ups_scen, shadowOf(((ImageView) switcher.getCurrentView()).getDrawable()).getCreatedFromResId());
		String texts = texts(root(master)).toString();
		// After the buttons, the texts are each column name followed by its values from
		// mainDynXml, in showlist order.
		assertTrue(texts, texts.endsWith("空调, 31, 45, UPS, 220, 湿度, 48, 烟感, 正常]"));
		assertEquals(app.getOpcEntity().getShowListField().size(), 4);

		// This fling runs rightward from x 100 to x 300, while groupsPage() flings leftward; both
		// open GroupsPage.
		assertTrue(master.onFling(touch(100), touch(300), 0, 0));
		assertEquals(GroupsPage.class.getName(), next().getComponent().getClassName());
		// Leaving by the fling unbinds once, and the back press adds no unbinding. A second
		// overview left through menu item 1 and then destroyed brings the count to two.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		master.onBackPressed();
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		ActivityController<MasterPage> exit = Robolectric.buildActivity(MasterPage.class).setup();
		shadowOf(exit.get()).clickMenuItem(1);
		assertTrue(exit.get().isFinishing());
		exit.destroy();
		assertEquals(2, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void overviewMenuChangesTheThemeAndShowsTheContact() throws Exception {
		MasterPage master = master();
		View line = ((ViewGroup) master.findViewById(android.R.id.content)).getChildAt(0);
		// The first child of the content view starts with theme 1's background.
		assertEquals(R.drawable.master_background1, background(line));
		// Menu item 2 opens a dialog whose gallery offers the four themes.
		shadowOf(master).clickMenuItem(2);
		Gallery gallery = views(dialogView(), Gallery.class).get(0);
		assertEquals(4, gallery.getAdapter().getCount());
		// Picking position 2 stores theme 3, switches the background to master_background3 and
		// closes the dialog.
		gallery.performItemClick(null, 2, 2);
		idle();
		assertEquals(3, (int) app.getThemeBg());
		assertEquals(R.drawable.master_background3, background(line));
		assertNull(dialogView());

		// Menu item 3 shows the contact text; the back press that follows finishes the overview
		// and unbinds once.
		shadowOf(master).clickMenuItem(3);
		assertTrue(texts(dialogView()).contains(master.getString(R.string.DEDECMS)));
		master.onBackPressed();
		assertTrue(master.isFinishing());
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void groupsGridOpensAGroupsAndShowsItsFields() throws Exception {
		GroupsPage page = groupsPage();
		// The grid counts 12 cells, more than the two groups elements of mainXml.
		assertEquals(12, views(root(page), GridView.class).get(0).getAdapter().getCount());
		// Cell 0 opens GroupPage, carrying the 动力 group set as the "groups" extra.
		GroupPage next = (GroupPage) tap(page, 0);
		assertEquals("动力", ((Groups) next.getIntent().getSerializableExtra("groups")).getName());
		// A long press on cell 0 shows a dialog listing that set's extra fields as "name : value".
		assertTrue(longPress(page, 0));
		assertTrue(texts(dialogView()).contains("负责人 : 张工"));
		// Both the rightward fling and the back press start MasterPage through an Intent.
		assertTrue(page.onFling(touch(100), touch(300), 0, 0));
		assertEquals(MasterPage.class.getName(), next().getComponent().getClassName());
		page.onBackPressed();
		assertEquals(MasterPage.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void groupGridOpensAGroupAndShowsItsFields() throws Exception {
		// Inside 动力, the grid shows its two groups, 1#UPS and 配电柜.
		GroupPage page = (GroupPage) tap(groupsPage(), 0);
		assertTrue(texts(root(page)).containsAll(List.of("1#UPS", "配电柜")));
		// Cell 1 opens ItemsPage for 配电柜; a long press on cell 0 shows the 型号 field of 1#UPS.
		ItemsPage next = (ItemsPage) tap(page, 1);
		assertEquals("配电柜", ((Group) next.getIntent().getSerializableExtra("group")).getName());
		assertTrue(longPress(page, 0));
		assertTrue(texts(dialogView()).contains("型号 : 20kVA"));
		page.onBackPressed();
		assertEquals(GroupsPage.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void itemListShowsTheGroupsValuesWithTheAlarmColour() throws Exception {
		// Group set 1 is 环境 and its group 0 is 1#空调, so this is that group's item list.
		ItemsPage page = (ItemsPage) tap(tap(groupsPage(), 1), 0);
		TextView alarm = null;
		for (TextView tv : views(root(page), TextView.class)) {
			// The row 回风温度 : 31 exceeds its max of 28 and must be red; 回风湿度 : 45 lies within 30 to
			// 70 and must not be.
			alarm = tv.getText().toString().equals("回风温度 : 31") ? tv : alarm;
			if (tv.getText().toString().equals("回风湿度 : 45")) {
				assertTrue(tv.getCurrentTextColor() != Color.RED);
			}
		}
		assertEquals(Color.RED, alarm.getCurrentTextColor());
		// An empty font size leaves the default text size unchanged.
		assertEquals(new TextView(page).getTextSize(), alarm.getTextSize(), 0);
		// After the font size is set to 9, reopening the page from the same Intent shows the rows
		// at 9sp.
		app.getSysConfig().setFontSize("9");
		TextView row = views(root(open(page.getIntent())), TextView.class).get(1);
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, page.getResources().getDisplayMetrics()), row.getTextSize(), 0);
		// Row 0 opens ChartPage with 空调运行 as the "items" extra; back returns to GroupPage.
		ChartPage next = (ChartPage) tap(page, 0);
		assertEquals("空调运行", ((Items) next.getIntent().getSerializableExtra("items")).getName());
		page.onBackPressed();
		assertEquals(GroupPage.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void chartPageHasAButtonPerChartableItem() throws Exception {
		// Path 0, 0, 0 leads through 动力 and 1#UPS to UPS输入, where only 输入电压 is marked for a chart.
		ChartPage page = chartPage(0, 0, 0);
		List<Button> buttons = views(root(page), Button.class);
		assertEquals(List.of("输入电压图表"), texts(root(page)).subList(1, 2));
		assertEquals(1, buttons.size());
		// Pressing the button sends an Items that holds only UPS1-VI.
		buttons.get(0).performClick();
		Items items = (Items) next().getSerializableExtra("items");
		assertEquals("UPS1-VI", items.getItemList().get(0).getItemServerName());
		assertEquals(1, items.getItemList().size());
		// Back carries the parent group 1#UPS on to GroupPage.
		page.onBackPressed();
		assertEquals("1#UPS", ((Group) next().getSerializableExtra("group")).getName());
	}

	@Test
	public void itemChartPlotsTheServersValuesEveryThreeSeconds() throws Exception {
		// The peer answers request n with value 20 + n, so the points plotted should be 20, 21, 22
		// in order.
		try (OpcPeer peer = new OpcPeer(n -> OpcPeer.value(20 + n))) {
			// Setting the OPC port makes the app connect to the peer's free port.
			app.getSysConfig().setOpcPort(peer.port());
			// Path 1, 0, 0 reaches 空调运行, and its first chart button is for KT1-T.
			ChartPage chart = chartPage(1, 0, 0);
			views(root(chart), Button.class).get(0).performClick();
			ItemPage page = (ItemPage) openNext();
			assertEquals(1, views(root(page), GraphicalView.class).size());
			assertEquals(20.0, series(page).getY(0), 0);
			// The page asks again on a real-time timer, so the loop waits up to eight seconds for
			// three points.
			for (long end = System.currentTimeMillis() + 8000; series(page).getItemCount() < 3 && System.currentTimeMillis() < end;) {
				Thread.sleep(100);
				idle();
			}
			assertEquals(3, series(page).getItemCount());
			// The third point, 22, is the reply to request 2.
			assertEquals(22.0, series(page).getY(2), 0);
			// The first request sent to the peer names KT1-T.
			assertTrue(peer.requests.get(0).contains("itemServerName='KT1-T'"));
			page.closeAll();
			page.onBackPressed();
			assertEquals(ChartPage.class.getName(), next().getComponent().getClassName());
		}
	}

	@Test
	public void customTitleShowsMainUnderTheCustomTitleBar() {
		CustomTitle page = Robolectric.buildActivity(CustomTitle.class).setup().get();
		assertTrue(texts(root(page)).containsAll(List.of(page.getString(R.string.app_name), page.getString(R.string.TITLE))));
	}
}
