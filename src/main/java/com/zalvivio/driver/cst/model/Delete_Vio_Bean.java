/*
 * Maps a response through Gson names to a status, message, result entity, timestamp, sign and
 * attach string.
 */
package com.zalvivio.driver.cst.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Delete_Vio_Bean implements Serializable{

	@SerializedName("status")
	public int status;
	@SerializedName("errmsg")
	public String errmsg;
	@SerializedName("result")
	public ResultEntity result;
	@SerializedName("timestamp")
	public int timestamp;
	@SerializedName("sign")
	public String sign;
	@SerializedName("attach")
	public String attach;

	/**
	 * Static nested, so it can be created without an enclosing Delete_Vio_Bean instance.
	 */
	public static class ResultEntity {

		@SerializedName("success")
		public int success;
	}
}
