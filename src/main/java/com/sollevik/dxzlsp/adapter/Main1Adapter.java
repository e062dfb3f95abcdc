/*
 * Shows the candidate avatar images in a grid; a tap sends the chosen image and the logged-in
 * user's phone to the change-avatar endpoint. The response message is always toasted. On result
 * code "200" it writes the new face into the stored login info, sets RESULT_OK and finishes the
 * hosting activity.
 */
package com.sollevik.dxzlsp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.bean.ImgInfo;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.bean.User;
import com.sollevik.dxzlsp.common.ResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 头像选择：点一张图片就把它设为当前用户的头像（服务器和本地登录信息），然后返回 RESULT_OK
 */
public class Main1Adapter extends CommonAdapter<ImgInfo> {
	/**
	 * One client instance, shared by every tap on this adapter.
	 */
	public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	public Main1Adapter(Context context, List<ImgInfo> list) {
		super(context, list, R.layout.gridview_head_item);
	}

	@Override
	protected void fillData(ViewHolder holder, int position) {
		// Final so each row's listener keeps its own image address.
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
		asyncHttpClient.get(HttpConstants.ChangeHead, HttpConstants.changeHead(user.getTelphone(), img), new ResponseHandler(mContext, "提交数据失败") {

			@Override
			protected void onResult(ResponseData info) {
				toast(info.getResultmsg());
				// The context passed to the constructor must be an Activity, since success casts
				// it to one to set the result and finish.
				if (info.getResultcode().equals("200")) {
					// Login info is read again when the response arrives, then saved back whole
					// with only the face changed.
					User u = MyApplication.getInstance().getLoginInfo();
					u.setFace(img);
					MyApplication.getInstance().saveLoginInfo(u);
					((Activity) mContext).setResult(Activity.RESULT_OK);
					((Activity) mContext).finish();
				}
			}
		});
	}
}
