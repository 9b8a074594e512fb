/*
 * Lists HTTP request verbs, each carrying its upper-case method name, which getValue returns.
 */
package com.zalvivio.frame1.data.config;

//http 请求方式
public enum  HttpMethod {

	GET("GET"),
	POST("POST"),
	PUT("PUT"),
	DELETE("DELETE"),
	PATCH("PATCH");


	private String value;

	private HttpMethod(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
