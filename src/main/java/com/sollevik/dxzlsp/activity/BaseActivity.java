/*
 * Base screen for the activities shown here: each one registers with AppManager when created and
 * asks AppManager to finish it when destroyed, so the manager's stack follows the live screens.
 * Permission results go first to the framework, then to the PermissionAdapter for this activity.
 * Subclasses call initTitleBar after setContentView, because it looks up views in the title_bar
 * layout. Form screens pass submitHandler to their requests.
 */
package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.app.AppManager;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.common.ResponseHandler;
import com.sollevik.dxzlsp.util.PermissionAdapter;

/**
 * 所有界面的基类（AppCompat：视频播放器要它）：加入 AppManager 的界面栈，权限申请结果交给 PermissionAdapter。
 */
public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//移出界面栈
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The same request code and arrays the framework received are handed to the adapter
		// obtained for this activity.
		PermissionAdapter.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/** 标题栏（title_bar）：显示 title，隐藏中间的图标，返回键关闭界面 */
	protected void initTitleBar(String title) {
		((TextView) findViewById(R.id.title_tv_center)).setText(title);
		findViewById(R.id.title_iv_center).setVisibility(View.GONE);
		findViewById(R.id.title_mv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 表单提交的回应：显示服务器的 resultmsg，成功（200）后关闭界面 */
	protected ResponseHandler submitHandler() {
		return new ResponseHandler(this, "提交数据失败") {

			@Override
			protected void onResult(ResponseData responseData) {
				toast(responseData.getResultmsg());
				// Only the exact string "200" counts as success; any other code leaves the screen
				// open with its input so the user can correct it and submit again.
				if (responseData.getResultcode().equals("200")) {
					finish();
				}
			}
		};
	}
}
