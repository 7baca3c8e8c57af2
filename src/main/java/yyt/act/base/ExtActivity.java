/*
 * A base activity whose options menu has a single BACK item. Choosing it closes the current page
 * and returns to MasterPage, clearing any activities above it.
 */
package yyt.act.base;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import yyt.act.MasterPage;
import yyt.act.R;

public class ExtActivity extends Activity{

    public static final int BACK = Menu.FIRST;
	
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, BACK, 0, getResources().getString(R.string.BACK))
		.setIcon(android.R.drawable.ic_menu_close_clear_cancel);

		return super.onCreateOptionsMenu(menu);
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		switch (item.getItemId()) {
		case BACK:
			Intent intent = new Intent();
			intent.setClass(ExtActivity.this, MasterPage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(intent);
			flag = true;
			break;
		}
		// Returns false for any item other than BACK, so other handlers may still process it.
		return flag;
	}
}
