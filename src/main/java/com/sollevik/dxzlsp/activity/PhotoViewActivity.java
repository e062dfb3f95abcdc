/*
 * Full-screen image viewer: it loads the "photo" extra into one ImageView through the shared
 * ImageLoader and closes on a tap on the image. It does not use the title bar helper.
 */
package com.sollevik.dxzlsp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sollevik.dxzlsp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 大图：全屏显示 extra "photo"，点一下关闭。
 */
public class PhotoViewActivity extends BaseActivity {

	ImageView photoview_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoview);
		photoview_img = (ImageView)findViewById(R.id.photoview_img);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("photo"), photoview_img);
		photoview_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
