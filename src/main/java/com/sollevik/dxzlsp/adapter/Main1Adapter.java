package com.sollevik.dxzlsp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.bean.ImgInfo;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.bean.User;
import com.sollevik.dxzlsp.util.GsonUtil;
import com.sollevik.dxzlsp.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.http.Header;

/**
 * 头像选择：点一张图片就把它设为当前用户的头像（服务器和本地登录信息），然后返回 RESULT_OK
 */
public class Main1Adapter extends CommonAdapter<ImgInfo> {
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	public Main1Adapter(Context context, List<ImgInfo> list) {
		super(context, list, R.layout.gridview_head_item);
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		final String img = getItem(position).getImg();
		ImageLoader.getInstance().displayImage(img, (ImageView) holder.mConvertView.findViewById(R.id.head_item_img));
		holder.mConvertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeHead(img);
			}
		});
	}

	protected void changeHead(final String img) {
		User user = MyApplication.getInstance().getLoginInfo();
		asyncHttpClient.get(HttpConstants.ChangeHead, HttpConstants.changeHead(user.getTelphone(), img), new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String data = new String(responseBody);
				if (!new JsonValidator().validate(data)) {
					Toast.makeText(mContext, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
					return;
				}
				ResponseData info = GsonUtil.fromJson(data, ResponseData.class);
				Toast.makeText(mContext, info.getResultmsg(), Toast.LENGTH_SHORT).show();
				if (info.getResultcode().equals("200")) {
					User u = MyApplication.getInstance().getLoginInfo();
					u.setFace(img);
					MyApplication.getInstance().saveLoginInfo(u);
					((Activity) mContext).setResult(Activity.RESULT_OK);
					((Activity) mContext).finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(mContext, "提交数据失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
