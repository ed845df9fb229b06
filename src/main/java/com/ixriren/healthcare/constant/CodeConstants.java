/*
 * Collects the string codes that name each server interface, plus int codes for scan results and
 * for the scan, share, image, toast, calendar, title and tab calls. The server codes start at
 * "10000" and rise by one per operation up to "10061", and being Strings they must be compared
 * with equals rather than ==. All fields are static final with literal values, so the compiler
 * copies each value into every class that reads it, and a changed value takes effect there only
 * once those classes are recompiled.
 */
package com.ixriren.healthcare.constant;

public class CodeConstants {
	

	/**
	 * 服务器返回 code
	 */
	public static final String LOGIN_CODE = "10000"; // 登陆
	public static final String REGISTER_CODE = "10001";// 注册
	public static final String REGISTER_STATE_CODE = "10002";// 注册状态接口
	public static final String BIND_WATCH_CODE = "10003";// 绑定手表
	public static final String ADD_BABY_INFO_CODE = "10004"; // 添加baby信息
	public static final String MOD_BABY_INFO_CODE = "10005";// 编辑
	public static final String RESET_PWD_CODE = "10006";// 重置密码
	public static final String EDIT_USER_CODE  = "10007";// 编辑用户
	
	/**
	 * Each code from "10000" to "10061" is one above the previous, so the block has no gaps and no
	 * repeats, and the next unused value is "10062".
	 */
	public static final String GET_WATCH_INFO_CODE = "10008";// 获取腕表当前信息
	
	public static final String GET_VACCINE_AGE_LIST_CODE    = "10009";// 获取疫苗分类列表
	
	public static final String GET_VACCINE_CONTENT_LIST_CODE    = "10010";// 获取周期 页内容列表
	
	public static final String EDIT_VACCINE_CONTENT_CODE = "10011";//编辑页内容
	
	public static final String GET_GROW_RECORD = "10012";//获取成长档案
	
	public static final String ADD_GROW_RECORD = "10013";//添加成长档案
	
	public static final String UPDATE_GROW_RECORD = "10014";//更新成长档案
	
	public static final String DELETE_GROW_RECORD = "10015";//删除成长档案
	
	public static final String GET_HISTORY_MSG_CODE = "10016";//获取历史对话
	
	public static final String GET_RECENT_MSG_CODE = "10017";//获取新消息对话
	
	public static final String GET_UNREAD_MSG_CODE = "10018";//获取最新未读消息
	
	/**
	 * Distinct from SEND_MESSAGE_CODE ("10030") further down, even though the names are close.
	 */
	public static final String SEND_MSG_CODE = "10019";//发送消息
	
	public static final String DELETE_CONVERSATION_CODE = "10020";//删除会话
	
	public static final String REMOVE_BIND_WATCH_CODE = "10021";//解绑手表
	
	public static final String GET_FAMILY_MEMBER_LIST_CODE = "10022";//获取家庭成员
	
	public static final String EDIT_FAMILY_RELATION_CODE = "10023";//编辑家庭成员
	
	public static final String EDIT_CLOCK_CODE = "10024";//编辑闹钟
	
	public static final String GET_CLOCK_LIST ="10025"; //获取闹钟列表 
	
	public static final String GET_NOT_DISTRUB_LIST_CODE = "10026";//获取免打扰时段
	
	public static final String EDIT_NOT_DISTRUB_CODE = "10027";//编辑免打扰时段
	
	public static final String EDIT_LOCATION_MODE_CODE = "10028"; //编辑定位模式
	
	public static final String SET_PEDOMETER_ONOFF_CODE ="10029"; //设置计步器开关
	
	/**
	 * Not the same as SEND_MSG_CODE ("10019"). Picking the wrong one of the two similar names
	 * sends a different interface code.
	 */
	public static final String SEND_MESSAGE_CODE = "10030"; //发送一键报平安
	
	public static final String GET_WARNING_MSG_CODE = "10031"; //报警信息推送
	
	public static final String GRANTEd_MANAGER_CODE =  "10032"; //授权管理员
	
	public static final String USER_FEEDBACK_CODE  = "10033";  //用户反馈
	
	public static final String SET_QUESTION_LIST_CODE = "10034"; //紧急联系人
	
	public static final String VERSION_UPDATE_CODE  = "10035"; //检查版本更新
	
	public static final String SET_SOS_PHONE_CODE  = "10036"; //设置紧急联系方式
	
	public static final String GET_SOS_LIST_CODE   = "10037"; //获取曾经历史数据
	
	public static final String SET_PHONE_BOOK_PHONE_CODE = "10038"; //设置手表联系人
	
	public static final String GET_PHONE_BOOK_LIST_CODE = "10039"; //获取联系人列表
	
	public static final String DELETE_MSG = "10040"; //删除最新聊天数据
	
	public static final String SPLASH_IMAGE_CODE = "10041"; //获取闪屏活动
	
	public static final String SFAE_FENCE_LIST_CODE = "10042"; //获取安全围栏
	
	public static final String SFAE_FENCE_ADD_CODE = "10043"; //添加安全围栏
	
	public static final String SFAE_FENCE_DELETE_CODE = "10044"; //删除安全围栏
	
	public static final String SFAE_FENCE_EDIT_CODE = "10045"; //编辑安全围栏
	
	public static final String AUTHENTICATION_INFO_CODE = "10046"; //验证
	
	public static final String UPLOAD_AUTHEN_URL_CODE = "10047";//上传认证图片
	
	public static final String HISTORY_TRACK_URL_CODE = "10048";//历史轨迹
	
	public static final String UPLOAD_USER_PHONE_BOOK = "10049";//上传通讯录
	
	public static final String GET_INFOMATION_LIST = "10050";//获取资讯列表
	
	public static final String GET_INFOMATION_WEB_PAGE = "10051";//获取资讯详情
	
	public static final String GET_ADD_LIST = "10052";//获取进入模块
	
	public static final String GET_ADD_LIST_HAS_DHB = "10053";//处理后的添加功能
	
	public static final String POST_ALBUM_URL = "10054";//上传头像
	
	public static final String GET_ALBUM_URL = "10055";//获取头像
	
	public static final String GET_CALL_PHONE_STATE = "10056";//有无来电提醒
	
	public static final String DHB_LOGIN_STATE = "10057";//登录冬护宝
	
	public static final String DHB_USER_INFO_CODE = "10058";//添加宝宝
	
	public static final String DHB_LIST_ACTIVITY_CODE = "10059";//获取周边活动
	
	public static final String DHB_LIST_ARTICLE_CODE = "10060";//获取孕育百科
	
	/**
	 * A separate code from BIND_WATCH_CODE ("10003") despite the matching comment, so a check
	 * against one value does not match the other.
	 */
	public static final String DHB_BIND_WATCH_CODE = "10061"; //绑定手表
	
	
	/**
	 * 请求 广播 应该 Result_code
	 */
	public static final int ScanCancel = 898;
	/**
	 * ScanCancel (898) and ScanOk (899) sit just below the 900 block, so they never collide with
	 * the scan and call codes.
	 */
	public static final int ScanOk = 899;
	
	/**
	 * scanCode
	 */
	public static final int START_SCAN        = 900; // 扫描
	/**
	 * Together with START_SCAN these run from 900 to 906 without gaps, one value per call kind.
	 */
	public static final int CALL_SHARE        = 901; // 调用分享
	public static final int CALL_IMAGE        = 902; // 调用Image
	public static final int CALL_TOAST        = 903; // 调用Toast
	public static final int CALL_CALENDAR     = 904; // 调用 CALENDAR
	public static final int CALL_TITLE        = 905; // 调用 Title
	public static final int CHANGE_TAB        = 906; // 跳转Tab
	/**
	 * Holds 899, the same value as ScanOk. Any int comparison therefore sees the two as one value,
	 * and a switch cannot list both as separate cases.
	 */
	public static final int openScanWithWeb =899;
	
}
