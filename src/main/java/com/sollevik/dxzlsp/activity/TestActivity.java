/*
 * Hosts MyGridFragment: after setting the testview layout, init adds a new instance to the
 * my_grid_fragment container, and initfindbyid has no body.
 */
package com.sollevik.dxzlsp.activity;

import android.os.Bundle;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.fragment.MyGridFragment;

/**
 * Shows the testview layout with MyGridFragment in it.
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
		getSupportFragmentManager().beginTransaction().add(R.id.my_grid_fragment, new MyGridFragment()).commit();
	}
	
	
	
}
