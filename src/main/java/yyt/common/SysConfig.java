/*
 * Serializable holder for the user, organisation, font size and the server and OPC host settings;
 * PageUtil.getSysConfig reads it back from a private file by Java serialization.
 */
package yyt.common;

import java.io.Serializable;

/**
 * 系统主机配置对象
 */
public class SysConfig implements Serializable {

	/**
	 * Must stay the same for saved files to load; a different value makes readObject fail with
	 * InvalidClassException, and getSysConfig then returns null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * userId, orgId and fontSize start as null, while the address and port fields start as empty
	 * strings.
	 */
	private String userId;
	/**
	 * 组织ID
	 */
	private String orgId;
	/**
	 * 服务URL地址
	 */
	private String serverUrl = "";
	/**
	 * 字体大小
	 */
	private String fontSize;
	/**
	 * opc服务地址
	 */
	private String opcServer = "";
	/**
	 * opc服务端口
	 */
	private String opcPort = "";
	/**
	 * 服务端口
	 */
	private String serverPort = "";
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getFontSize() {
		return fontSize;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	public String getOpcServer() {
		return opcServer;
	}

	public void setOpcServer(String opcServer) {
		this.opcServer = opcServer;
	}

	public String getOpcPort() {
		return opcPort;
	}

	public void setOpcPort(String opcPort) {
		this.opcPort = opcPort;
	}

	public String getServerPort() {
		return serverPort;
	}

	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}
	
}
