/*
 * Sends SMS send and query calls to a remote HTTP router as form-encoded POST requests. Each
 * execute overload copies its request object into a parameter map, baseParam adds the
 * authentication fields, and post sends the map and reads the whole response body into one string.
 * Failures at every stage come back as null instead of an exception. Only the query overload
 * URL-decodes the response in UTF-8; the send overload returns it as received.
 */
package com.bradatra.my;

import com.bradatra.sms.entity.SmsQueryRequest;
import com.bradatra.sms.entity.SmsSendRequest;
import com.bradatra.util.BradatraConstants;
import com.bradatra.util.MD5Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

public class BradatraClient {
	// 运营
	private String mainURL = "http://203.0.113.10/router/"; 
	private String appkey;
	private String secretkey;
	/**
	 * Sent in clear as _mstr and also appended to the secret key before hashing, so the digest
	 * changes whenever it changes.
	 */
	private String mstr;
	private int defaultConnectionTimeout = 8000; // 连接超时
	private int defaultSoTimeout = 30000; 		 // 请求超时 默认30秒
	/**
	 * Milliseconds to wait for a free connection from the connection manager: 3 * 1000 = 3000.
	 */
	private static final long defaultHttpConnectionManagerTimeout = 3 * 1000; // 连接池中连接获取的超时时间

	private static String DEFAULT_CHARSET = "UTF-8"; // 默认字符集

	public BradatraClient(String appkey, String secretkey,String mstr) {
		setAppkey(appkey);
		setSecretkey(secretkey);
		setMstr(mstr);
	}

	public String getMstr() {
		return mstr;
	}

	public void setMstr(String mstr) {
		this.mstr = mstr;
	}

	public String getMainURL() {
		return mainURL;
	}

	public void setMainURL(String mainURL) {
		this.mainURL = mainURL;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getSecretkey() {
		return secretkey;
	}

	public void setSecretkey(String secretkey) {
		this.secretkey = secretkey;
	}

	public String execute(SmsSendRequest req) {
		try {
			String rurl = mainURL + "sms/send.inf";
			Map<String, String> params = new HashMap<String, String>();
			// Only the signature and the template parameters are percent-encoded here, in
			// BradatraConstants.input_charset; a null in either makes URLEncoder throw, and the
			// catch below returns null.
			params.put("_smsSign", URLEncoder.encode(req.getSmsSign(), BradatraConstants.input_charset));
			params.put("_smsParam", URLEncoder.encode(req.getSmsParam(), BradatraConstants.input_charset));
			params.put("_recNo", req.getRecNo());
			params.put("_sendtimer", req.getSendtimer());
			params.put("_smsTemplateId", req.getSmsTemplateId());
			params.put("_extend", req.getExtend());
			
			// Adds the authentication fields to the same map, so they travel in the one POST body.
			baseParam(params);
			return post(rurl, params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public String execute(SmsQueryRequest req) {
		try {
			String rurl = mainURL + "sms/query.inf";
			Map<String, String> params = new HashMap<String, String>();
			params.put("_recNo", req.getRecNo());
			params.put("_taskId", req.getTaskId());
			params.put("_queryDate", req.getQueryDate());
			params.put("_currentPage", String.valueOf(req.getCurrentPage()));
			params.put("_epageSize", String.valueOf(req.getEpageSize()));
			params.put("_extend", req.getExtend());
			
			baseParam(params);
			String rstr = post(rurl, params);
			// post signals a transport failure with null, which is passed straight through because
			// URLDecoder.decode cannot take null.
			if (rstr == null) {
				return null;
			} else {
				return URLDecoder.decode(rstr, DEFAULT_CHARSET);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 添加基础参数
	 */
	public void baseParam(Map<String, String> params) {
		params.put("_appKey", getAppkey());
		// The raw secret key is never sent, only the MD5 of secret key plus mstr; with secret key
		// "abc" and mstr "123" the hashed input is "abc123".
		params.put("_secretKey", MD5Util.MD5(getSecretkey()+getMstr()));
		params.put("_mstr", getMstr());
	}

	/**
	 * 执行post方法
	 */
	public String post(String rurl, Map<String, String> params) {
		
		// A new client per call, so its timeouts are set on its own connection manager and nothing
		// is pooled between calls.
		HttpClient httpclient = new HttpClient();
		// 设置连接超时
		httpclient.getHttpConnectionManager().getParams().setConnectionTimeout(defaultConnectionTimeout);
		// 设置执行方法请求的超时时间
		httpclient.getHttpConnectionManager().getParams().setSoTimeout(defaultSoTimeout);
		httpclient.getParams().setConnectionManagerTimeout(defaultHttpConnectionManagerTimeout);
		PostMethod method = new PostMethod(rurl);
		// PostMethod form-encodes these pairs into the request body.
		method.addParameters(getNameValuePairs(params));
		method.addRequestHeader("Content-Type", "application/x-www-form-urlencoded; text/html; charset=" + DEFAULT_CHARSET);
		method.addRequestHeader("User-Agent", "Mozilla/4.0");
		
		try {
			// The status code is not inspected; whatever body comes back is read and returned.
			httpclient.executeMethod(method);
			InputStream inputStream = method.getResponseBodyAsStream();
		    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, DEFAULT_CHARSET));  
		    StringBuffer stringBuffer = new StringBuffer();  
		    String str= ""; 
		    // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
		    while((str = br.readLine()) != null){  
		    	stringBuffer.append(str);  
		    }  
		    return stringBuffer.toString(); 
		} catch (UnknownHostException ex) {
			return null;
		} catch (IOException ex) {
			return null;
		} catch (Exception ex) {
			return null;
		} finally {
			// Runs on success and failure alike, after the body has been fully copied into the
			// buffer, so the returned string does not depend on the released stream.
			method.releaseConnection();

		}
	}

	/*
	 * 将参数转换为NameValuePair数组，跳过空键
	 */
	private NameValuePair[] getNameValuePairs(Map<String, String> parameters) {
		NameValuePair[] params = new NameValuePair[parameters.size()];
		int i = 0;
		for (Iterator<Map.Entry<String, String>> iter = parameters.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<String, String> element = iter.next();
			String key = element.getKey() == null ? "" : element.getKey();
			// A null value is sent as an empty parameter, so unset request fields still appear in
			// the form body.
			String value = element.getValue() == null ? "" : element.getValue();
			if (!"".equals(key)) {
				params[i++] = new NameValuePair(key, value);
			}
		}
		return params;
	}
}
