/*
 * Shows a live line chart for the first item of the Items passed in the intent. onCreate turns the
 * Items into a request string and connects to the OPC server set in SysConfig. It sends the
 * request once, reads one gb2312 reply line and plots its value, then starts a worker thread. The
 * thread resends the same request every 3 s and posts each reply to the UI thread, where
 * updateResults parses and plots it the same way. The fields content, list, series and pointIndex
 * are shared by these three paths; running stops the worker and updating stops the UI updates.
 */
package yyt.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import yyt.act.base.ExtActivity;
import yyt.common.ConstProp;
import yyt.common.ImageUtil;
import yyt.common.PageUtil;
import yyt.common.SysApp;
import yyt.common.SysConfig;
import yyt.entity.Item;
import yyt.entity.Items;
import yyt.xml.DynDataXmlUtil;

public class ItemPage extends ExtActivity implements Runnable {
	private SysApp sysApp;
	// 用于直接往服务器提交XML
	private String socketRequest;
	private Items items;
	// 动态图
	private GraphicalView chartView;
	// 数据集
	private XYMultipleSeriesDataset xyDataset = new XYMultipleSeriesDataset();
	// 渲染
	private XYMultipleSeriesRenderer xyRenderer = new XYMultipleSeriesRenderer();
	// 点
	private XYSeries series;
	// 下一个点的下标
	private int pointIndex = 0;
	// 点的值 只允许10个 超过10个 从头部移除第一个点的值 再添加一个值 再统一渲染
	private List<Double> list = new ArrayList<Double>();
	private Socket socket;
	private Thread current;
	private BufferedReader in;
	/**
	 * Loop flag for run(); only closeSocketThread clears it, which closeAll and so onDestroy also
	 * reach.
	 */
	private boolean running = true;
	/**
	 * Latest reply line: written by onCreate and by run() on the worker thread, then parsed by
	 * updateResults on the UI thread.
	 */
	private String content = "";
	/**
	 * Gate for updateResults; closeHandlerThread clears it after an exception, and nothing sets it
	 * back.
	 */
	private boolean updating = true;
	/**
	 * Created during construction on the main thread, so updateResults posted from the worker runs
	 * on the main thread, where the chart and dialogs may be touched.
	 */
	private Handler handler = new Handler();

	/**
	 * Used by every error dialog here: finishes this page and returns to ItemsPage with the group
	 * saved in sysApp. CLEAR_TOP removes activities above an existing ItemsPage.
	 */
	DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent();
			intent.putExtra("group", sysApp.getGroup());
			intent.setClass(ItemPage.this, ItemsPage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
		}
	};
	/**
	 * Opens SetAppPage without finishing this page.
	 */
	DialogInterface.OnClickListener backSet = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent();
			intent.setClass(ItemPage.this, SetAppPage.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Must come before setContentView below, because Android rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 拿服务
		sysApp = (SysApp) getApplicationContext();
		// 拿从Group page 传过来的数据
		Intent intent = getIntent();
		// The Items must hold at least one Item; the get(0) below throws on an empty list.
		items = (Items) intent.getSerializableExtra("items");

		// 将需要的数据转换为XML
		PageUtil page = new PageUtil();
		// Built once and reused unchanged for every request, including each one run() sends.
		socketRequest = page.getItemsSocketRequest(items) + "\n";

		// 在Debug中显示转换后的XML
		System.out.println("请求的xml---" + socketRequest);
		// 添加多数据源
		chartView = ChartFactory.getLineChartView(ItemPage.this, xyDataset,
				xyRenderer);
		chartView.setBackgroundResource(ImageUtil.getTheme(sysApp
				.getThemeBg()));
		// 拿数据

		Item i = items.getItemList().get(0);
		// 添加数据点
		series = new XYSeries(i.getName());
		// 添加到数据集中
		xyDataset.addSeries(series);
		// 左方标题
		xyRenderer.setYTitle(i.getName() + "当前值");
		// X轴标签数量
		xyRenderer.setXLabels(1);

		// 各种属性 Start

		// 创建一个Renderer 作为渲染
		XYSeriesRenderer seriesRender = new XYSeriesRenderer();

		// 随机取画笔颜色 按主题背景调整
		Integer color = ConstProp.getListColor().get(
				new Random().nextInt(ConstProp.getListColor().size()));
		// Keeps the line visible on the theme: for example, theme 1 with black gives blue, and
		// theme 2 with red gives black.
		if (sysApp.getThemeBg() == 1 && color == Color.BLACK) {
			color = Color.BLUE;
		} else if (sysApp.getThemeBg() == 2 && color == Color.GREEN) {
			color = Color.GREEN;
		} else if (sysApp.getThemeBg() == 2 && color == Color.RED) {
			color = Color.BLACK;
		}
		seriesRender.setColor(color);
		// 点的形状
		seriesRender.setPointStyle(PointStyle.DIAMOND);
		xyRenderer.addSeriesRenderer(seriesRender);
		// Both axes start at 0, so negative values fall outside the plotted area.
		xyRenderer.setYAxisMin(0);
		xyRenderer.setXAxisMin(0);
		// 各种属性 End

		String title = items.getName();

		setTitle(title);

		setContentView(chartView);
				
		// 全屏
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// 连接OPC数据服务，发送一次请求并读取第一行应答
		try {
			SysConfig sysConfig = sysApp.getSysConfig();
			// The port comes from a config string; a non-numeric port throws
			// NumberFormatException, which lands in the same catch as a failed connection.
			socket = new Socket(sysConfig.getOpcServer(), Integer.parseInt(sysConfig.getOpcPort()));
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "gb2312"));
			socket.getOutputStream().write(socketRequest.getBytes("gb2312"));
			socket.getOutputStream().flush();
			// Only the first reply line is read here; run() reads all later lines.
			content = in.readLine();
		} catch (Exception e) {
			// content stays empty, so the parse below gives the error entry and the XML_ERROR dialog.
			closeSocketThread();
		}

		boolean hasError = false;
		// 把动态XML转成对象
		Items reply = new DynDataXmlUtil(content)
				.getItems().get(0);

		// With no items in the reply, a dialog appears only when an error message is set;
		// otherwise nothing is plotted and no dialog appears.
		if (reply.getItemList() == null || reply.getItemList().size() <= 0) {
			if (reply.getErrorMsg() != null && reply.getErrorMsg().length() > 0) {
				AlertDialog.Builder showDlg = new AlertDialog.Builder(ItemPage.this);
				showDlg.setTitle(R.string.SYSTEM_INFO);
				showDlg.setMessage(R.string.XML_ERROR);
				showDlg.setPositiveButton(R.string.DIALOG_CLOSE, backListener);
				showDlg.show();
			}
		} else {
			// 判断返回的XML有无错误信息
			if (reply.getErrorMsg() != null && reply.getErrorMsg().length() > 0) {
				// 有错误信息即视为出错
				hasError = true;

				AlertDialog.Builder showDlg = new AlertDialog.Builder(ItemPage.this);
				showDlg.setTitle(R.string.SYSTEM_INFO);
				showDlg.setMessage(reply.getErrorMsg());
				showDlg.setPositiveButton(R.string.DIALOG_CLOSE, backListener);
				showDlg.show();
			}
			if (!hasError) {

				// 设定Y轴最大值
				xyRenderer.setYAxisMax(243.0);

				// 拿当前XML里的第一条item信息
				Item item = reply.getItemList().get(0);
				// 拿值
				double value = 0;
				// A null or empty value is parsed as "0.0", and an unparsable value leaves value
				// at 0.
				try {
					value = Double
							.parseDouble((item.getValue() != null && item
									.getValue().length() > 0) ? item.getValue()
									: "0.0");
				} catch (Exception e) {

				}

				// x 轴的个数
				if (series.getItemCount() < 10) {
					list.add(value);
					series.add(pointIndex, value);
				} else {
					// 超过个数 清理
					series.clear();
					pointIndex = 0;

					list.remove(0);
					list.add(value);

					int key = 0;
					for (double d : list) {
						series.add(key, d);
						key++;
					}
				}

				// 下标移动 拟合点
				pointIndex++;
				// 重新渲染Chart
				chartView.repaint();
			}
		}

		// run() asks again every 3 s until closeSocketThread; after a failed connection it ends at once.
		current = new Thread(this);
		current.start();
	}
	
	/*
	 * 表示返回前一页
	 * 
	 * @see yyt.act.base.ExtActivity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Goes to ChartPage with the Items stored in sysApp, not the Items this page received.
		sysApp = (SysApp) getApplicationContext();

		Intent intent = new Intent();
		intent.setClass(this, ChartPage.class);
		intent.putExtra("items", sysApp.getItems());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
	}

	@Override
	public void run() {
		// Loops until closeSocketThread clears running. An IOException or interrupt ends the loop
		// only after the rest of the current pass.
		while (running) {
			// The write and the read happen only while the socket reports connected and the
			// matching stream is not shut down.
			if (socket.isConnected()) {
				/*
				 * 发送请求
				 */
				if (!socket.isOutputShutdown()) {
					try {
						socket.getOutputStream().write(
								socketRequest.getBytes("gb2312"));
						socket.getOutputStream().flush();
					} catch (IOException e) {
						this.closeSocketThread();
					}
				}
				if (!socket.isInputShutdown()) {
					String line = "";
					try {
						// readLine blocks until a line arrives; null at end of stream leaves
						// content as it was and posts nothing.
						if ((line = in.readLine()) != null) {
							content = line;
							handler.post(updateResults);// 更新界面
						}
					} catch (IOException e) {
						this.closeSocketThread();
					}
				}
				/*
				 * 主要负责休眠
				 */
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					this.closeSocketThread();
				}
			}
		}
	}

	// 每次新的信息都在这里处理
	private Runnable updateResults = new Runnable() {
		// Once updating is false after an exception, every later post does nothing.
		public void run() {
			try {
				if (updating) {
					// 动态更新
					boolean hasError = false;
					Items reply = new DynDataXmlUtil(content)
							.getItems().get(0);

					if (reply.getItemList() == null || reply.getItemList().size() <= 0) {
						// Closing here makes the next getOutputStream in run() throw, which clears
						// running and ends the loop.
						socket.close();
						if (reply.getErrorMsg() != null && reply.getErrorMsg().length() > 0) {
							AlertDialog.Builder showDlg = new AlertDialog.Builder(ItemPage.this);
							showDlg.setTitle(R.string.SYSTEM_INFO);
							showDlg.setMessage(R.string.XML_ERROR);
							showDlg.setPositiveButton(R.string.DIALOG_CLOSE, backListener);
							showDlg.show();
						}
					} else {
						// 判断返回的XML有无错误信息
						if (reply.getErrorMsg() != null && reply.getErrorMsg().length() > 0) {
							// 有错误信息即视为出错
							hasError = true;

							AlertDialog.Builder showDlg = new AlertDialog.Builder(ItemPage.this);
							showDlg.setTitle(R.string.SYSTEM_INFO);
							showDlg.setMessage(reply.getErrorMsg());
							showDlg.setPositiveButton(R.string.DIALOG_CLOSE, backListener);
							showDlg.show();
						}
						if (!hasError) {

							// 取设定的最大值
							xyRenderer.setYAxisMax(reply.getItemList().get(0)
									.getMaxValue().intValue());

							// 拿当前XML里的第一条item信息
							Item item = reply.getItemList().get(0);
							// 拿值
							double value = 0;
							try {
								value = Double
										.parseDouble((item.getValue() != null && item
												.getValue().length() > 0) ? item
												.getValue() : "0.0");
							} catch (Exception e) {

							}

							// x 轴的个数
							if (series.getItemCount() < 10) {
								list.add(value);
								series.add(pointIndex, value);
							} else {
								// 超过个数 清理
								series.clear();
								pointIndex = 0;

								list.remove(0);
								list.add(value);

								int key = 0;
								for (double d : list) {
									series.add(key, d);
									key++;
								}
							}

							// 下标移动 拟合点
							pointIndex++;
							// 重新渲染Chart
							chartView.repaint();
						}
					}
					
				}
			} catch (Exception e) {
				// 更新错误了就结束Handler
				closeHandlerThread();

				new AlertDialog.Builder(ItemPage.this).setTitle(R.string.SYSTEM_INFO)
						.setMessage(R.string.NET_ERRORMSG).setPositiveButton(
								R.string.DIALOG_CLOSE, backListener).show();
			}
		}
	};

	/**
	 * Stops the loop, then closes the socket. Closing also makes a readLine blocked in run()
	 * throw, so the worker can reach its loop test.
	 */
	public void closeAll() {
		closeSocketThread();
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
	}

	public void closeSocketThread() {
		running = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs closeAll, so the worker and the socket do not outlive this page.
		closeAll();
	}

	public void closeHandlerThread() {
		updating = false;
	}
}
