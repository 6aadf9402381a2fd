/*
 * Holds public, mutable static strings naming a web service's namespace, server address and
 * endpoint file.
 */
package com.gallenor.base.utils.webservice.base;

public class WebServiceDefine {
	//webservice命名空间
	public static String namespace = "http://tempuri.org/";
	//webservice对外服务器url
	public static String serviceUrl = "http://service.example:8090/ws/";
	//生成的asmx文件名称
	public static String serviceEndpoint = "Task.asmx";
}
