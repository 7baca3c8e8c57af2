/*
 * Shows a settings form for the user id, server URL and port, org id, OPC server and port, and
 * font size, and fills it from the SysConfig cached on the application object or, when none is
 * cached, from the one PageUtil loads. On submit or Back, check() must pass before anything is
 * saved. A new SysConfig is then built from the trimmed fields, set on the application object,
 * serialized to the private file "sysfile", and SummaryPage is opened. A watcher on the font size
 * field clears any value outside 1–9.
 */
package yyt.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yyt.common.ImageUtil;
import yyt.common.PageUtil;
import yyt.common.SysApp;
import yyt.common.SysConfig;

public class SetAppPage extends Activity{
	
	/**
	 * Application object shared by the pages; it holds the current SysConfig and the theme
	 * background.
	 */
	private SysApp sysApp;
	
	EditText  userId;
	EditText  serverPort;
	EditText  opcPort;
	EditText  opcServer;
	AutoCompleteTextView serverUrl;
	EditText  orgId;
	EditText  fontSize;
	Button submit;
	public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        //去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setapp); 
        sysApp = (SysApp)getApplicationContext();
        userId = (EditText)findViewById(R.id.userID);
        serverPort = (EditText)findViewById(R.id.serverProt);
        opcPort = (EditText)findViewById(R.id.opcProt);
        opcServer = (EditText)findViewById(R.id.opcServer);
        serverUrl = (AutoCompleteTextView)findViewById(R.id.serverUrl);
        
        String[] url = {"http://","http://www."};
        ArrayAdapter<String> ap=new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, url);
        serverUrl.setAdapter(ap);
        
        orgId = (EditText)findViewById(R.id.orgID);
        orgId.setInputType(InputType.TYPE_CLASS_NUMBER);
        fontSize = (EditText)findViewById(R.id.fontSize);
        fontSize.setInputType(InputType.TYPE_CLASS_NUMBER);
        fontSize.addTextChangedListener(textWatcher);
        
        // Only the source of the config differs between the two branches. When it is loaded from
        // storage, an empty font size shows "2"; in the cached branch it stays empty.
        if(sysApp.getSysConfig()==null){
         SysConfig sysConfig = new PageUtil().getSysConfig(this);
         if(sysConfig != null){
	         String tmpUser = sysConfig.getUserId();
	         userId.setText((tmpUser!=null) && (tmpUser.length()>0)?tmpUser:"");
	         String tmpUrl = sysConfig.getServerUrl();
	         serverUrl.setText((tmpUrl!=null) && (tmpUrl.length()>0)?tmpUrl:"");
	         String tmpServerPort = sysConfig.getServerPort().trim();
	         serverPort.setText((tmpServerPort!=null) && (tmpServerPort.length()>0)?tmpServerPort:"");
	         String tmpOrg = sysConfig.getOrgId().toString();
	         orgId.setText((tmpOrg!=null) && (tmpOrg.length()>0)?tmpOrg:"");
	         String tmpfontSize = sysConfig.getFontSize().toString();
	         fontSize.setText((tmpfontSize != null) && (tmpfontSize.length() > 0) ? tmpfontSize : "2");
	         String tmpOpcServer = sysConfig.getOpcServer().trim();
	         opcServer.setText((tmpOpcServer!=null) && (tmpOpcServer.length()>0)?tmpOpcServer:"");
	         String tmpOpcPort = sysConfig.getOpcPort().trim();
	         opcPort.setText((tmpOpcPort!=null) && (tmpOpcPort.length()>0)?tmpOpcPort:"");
         }
        }else{
         SysConfig sysConfig = sysApp.getSysConfig();
         if(sysConfig != null){
	         String tmpUser = sysConfig.getUserId();
	         userId.setText((tmpUser!=null) && (tmpUser.length()>0)?tmpUser:"");
	         String tmpUrl = sysConfig.getServerUrl();
	         serverUrl.setText((tmpUrl!=null) && (tmpUrl.length()>0)?tmpUrl:"");
	         String tmpServerPort = sysConfig.getServerPort().trim();
	         serverPort.setText((tmpServerPort!=null) && (tmpServerPort.length()>0)?tmpServerPort:"");
	         String tmpOrg = sysConfig.getOrgId().toString();
	         orgId.setText((tmpOrg!=null) && (tmpOrg.length()>0)?tmpOrg:"");
	         String tmpfontSize = sysConfig.getFontSize().toString();
	         fontSize.setText((tmpfontSize != null) && (tmpfontSize.length() > 0) ? tmpfontSize: "");
	         String tmpOpcServer = sysConfig.getOpcServer().trim();
	         opcServer.setText((tmpOpcServer!=null) && (tmpOpcServer.length()>0)?tmpOpcServer:"");
	         String tmpOpcPort = sysConfig.getOpcPort().trim();
	         opcPort.setText((tmpOpcPort!=null) && (tmpOpcPort.length()>0)?tmpOpcPort:"");
         }
        }
        submit = (Button)findViewById(R.id.submit);
        // The save steps here are the same as in onBackPressed, so a change to one usually needs
        // the same change in the other.
        submit.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if(check()){
					SysConfig sysConfig = new SysConfig();
					sysConfig.setUserId(userId.getText().toString().trim());
					sysConfig.setOpcServer(opcServer.getText().toString().trim());
					sysConfig.setOpcPort(opcPort.getText().toString().trim());
					sysConfig.setServerPort(serverPort.getText().toString().trim());
					sysConfig.setOrgId(orgId.getText().toString().trim());
					sysConfig.setFontSize(fontSize.getText().toString().trim());
					
					String url = serverUrl.getText().toString().trim();
					if(url.endsWith("/")){
						sysConfig.setServerUrl(url.substring(0,url.length() - 1));
					}else{
						sysConfig.setServerUrl(url);
					}
					
					// The application copy is set before the file write, so it holds the new
					// values even if writing fails.
					sysApp.setSysConfig(sysConfig);
					try (OutputStream out = openFileOutput("sysfile",MODE_PRIVATE);
							ObjectOutputStream obo = new ObjectOutputStream(out)) {
						obo.writeObject(sysConfig);
						obo.flush();
					} catch (Exception e) {
						// On a write failure the page is finished, but the code below still runs
						// and opens SummaryPage.
						finish();
					} 
					Intent intent = new Intent();
					intent.setClass(SetAppPage.this, SummaryPage.class);
					// With CLEAR_TOP, an existing SummaryPage in the task has the activities above
					// it, this one included, removed.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					//设置渐入渐出效果
					overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
				}
			}
        	
        });
        
        LinearLayout line = (LinearLayout)findViewById(R.id.setline);
        line.setBackgroundResource(ImageUtil.getTheme(sysApp.getThemeBg()));
        //隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	//按空值校验
	public boolean check(){
		// Fields are tested in a fixed order and only the first empty one gets a dialog. User id,
		// server port and font size may be left empty.
		boolean flag = true;
		if(serverUrl.getText().toString().trim().length() == 0){
			new AlertDialog.Builder(this) 
			.setTitle(R.string.SYSTEM_INFO) 
			.setMessage(R.string.NULL_SERVER) 
			.setPositiveButton(R.string.DIALOG_CLOSE, null) 
			.show();
			flag = false;
		}else if(orgId.getText().toString().trim().length() == 0){
			new AlertDialog.Builder(this) 
			.setTitle(R.string.SYSTEM_INFO) 
			.setMessage(R.string.NULL_ORGID) 
			.setPositiveButton(R.string.DIALOG_CLOSE, null) 
			.show();
			flag = false;
		}else if(opcServer.getText().toString().trim().length() == 0){
			new AlertDialog.Builder(this) 
			.setTitle(R.string.SYSTEM_INFO) 
			.setMessage(R.string.NULL_OPCSERVER) 
			.setPositiveButton(R.string.DIALOG_CLOSE, null) 
			.show();
			flag = false;
		}else if(opcPort.getText().toString().trim().length() == 0){
			new AlertDialog.Builder(this) 
			.setTitle(R.string.SYSTEM_INFO) 
			.setMessage(R.string.NULL_OPCPROT) 
			.setPositiveButton(R.string.DIALOG_CLOSE, null) 
			.show();
			flag = false;
		}
		return flag;
	}
	
	/**
	 * super is never called, so Back never just closes the page: when check() fails the dialog is
	 * shown and the page stays, and when it passes the values are saved and SummaryPage opens.
	 */
	@Override 
	 public void onBackPressed() {
			if(check()){
				SysConfig sysConfig = new SysConfig();
				sysConfig.setUserId(userId.getText().toString().trim());
				sysConfig.setOpcServer(opcServer.getText().toString().trim());
				sysConfig.setOpcPort(opcPort.getText().toString().trim());
				sysConfig.setServerPort(serverPort.getText().toString().trim());
				sysConfig.setOrgId(orgId.getText().toString().trim());
				sysConfig.setFontSize(fontSize.getText().toString().trim());
				
				String url = serverUrl.getText().toString().trim();
				if(url.endsWith("/")){
					sysConfig.setServerUrl(url.substring(0,url.length() - 1));
				}else{
					sysConfig.setServerUrl(url);
				}
				
				sysApp.setSysConfig(sysConfig);
				try (OutputStream out = openFileOutput("sysfile",MODE_PRIVATE);
						ObjectOutputStream obo = new ObjectOutputStream(out)) {
					obo.writeObject(sysConfig);
					obo.flush();
				} catch (Exception e) {
					finish();
				} 
				Intent intent = new Intent();
				intent.setClass(SetAppPage.this, SummaryPage.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				//设置渐入渐出效果
				overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
			}
	 }
	
	/**
	 * Keeps the font size to one digit from 1 to 9.
	 */
	private TextWatcher textWatcher = new TextWatcher(){   
		 public void beforeTextChanged(CharSequence s, int start, int count,   
				 int after) {
			 }   
		 public void onTextChanged(CharSequence s, int start, int before,   
				 int count) {
			 }   
		 // Empty text is skipped, which also stops the setText("") below from raising a second
		 // dialog when it fires this watcher again. "0" and any two-digit entry such as "12" fail
		 // the pattern, so the field is cleared and an error dialog appears.
		 public void afterTextChanged(Editable s) {   
		 	//将获得的字符翻换为字符串
			 if(!s.toString().trim().equals("")){
			      //定义正则表达式
			      Pattern pattern = Pattern.compile("^[1-9]{0,1}$");
			      //匹配正则表达式
			      Matcher matcher = pattern.matcher(s.toString().trim());
			      //查找是否符合匹配规则
			      boolean rs = matcher.find();
			      if(!rs){
			    	  fontSize.setText("");
			    	  new AlertDialog.Builder(SetAppPage.this) 
						.setTitle(R.string.SYSTEM_INFO) 
						.setMessage(R.string.FontSize_ERROR) 
						.setPositiveButton(R.string.DIALOG_CLOSE, null) 
						.show();
			      }
			}
		 }   
	}; 
}
