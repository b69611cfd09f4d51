/*
 * Holds the fields of one SMS send request, all as strings, for the client's send call, which maps
 * each field to an underscore-prefixed form parameter. Fields left null are sent as empty values,
 * except the signature and parameters: those are percent-encoded first, so if either is null the
 * send call returns null.
 */
package com.bradatra.sms.entity;

/**
 * 发送请求 
 */
public class SmsSendRequest {

	private String smsSign;		// 短信签名
	
	private String smsParam;		// 参数
	
	private String recNo;			// 接收号码 
	
	private String sendtimer;		// 定时发送
	
	private String smsTemplateId;	// 模板ID 
	
	private String extend;			// 扩展内容
	
	
	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public String getSmsSign() {
		return smsSign;
	}

	public void setSmsSign(String smsSign) {
		this.smsSign = smsSign;
	}

	public String getSmsParam() {
		return smsParam;
	}

	public void setSmsParam(String smsParam) {
		this.smsParam = smsParam;
	}

	public String getRecNo() {
		return recNo;
	}

	public void setRecNo(String recNo) {
		this.recNo = recNo;
	}

	public String getSendtimer() {
		return sendtimer;
	}

	public void setSendtimer(String sendtimer) {
		this.sendtimer = sendtimer;
	}

	public String getSmsTemplateId() {
		return smsTemplateId;
	}

	public void setSmsTemplateId(String smsTemplateId) {
		this.smsTemplateId = smsTemplateId;
	}

	
}
