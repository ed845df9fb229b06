/*
 * Intent extra keys that the sending and receiving screens both read from this class. Each side
 * must use the same constant, or the extra reads back as absent.
 */
package com.ixriren.healthcare.constant;

public class IntentExtra {

	public static final String  PHONE                               = "intent_extra_phone"; //跳转手机验证码

	public static final String KEY_CHAT_SUPPORT_TYPE              = "key_chat_support_type"; //Chat 对话类型

	public static final String KEY_CLOSE_CHAT                      = "key_close_chat"; //关闭聊天

	public static final String AGED_USER_KEY                       = "aged_user_key"; //个人信息
	/**
	 * Used together with the group name and id keys below when a group is created or edited.
	 */
	public static final String KEY_GROUP_ADD_IDS                   = "key_group_add_ids"; //创建群 ids
	
	public static final String KEY_GROUP_NAME                      = "key_group_name"; //组名称
	public static final String KEY_GROUP_ID                        = "key_group_id"; //组  id
	
}
