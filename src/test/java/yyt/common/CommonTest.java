/*
 * Checks the PageUtil request builders, how PageUtil loads the saved config, and the image and
 * theme lookups in ImageUtil. The expected strings show the exact format: the group request
 * carries the items' pic attribute, while the items request leaves pic out and puts a space before
 * "/>".
 */
package yyt.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yyt.act.R;
import yyt.entity.Group;
import yyt.entity.Item;
import yyt.entity.Items;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	@Test
	public void requestsListEveryItemServerName() {
		Item item = new Item();
		item.setItemServerName("S1");
		Items items = new Items();
		items.setName("I");
		items.setPic("p");
		items.setGroupName("g");
		items.setOrgId("7");
		items.getItemList().add(item);
		Group group = new Group();
		group.setName("g");
		group.setOrgId("7");
		group.getItemsList().add(items);
		PageUtil page = new PageUtil();
		assertEquals("<?xml version='1.0' encoding='utf-8'?><group name='g' orgId='7'><items name='I' pic='p'>"
				+ "<item itemServerName='S1' value='' time='' status=''/></items></group>", page.getGroupSocketRequest(group));
		assertEquals("<?xml version='1.0' encoding='utf-8'?><group name='g' orgId='7'><items name='I'>"
				+ "<item itemServerName='S1' value='' time='' status='' /></items></group>", page.getItemsSocketRequest(items));
	}

	@Test
	public void missingOrForeignSysfileGivesNoConfig() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertNull(new PageUtil().getSysConfig(context));
		try (OutputStream out = context.openFileOutput("sysfile", Context.MODE_PRIVATE)) {
			out.write("not a config".getBytes());
		}
		assertNull(new PageUtil().getSysConfig(context));
	}

	@Test
	public void imagesAndThemesFallBackToDefaults() {
		assertEquals(R.drawable.kt_b, ImageUtil.getImage("kt_b"));
		assertEquals(R.drawable.icon, ImageUtil.getImage(null));
		assertEquals(R.drawable.icon, ImageUtil.getImage(" "));
		assertEquals(R.drawable.icon, ImageUtil.getImage("none"));
		int[] themes = { R.drawable.master_background1, R.drawable.master_background1, R.drawable.master_background2,
				R.drawable.master_background3, R.drawable.master_background4, R.drawable.master_background1 };
		for (int theme = 0; theme <= 5; theme++) {
			assertEquals(themes[theme], ImageUtil.getTheme(theme));
		}
	}
}
