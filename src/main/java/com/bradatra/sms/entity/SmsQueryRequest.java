/*
 * Holds the filters and paging of a message query that the client's execute sends. Each field is
 * only set and read through its plain getter and setter pair, with no checks.
 */
package com.bradatra.sms.entity;

/**
 * 查询请求
 */
public class SmsQueryRequest {

	private String recNo;			// 接收号码

	private String taskId;			// 任务ID

	private String queryDate;		// 查询日期 yyyy-MM-dd

	/**
	 * This field is a primitive, so an unset page reads as 0 rather than null, unlike the String
	 * filters.
	 */
	private int currentPage;		// 当前页，从1开始

	private int epageSize;			// 每页条数

	private String extend;			// 扩展内容


	public String getRecNo() {
		return recNo;
	}

	public void setRecNo(String recNo) {
		this.recNo = recNo;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getQueryDate() {
		return queryDate;
	}

	public void setQueryDate(String queryDate) {
		this.queryDate = queryDate;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getEpageSize() {
		return epageSize;
	}

	public void setEpageSize(int epageSize) {
		this.epageSize = epageSize;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}
}
