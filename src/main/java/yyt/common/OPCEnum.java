package yyt.common;

/**
 * 组织解析器标签名称
 */
public enum OPCEnum {
	/**
	 * OPC服务对象节点
	 */
	opcServer,
	/**
	 * OPC服务组织数
	 */
	extOpcServer,
	/**
	 * 图片列表节点
	 */
	imagelist,
	/**
	 * 显示集合节点
	 */
	showlist,
	/**
	 * 显示集合属性节点
	 */
	showlistProp,
	/**
	 * 服务项组对象
	 */
	groups,
	/**
	 * 服务项组数
	 */
	extGroups,
	/**
	 * OPC组节点
	 */
	group,
	/**
	 * OPC组数
	 */
	extGroup,
	/**
	 * OPC项组节点
	 */
	items,
	/**
	 * OPC项组数
	 */
	extItems,
	/**
	 * OPC项节点
	 */
	item,
	/**
	 * OPC项
	 */
	extItem,

	/**
	 * OPC错误信息
	 */
	errorMsg
}
