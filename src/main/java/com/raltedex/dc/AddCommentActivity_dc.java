/*
 * Writes a review for the order whose id comes in EXTRA_ID. On start, a dcreview request loads the
 * store name, the store id and a list of sub-score items, which bindData renders as rows. On
 * submit, the text is checked; if images are selected, they are compressed first, and
 * requestComment runs from the fragment's compress callback rather than straight away. The save
 * sends the content, per-item scores and image files. On status 1 it posts ADD_COMMENT_SUCCESS_DC,
 * opens StoreDetailActivity_dc for that store, and finishes.
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.adapter.Dp_dataTwoAdapter_dc;
import com.raltedex.dc.model.DclocationModel;
import com.raltedex.dc.model.Dcreview_indexActModel;
import com.raltedex.dc.model.Dp_dataModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.fragment.SelectImageFragment;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.model.LocalImageModel;
import com.raltedex.model.RequestModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDEventManager;
import com.tque.www.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCommentActivity_dc extends BaseActivity
{

	@ViewInject(R.id.et_edit)
	private EditText mEt_edit;
	@ViewInject(R.id.tv_name)
	private TextView mTv_name;
	@ViewInject(R.id.ll_images)
	private LinearLayout mLl_images;
	@ViewInject(R.id.tv_comment)
	private TextView mTv_comment;
	@ViewInject(R.id.ll_comment)
	private LinearLayout mLl_comment;
	// 订单ID
	private int id;
	/**
	 * Stays 0 until bindData reads it from the loaded dclocation; a submit before that sends
	 * location_id=0.
	 */
	private int location_id;// 获取返回的门店ID
	/**
	 * 添加图片的fragment
	 */
	private SelectImageFragment mFragImages;
	/**
	 * 压缩后的图片
	 */
	private List<File> mListFile;
	/**
	 * 点评内容
	 */
	private String content;
	/**
	 * 子点评数据
	 */
	private Dcreview_indexActModel mActModel;
	/**
	 * id 订单ID
	 */
	public static final String EXTRA_ID = "extra_id";
	/**
	 * 子点评分数
	 */
	private Map<String, String> mMapPoint = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_add_comment_dc);
		init();
	}

	/**
	 * initIntent must run before RequestData, because the request sends the order id it reads.
	 */
	private void init()
	{
		initTitle();
		initIntent();
		RequestData();
		addFragments();
		clickData();
	}

	/**
	 * The compress listener is set before the fragment is attached, so the upload resumes once
	 * compression ends.
	 */
	private void addFragments()
	{
		mFragImages = new SelectImageFragment();
		mFragImages.setmListenerCompress(new SelectImageFragment.SelectImageFragment_compressListener()
		{

			@Override
			public void onCompressFinish(List<File> listFile)
			{
				mListFile = listFile;
				requestComment();
			}
		});
		getSDFragmentManager().replace(R.id.ll_images, mFragImages);
	}

	/**
	 * Sends only the controller and the order id, with no act, to load the review form for this
	 * order.
	 */
	private void RequestData()
	{
		RequestModel model = new RequestModel();
		model.putCtl("dcreview");
		model.put("id", id);
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dcreview_indexActModel>()
		{

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Only status 1 stores the model. Otherwise mActModel stays null, and
				// requestComment sends no score items.
				if (actModel.getStatus() == 1)
				{
					mActModel = actModel;
					bindData();
				}
			}

			@Override
			public void onFinish()
			{
				SDDialogManager.dismissProgressDialog();
			};
		});
	}

	/**
	 * Builds each row by calling the adapter's getView with no convertView or parent and adding it
	 * to a plain LinearLayout. removeAllViews comes first so a second bind doesn't duplicate rows.
	 * A null dclocation leaves the store name empty and location_id 0.
	 */
	protected void bindData()
	{
		if (mActModel != null)
		{
			DclocationModel locationModel = mActModel.getDclocation();
			if (locationModel != null)
			{
				SDViewBinder.setTextView(mTv_name, locationModel.getName());
				location_id = locationModel.getId();// 获取门店的ID
			}
			List<Dp_dataModel> listDp = mActModel.getDp_data();
			if (listDp != null)
			{
				Dp_dataTwoAdapter_dc adapter = new Dp_dataTwoAdapter_dc(listDp, this);
				mLl_comment.removeAllViews();
				for (int i = 0; i < adapter.getCount(); i++)
				{
					View view = adapter.getView(i, null, null);
					mLl_comment.addView(view);
				}
			}
		}
	}

	private void clickData()
	{
		mTv_comment.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				clickComment();
			}
		});
	}

	/**
	 * If any image is selected, compression starts and this method returns early; requestComment
	 * is then called from onCompressFinish with the compressed files. With no images, it sends at
	 * once.
	 */
	protected void clickComment()
	{
		if (verifyRequestParams())
		{
			if (mFragImages != null)
			{
				List<LocalImageModel> listImages = mFragImages.getSelectedImages();
				if (!isEmpty(listImages))
				{
					mFragImages.compressSelectedImages();
					return;
				}
			}
			requestComment();
		}
	}

	/**
	 * Builds the save request from the content captured by verifyRequestParams, the loaded score
	 * items and any compressed files.
	 */
	private void requestComment()
	{
		RequestModel model = new RequestModel();
		model.putCtl("dcreview");
		model.putAct("save");
		model.put("location_id", location_id);
		model.put("order_id", id);
		model.put("content", content);
		// Uses the dp_data loaded by RequestData; before that request has succeeded there are no
		// score items to send.
		List<Dp_dataModel> listDp = mActModel == null ? null : mActModel.getDp_data();
		if (!isEmpty(listDp))
		{
			for (Dp_dataModel dp : listDp)
			{
				// Keys are item ids as strings, e.g. item 3 with avg point "4" gives "3" -> "4".
				// mMapPoint is a field, so entries from an earlier submit remain, and the same ids
				// are overwritten.
				mMapPoint.put(String.valueOf(dp.getId()), dp.getAvg_point());
			}
		}
		model.put("dp_points", mMapPoint);
		// 上传图片
		if (mListFile != null && mListFile.size() > 0)
		{
			for (File image : mListFile)
			{
				// Every file goes under the same name, so several images are sent as repeated
				// multipart parts.
				model.putMultiFile("file[]", image);
				/**
				 * "file[]" 文件参数名称
				 */
			}
		}
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dcreview_indexActModel>()
		{

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				if (actModel.getStatus() == 1)
				{
					// The response replaces the loaded form model just before the screen moves on
					// to the store page.
					mActModel = actModel;
					SDEventManager.post(EnumEventTag.ADD_COMMENT_SUCCESS_DC.ordinal());
					// 跳转页面
					Intent intent = new Intent(AddCommentActivity_dc.this, StoreDetailActivity_dc.class);
					// 门店ID
					intent.putExtra(StoreDetailActivity_dc.EXTRA_ID, location_id);
					// 点评
					intent.putExtra(StoreDetailActivity_dc.EXTRA_INDEX, 2);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void onFinish()
			{
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

	/**
	 * Stores the trimmed-free text in content for requestComment; only an empty string is
	 * rejected.
	 */
	private boolean verifyRequestParams()
	{
		boolean result = false;
		content = mEt_edit.getText().toString();
		if (TextUtils.isEmpty(content))
		{
			SDToast.showToast("亲，点评一下吧！");
		} else
		{
			result = true;
		}
		return result;
	}

	private void initIntent()
	{
		// Defaults to 0 when the caller passes no order id.
		id = getIntent().getIntExtra(EXTRA_ID, 0);
	}

	private void initTitle()
	{
		mTitle.setMiddleTextTop("添加点评");
	}
}
