/*
 * Six constants, one per tag name shared by list and item data.
 */
package yyt.common;

/**
 * List或Items通用标签名称
 */
public enum DataItemEnum {

	OpcServer,Groups,Group,items,item,errorMsg
}
