/*
 * Welcome screen. It loads the StaticXML data, shows the welcome image centered on the theme
 * background, and starts a thread that waits three seconds and then replaces this page with
 * MasterPage.
 */
package yyt.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import yyt.act.base.TitieNullActivity;
import yyt.common.ImageUtil;
import yyt.common.SysApp;
import yyt.xml.StaticXML;

public class SummaryPage extends TitieNullActivity implements Runnable{
	
	private SysApp sysApp;
	/**
	 * Delay thread, kept so onDestroy can interrupt it.
	 */
	private Thread current; 
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		//初始化系统参数
		StaticXML.initData();
		//初始化application对象
		sysApp = (SysApp)getApplicationContext();
		LinearLayout ll = new LinearLayout(this);
		ll.setBackgroundResource(ImageUtil.getTheme(sysApp.getThemeBg()));
		ll.setGravity(Gravity.CENTER);
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.welcome);
		ll.addView(imageView);
		setContentView(ll);
		// Started last, after the layout is set, so the image is on screen during the wait.
		current = new Thread(this);
		current.start();
	}

	public void run() {
		try {
			Thread.sleep(3000);
			Intent intent = new Intent();
			intent.setClass(SummaryPage.this, MasterPage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Finishing before starting MasterPage keeps the welcome page out of the back stack.
			finish();
			startActivity(intent);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/** 三秒内离开欢迎页, 不再打开主页面 */
	@Override
	protected void onDestroy() {
		current.interrupt();
		super.onDestroy();
	}
}
