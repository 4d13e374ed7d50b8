package cn.com.pelrara.mobilepark.bo;

/**
 * 未读消息：从服务器拉取的消息，字段与推送消息相同
 */
public class UnReadMsgBO extends AppMsg {
}
