/*
 * Shared base for async HTTP callbacks. A successful body is checked with JsonValidator first;
 * only a complete JSON object or array is parsed into ResponseData and passed to the subclass's
 * onResult. Invalid JSON and transport failures end in a toast, and onResult is not called in
 * either case.
 */
package com.sollevik.dxzlsp.common;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.util.GsonUtil;
import com.sollevik.dxzlsp.util.JsonValidator;

import org.apache.http.Header;

/**
 * 服务器回应的共用处理：不是合法 json 时提示格式错误，请求失败时提示 failMsg，其余解析后交给 onResult
 */
public abstract class ResponseHandler extends AsyncHttpResponseHandler {
	protected final Context context;
	private final String failMsg;

	public ResponseHandler(Context context, String failMsg) {
		this.context = context;
		this.failMsg = failMsg;
	}

	/**
	 * Receives the parsed envelope whatever its resultcode, so implementations must check the code
	 * themselves.
	 */
	protected abstract void onResult(ResponseData data);

	protected void toast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Decodes the bytes with the platform default charset.
		String data = new String(responseBody);
		// Gson never sees text that is not a whole JSON object or array.
		if (!new JsonValidator().validate(data)) {
			toast("服务器json格式错误,正在抢修");
			return;
		}
		onResult(GsonUtil.fromJson(data, ResponseData.class));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// The same failMsg appears for every failure; the status code and error are not used.
		toast(failMsg);
	}
}
