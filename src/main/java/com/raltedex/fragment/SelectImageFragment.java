/*
 * Lets the user pick images through the system content picker, then turns them into downscaled
 * JPEG files in the app cache. Each pick result appends the returned URIs to the selection list
 * and updates a count label; nothing here clears the list. compressSelectedImages copies the list
 * and compresses each entry on a new thread. It then hands the files that succeeded to the
 * listener on the main thread.
 */
package com.raltedex.fragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.model.LocalImageModel;
import com.tque.www.R;

/**
 * 选择图片（系统选择器），压缩成缓存目录里的JPEG文件
 */
public class SelectImageFragment extends BaseFragment
{
	private static final int REQUEST_PICK = 1;
	/**
	 * Target for the longest side, used by compress to choose a subsampling factor.
	 */
	private static final int MAX_SIZE = 1280;

	private List<LocalImageModel> mListImages = new ArrayList<LocalImageModel>();
	private TextView mTvCount;
	private SelectImageFragment_compressListener mListenerCompress;

	public void setmListenerCompress(SelectImageFragment_compressListener listenerCompress)
	{
		mListenerCompress = listenerCompress;
	}

	public List<LocalImageModel> getSelectedImages()
	{
		return mListImages;
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return setContentView(R.layout.lib_select_image);
	}

	@Override
	protected void init()
	{
		mTvCount = (TextView) findViewById(R.id.lib_select_image_tv_count);
		findViewById(R.id.lib_select_image_tv_add).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// With several items chosen, the result arrives as ClipData, which onActivityResult checks
		// first.
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		startActivityForResult(intent, REQUEST_PICK);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled picks and other request codes leave the selection unchanged.
		if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null)
		{
			return;
		}
		// ClipData takes precedence, and the single data URI is used only when no ClipData came
		// back, so one pick is not added twice.
		ClipData clip = data.getClipData();
		if (clip != null)
		{
			for (int i = 0; i < clip.getItemCount(); i++)
			{
				// Stored as the URI string; open later tells a file path apart from it by the
				// leading slash.
				mListImages.add(new LocalImageModel(clip.getItemAt(i).getUri().toString()));
			}
		} else if (data.getData() != null)
		{
			mListImages.add(new LocalImageModel(data.getData().toString()));
		}
		// The count shows the whole accumulated selection, not just this pick.
		mTvCount.setText("已选" + mListImages.size() + "张");
	}

	/**
	 * 后台压缩，完成后在主线程回调onCompressFinish
	 */
	public void compressSelectedImages()
	{
		// A snapshot, so picks that arrive during compression do not change the list the thread
		// walks.
		final List<LocalImageModel> listImages = new ArrayList<LocalImageModel>(mListImages);
		// The worker thread holds only the application context, not the activity.
		final Context context = getActivity().getApplicationContext();
		new Thread()
		{
			@Override
			public void run()
			{
				final List<File> listFile = new ArrayList<File>();
				for (int i = 0; i < listImages.size(); i++)
				{
					// Time plus index keeps names distinct within one run; each run writes new
					// files, and none are deleted here.
					File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + i + ".jpg");
					// Failed entries are skipped, so the listener may get fewer files than were
					// selected, and positions no longer line up with the selection.
					if (compress(context, listImages.get(i).getPath(), file))
					{
						listFile.add(file);
					}
				}
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					@Override
					public void run()
					{
						// The listener is read at delivery time, so whatever is set when the post
						// runs receives the files.
						if (mListenerCompress != null)
						{
							mListenerCompress.onCompressFinish(listFile);
						}
					}
				});
			}
		}.start();
	}

	private static boolean compress(Context context, String path, File file)
	{
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions; the stream is opened again for the real
			// decode because the first decode has consumed it.
			options.inJustDecodeBounds = true;
			try (InputStream in = open(context, path))
			{
				BitmapFactory.decodeStream(in, null, options);
			}
			// Integer division. Example: a 4000x3000 image gives 4000/1280 = 3; any image whose
			// long side is under 2560 gets 1 and is decoded at full size.
			options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIZE);
			options.inJustDecodeBounds = false;
			Bitmap bitmap;
			try (InputStream in = open(context, path))
			{
				bitmap = BitmapFactory.decodeStream(in, null, options);
			}
			// A null bitmap means the data could not be decoded, so no file is reported.
			if (bitmap == null)
			{
				return false;
			}
			try (OutputStream out = new FileOutputStream(file))
			{
				// JPEG quality 70; the result is whether compress reports success writing to the
				// file.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
			}
		} catch (IOException e)
		{
			// I/O failures while opening, reading or writing give false instead of propagating.
			return false;
		}
	}

	private static InputStream open(Context context, String path) throws IOException
	{
		// A path starting with a slash is read as a file; anything else is parsed as a content
		// URI.
		return path.startsWith("/") ? new FileInputStream(path) : context.getContentResolver().openInputStream(Uri.parse(path));
	}

	public interface SelectImageFragment_compressListener
	{
		void onCompressFinish(List<File> listFile);
	}
}
