/*
 * A base activity that requests a custom title bar and sets its theme before loading the main
 * layout, then puts custom_title into that bar; the feature request must come before
 * setContentView.
 */
package yyt.act.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import yyt.act.R;

public class CustomTitle extends Activity {

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		//使用自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.titleTheme);
		setContentView(R.layout.main);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
	}
	
}
