/*
 * Hosts MyOrderListFragment_dc, which init places into the view_container_dc_fl_content frame of a
 * plain container layout; the activity has no logic of its own.
 */
package com.raltedex.dc;

import android.os.Bundle;

import com.raltedex.BaseActivity;
import com.raltedex.dc.fragment.MyOrderListFragment_dc;
import com.tque.www.R;

public class MyOrderListActivity_dc extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_container_dc);
        init();
    }

    private void init() {
        getSDFragmentManager().replace(R.id.view_container_dc_fl_content, MyOrderListFragment_dc.class);
    }

}
