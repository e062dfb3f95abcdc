/*
 * Shows a grid of head pictures loaded from the server. onCreate binds the views, and then init
 * sets the title, creates the empty list, hooks up the back button and calls getheadpic. The
 * asynchronous GET handler checks that the body is JSON and parses it into ResponseData. On result
 * code "200" it appends the returned ImgInfo entries to list and attaches a new Main1Adapter to
 * the grid. Any other result code, a body that is not JSON, or a failed request only shows a
 * toast.
 */
package com.sollevik.dxzlsp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollevik.dxzlsp.R;
import com.sollevik.dxzlsp.adapter.Main1Adapter;
import com.sollevik.dxzlsp.app.constans.HttpConstants;
import com.sollevik.dxzlsp.application.MyApplication;
import com.sollevik.dxzlsp.bean.ImgInfo;
import com.sollevik.dxzlsp.bean.ResponseData;
import com.sollevik.dxzlsp.util.GsonUtil;
import com.sollevik.dxzlsp.util.JsonValidator;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GridviewHeadPic extends BaseActivity implements View.OnClickListener {

    TextView title_tv_center;

    private GridView head_gv_pic;

    /**
     * Created empty in init before the request starts, so onSuccess can addAll into it; the
     * adapter is built over this same list.
     */
    List<ImgInfo> list;

    Main1Adapter adapter;
    private ImageView title_mv;
    private TextView show_tv;
    private ProgressDialog m_pDialog;
    private ArrayList<String> datas = new ArrayList<String>();

    MyApplication appcontext;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_head_pic);
        // Must run before init, because init and the request callbacks use the view fields
        // assigned here.
        initfindbyid();
        init();

    }
    public void initfindbyid(){
        title_tv_center = (TextView) findViewById(R.id.title_tv_center);
        head_gv_pic = (GridView) findViewById(R.id.head_gv_pic_id);
        title_mv = (ImageView)findViewById(R.id.title_mv);
        show_tv = (TextView)findViewById(R.id.show_tv);

    }
    private void init() {
        title_tv_center.setText("头像设置");
        list = new ArrayList<ImgInfo>();

        appcontext = (MyApplication) getApplicationContext();

        title_mv.setOnClickListener(this);

        getheadpic();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {

            case R.id.title_mv:
                this.finish();
                break;

        }
    }

    /**
     * A field initializer runs when the activity is constructed, before onCreate, so the client
     * already exists when init calls getheadpic.
     */
    public AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    protected void getheadpic() {
        asyncHttpClient.get(HttpConstants.RequestHead,  new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the bytes with the platform default charset.
                String data = new String(responseBody);
                JsonValidator jvalidator = new JsonValidator();
                boolean resultjson = jvalidator.validate(data);
                if (resultjson) {

                    ResponseData responseData = GsonUtil.fromJson(data,
                            ResponseData.class);
                    // This is the result code carried in the JSON body as a string, not the HTTP
                    // status, which is already 2xx to reach onSuccess.
                    if (responseData.getResultcode().equals("200")) {

                        // addAll appends rather than replaces, so a second successful response
                        // would add its images after the first set.
                        list.addAll(responseData.getResultvalue().getImgInfo());

                        // The grid has no adapter until this point, so it stays empty while the
                        // request is in flight and after any failure path.
                        adapter = new Main1Adapter(GridviewHeadPic.this, list);
                        head_gv_pic.setAdapter(adapter);

                        Toast.makeText(GridviewHeadPic.this, "获取头像成功", Toast.LENGTH_SHORT).show();


                    } else {
                        Toast.makeText(GridviewHeadPic.this, responseData.getResultmsg(), Toast.LENGTH_SHORT).show();

                    }

                } else {

                    Toast.makeText(GridviewHeadPic.this, "服务器json格式错误,正在抢修", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            // The client calls this for transport errors and for non-2xx HTTP statuses; in either
            // case only a toast is shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                Toast.makeText(GridviewHeadPic.this, "提交数据失败", Toast.LENGTH_SHORT).show();

            }

        });

    }

}
