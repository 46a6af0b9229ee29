/*
 * Sends a JSON body by HTTP POST and returns the response as text. sendPostMessage opens a new
 * connection on each call, writes the body only when one is given, and reads the reply only on a
 * 200 status; the reader and the connection are closed in finally. changeInputStream is a separate
 * helper that drains a stream into a string in a given charset.
 */
package com.game.core;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
	private static URL url = null;

	/**
	 * Buffers the whole stream in 1024-byte chunks and decodes all bytes at once, so a multi-byte
	 * character split across chunks still decodes correctly. Returns null for a null stream or a
	 * read error.
	 */
	private static String changeInputStream(InputStream is, String charset) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len = 0;
		try {
			if (is != null) {
				while ((len = is.read(buf)) != -1) {
					baos.write(buf, 0, len);
				}
				return new String(baos.toByteArray(), charset);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 发送json post请求
	 */
	public static String sendPostMessage(String path, String param) {
		// Returned unchanged when the status is not 200 or when any step throws.
		String result = "";
		BufferedReader reader = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			// 配置conn属性
			// 设置请求方式
			conn.setRequestMethod("POST");
			// 设置可写
			conn.setDoOutput(true);
			// 设置可读
			conn.setDoInput(true);
			// 设置取消缓存
			conn.setUseCaches(false);
			//设置请求头部
			conn.setRequestProperty("Connection", "Keep-Alive");
			//设置charset为utf-8
			conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("accept", "application/json");
			// A null or empty param sends no body. Otherwise Content-Length is counted from the
			// same getBytes() bytes that are written next, so the header and the body agree.
			if (param != null && !TextUtils.isEmpty(param)) {
				// 将参数以字节写入
                conn.setRequestProperty("Content-Length", String.valueOf(param.getBytes().length));
				OutputStream os = conn.getOutputStream();
                os.write(param.getBytes());  //设置参数
				os.flush();
				os.close();
				Log.d("hlhupload", "doJsonPost: conn" + conn.getResponseCode());
			}
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// 获取响应的输入流对象
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				// Only the first line of the body is kept, and an empty body gives null because
				// readLine returns null at end of stream.
				result = reader.readLine();	
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}
}
