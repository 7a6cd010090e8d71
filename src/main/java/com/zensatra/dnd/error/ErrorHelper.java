/*
 * Reads a saved error log file, passes its bytes through CryptionUtil.encrypt64 with a fixed key,
 * and posts the result as a URL-encoded form to a collection endpoint. The form also carries the
 * OS name, a caller-supplied uuid, the OS release and the device model. The endpoint is a static
 * field that setErrorCollectApi replaces and each send reads when it builds its request, so the
 * setter must run before any send it should affect. Failures are logged and swallowed, and the
 * caller gets no result back.
 */
package com.zensatra.dnd.error;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ErrorHelper {
	//设置错误日志收集域名
	private static String GMSERVER_API = "http://203.0.113.10:8887/error/androidcollect.action";
	
	public static void setErrorCollectApi(String _api)
	{
		GMSERVER_API = _api;
	}
	
	/**
	 * Blocks the calling thread while it reads, transforms and posts the file. A missing file only
	 * logs. Read, encoding and HTTP errors are caught and logged, and the 'error file exist' line
	 * is logged whether or not the send worked.
	 */
	public static void sendErrorToGMServer(String errorFilePath, String uuid) {
		File errorFile = new File(errorFilePath);
		if (errorFile.exists())
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			HttpPost post = new HttpPost(GMSERVER_API);
			try
			{			
				// The buffer is sized from the file length cast to int, so the whole file is read
				// in one call.
				byte[] buffer = new byte[(int) errorFile.length()];
				FileInputStream is = new FileInputStream(errorFile);
				try {
					is.read(buffer);
				} finally {
					// Closing in finally releases the file handle even when read throws.
					is.close();
				}
				// The transformed bytes replace the raw ones and become the 'error' field through
				// the platform default charset.
				buffer = CryptionUtil.encrypt64(buffer, "YOUR_ERROR_LOG_KEY");
				final String errorLog = new String(buffer);
					
				params.add(new BasicNameValuePair("error", errorLog));                                    
				params.add(new BasicNameValuePair("sys_name", "Android"));                                //系统名
				params.add(new BasicNameValuePair("sys_uuid", uuid));                                     //系统uuid
				params.add(new BasicNameValuePair("sys_version", Build.VERSION.RELEASE)); 		          //系统版本号
				params.add(new BasicNameValuePair("dev",Build.MODEL));                            		  //设备型号
			 
				// The UrlEncodedFormEntity constructor can throw UnsupportedEncodingException,
				// which is handled by the first catch below.
				post.setEntity(new UrlEncodedFormEntity(params));
	   
				DefaultHttpClient httpClient = new DefaultHttpClient();                                   //创建网络连接
				// Runs the POST on the calling thread. Any response is ignored, and only a thrown
				// exception shows a failure. Shutting the client down closes its connection.
				try {
					httpClient.execute(post);                                                             //执行
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
			catch(UnsupportedEncodingException e)
			{
				Log.d("CRASHTEST", "UnsupportedEncodingException");
				e.printStackTrace(); 
			}
			catch(ClientProtocolException e)
			{
				Log.d("CRASHTEST", "ClientProtocolException");
				e.printStackTrace();
			}
			catch(IOException e)
			{
				Log.d("CRASHTEST", "IOException");
				e.printStackTrace();
			}
			Log.d("CRASHTEST", "error file exist");
		
		}
		else
		{
			Log.d("CRASHTEST", "error file not exist");
		}
		 
	  }
}
