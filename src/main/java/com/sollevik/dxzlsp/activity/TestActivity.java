package com.sollevik.dxzlsp.activity;

import android.os.Bundle;

import com.sollevik.dxzlsp.R;

/**
 * Shows only the testview layout; both setup methods have empty bodies.
 */
public class TestActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testview);
		initfindbyid();
		init();
	}
	

	private void initfindbyid() {
		
		
	}

	private void init() {
	
		
	}
	
	
	
}
