/*
 * Passes the context, Bean list and row layout resource straight to CommonAdapter; per-row binding
 * goes through the fillData override.
 */
package com.sollevik.dxzlsp.adapter;

import android.content.Context;

import com.sollevik.dxzlsp.bean.Bean;

import java.util.List;

public class VolTeamAdapter extends CommonAdapter<Bean> {

    public VolTeamAdapter(Context context, List<Bean> data, int res) {
        super(context, data, res);
    }

    @Override
    protected void fillData(ViewHolder holder, final int position) {
    }
}
