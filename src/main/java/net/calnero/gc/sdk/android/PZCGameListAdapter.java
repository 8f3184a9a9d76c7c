/*
 * Feeds a list widget with one horizontal row per PZCGameListRow: an icon fetched over HTTP in the
 * background beside a bold name and a one-line description. getView builds a new CustomAdapterView
 * on each call and gives it a background that changes colour when pressed. The row's constructor
 * starts an ImageLoader task, which sets the icon bitmap once the download finishes.
 */
package net.calnero.gc.sdk.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import net.calnero.gc.sdk.android.entity.PZCGameListRow;

/**
 * This class is used for returning list of Custom Views How the list item will look like.
 * 
 */
public class PZCGameListAdapter extends BaseAdapter
{

	/**
	 * Held by reference as passed to the constructor; getCount, getItem and getView all read it
	 * directly, so positions here are the list widget's row positions.
	 */
	private List<PZCGameListRow> mGameList;
	private Context mContext;

	public PZCGameListAdapter(Context context, List<PZCGameListRow> gameList)
	{
		this.mContext = context;
		this.mGameList = gameList;

	}

	@Override
	public int getCount()
	{
		return mGameList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mGameList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so an item's id shifts when entries before it are added
		// or removed.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PZCGameListRow game = mGameList.get(position);
		CustomAdapterView v = new CustomAdapterView(mContext, game);
		v.setBackgroundDrawable(getDrawableStates());
		return v;
	}

	private StateListDrawable getDrawableStates()
	{
		StateListDrawable listDrawable = new StateListDrawable();
		// StateListDrawable picks the first entry whose states all match, and a pressed row is
		// also enabled, so the pressed colour must be added before the gray or it would never
		// show.
		listDrawable.addState(new int[] { android.R.attr.state_pressed },getShape(0xFF09ADB9));
		listDrawable.addState(new int[] { android.R.attr.state_enabled },getShape(Color.GRAY));
		return listDrawable;
	}

	private Drawable getShape(int color)
	{
		return new ColorDrawable(color);
	}

	/**
	 * Row view laid out left to right: icon first, then a vertical panel holding the name over the
	 * description.
	 */
	private class CustomAdapterView extends LinearLayout
	{
		public CustomAdapterView(Context context, PZCGameListRow game)
		{
			super(context);
			LinearLayout.LayoutParams params;

			this.setOrientation(HORIZONTAL);
			this.setPadding(0, 6, 0, 6);

			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
			params.setMargins(10, 5, 10, 5);

			ImageView gameIcon = new ImageView(context);
			gameIcon.setMaxHeight(80);
			// Minimum width and height of 80 pixels reserve a square for the icon, even while the
			// bitmap is still loading.
			gameIcon.setMinimumHeight(80);
			gameIcon.setMinimumWidth(80);
			gameIcon.setMaxWidth(80);

			// The row is returned at once with an empty icon; the thumbnail is downloaded on a
			// background thread and set later.
			new ImageLoader(gameIcon).execute(game.getThumbnail());

			this.addView(gameIcon, params);

			// The text panel takes the width left over after the icon and its margins.
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			LinearLayout textPanel = new LinearLayout(context);
			textPanel.setOrientation(LinearLayout.VERTICAL);
			textPanel.setGravity(Gravity.CENTER);
			
			TextView textName = new TextView(context);
			textName.setTextSize(16);
			textName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			textName.setText(game.getName());
			textPanel.addView(textName);

			TextView textDesc = new TextView(context);
			textDesc.setTextSize(16);
			// The description is cut to one line with an ellipsis at the end, while the name above
			// it may wrap.
			textDesc.setSingleLine(true);
			textDesc.setEllipsize(TextUtils.TruncateAt.END);
			textDesc.setText(game.getShortDescription());
			textPanel.addView(textDesc);
			
			this.addView(textPanel, params);
		}
	}

	private class ImageLoader extends AsyncTask<String, Void, Bitmap>
	{

		private ImageView mImageView;

		public ImageLoader(ImageView imageview)
		{
			mImageView = imageview;
		}

		@Override
		protected Bitmap doInBackground(String... params)
		{
			// Only the first URL passed to execute is used.
			return getBitmapFromURL(params[0]);
		}

		/**
		 * Returns null if opening, reading or decoding raises an IOException, and also when the
		 * stream does not decode as an image.
		 */
		public Bitmap getBitmapFromURL(String src)
		{
			Bitmap bitmap = null;
			try
			{
				URL url = new URL(src);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
				connection.disconnect();
			}
			catch (IOException e)
			{
				// Log exception
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			// Runs on the UI thread; a null result from a failed download is passed to the icon as
			// is.
			mImageView.setImageBitmap(result);
		}
	}
}
