/*
 * List adapter that builds rows from resource arrays: a string array of titles, a string array of
 * details, and a typed array of drawable ids for logos. The setters store these resource ids
 * before the list is shown. getView inflates a row or reuses one, keeps the row's child views in a
 * ViewItemGeneral tag, and displayItem fills them for a position. An id of 0 means that part is
 * absent, giving empty text or a hidden logo.
 */
package com.torratec.adplayer;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class SQZAdapterGeneral extends BaseAdapter {
	Context mContext = null;
	Activity mActivityParent = null;
	
	LayoutInflater mInflater = null;
	
	/* 各个资源索引 */
	int miResourceIdLogo = 0;
	/**
	 * A value of 0 means no array for that part. A nonzero value must be an array resource id.
	 */
	int miResourceIdTitle = 0;
	int miResourceIdDetails = 0;
	

	public SQZAdapterGeneral(Context context) {
		mContext = context;
		// The context must be an Activity; the cast throws ClassCastException otherwise.
		mActivityParent = (Activity) context;
		
		mInflater = LayoutInflater.from(mContext);
		
		miResourceIdTitle = 0;
		miResourceIdDetails = 0;
		miResourceIdLogo = 0;
	}
	
	
	public void setResourceIdTitle(int iResourceId) {
		miResourceIdTitle = iResourceId;
	}
	
	public void setResourceIdDetails(int iResourceId) {
		miResourceIdDetails = iResourceId;
	}
	
	public void setResourceIdLogo(int iResourceId) {
		miResourceIdLogo = iResourceId;
	}


	/* 返回列表视图Item 项的数量 */
	@Override
	public int getCount() {
		// The row count is the length of the title array only. With no title array the list is
		// empty, whatever the details or logo arrays hold.
		int iCount = 0;
		
		if (miResourceIdTitle != 0) {
			String arrayItemTitle[] = mActivityParent.getResources().getStringArray(miResourceIdTitle);
			iCount = arrayItemTitle.length;
		}
		return iCount;
	}

	@Override
	public Object getItem(int position) {					// 返回对应位置的对象
		// Rows carry no item object or id; only getView and displayItem use the position.
		return null;
	}

	@Override
	public long getItemId(int position) {					// 返回对应位置对象的ID
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewItemGeneral viewItemGeneral = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_list_view_general, null);
			viewItemGeneral = new ViewItemGeneral();
			
			/* 初始化每个Item项中的各个视图组件对象 */
			viewItemGeneral.mImageViewLogo = convertView.findViewById(R.id.imageViewLogo);
			viewItemGeneral.mTextViewTitle = convertView.findViewById(R.id.textViewTitle);
			viewItemGeneral.mTextViewDetails = convertView.findViewById(R.id.textViewDetails);
			viewItemGeneral.mImageViewMenu = convertView.findViewById(R.id.imageViewMenu);

			// The holder is stored as the tag, so a recycled row skips the findViewById lookups.
			convertView.setTag(viewItemGeneral);
		} else {
			// This relies on every recycled convertView having been inflated here, with a
			// ViewItemGeneral tag.
			viewItemGeneral = (ViewItemGeneral) convertView.getTag();
		}
		/* 填充数据到指定视图对象 */
		displayItem(viewItemGeneral, position); 

		return convertView;
	}

	
	/* 填充数据到指定视图对象 */
	public void displayItem(ViewItemGeneral viewItemGeneral, final int position) {
		int iResId = 0;
		
		if (miResourceIdTitle != 0) {
			String arrayItemTitle[] = mActivityParent.getResources().getStringArray(miResourceIdTitle);	
			// The details and logo arrays must be at least as long as the title array, because
			// position runs up to getCount() - 1.
			viewItemGeneral.mTextViewTitle.setText(arrayItemTitle[position]);
		} else {
			viewItemGeneral.mTextViewTitle.setText("");
		}
		
		if (miResourceIdDetails != 0) {
			String arrayItemDetails[] = mActivityParent.getResources().getStringArray(miResourceIdDetails);	
			viewItemGeneral.mTextViewDetails.setText(arrayItemDetails[position]);
		} else {
			viewItemGeneral.mTextViewDetails.setText("");
		}
		
		if (miResourceIdLogo != 0) {
			TypedArray typedArrayLogos = mActivityParent.getResources().obtainTypedArray(miResourceIdLogo);
			// An entry that is not a resource reference yields the default 0, which hides the logo
			// below.
			iResId = typedArrayLogos.getResourceId(position, 0);
			// The TypedArray is recycled right after the read and must not be used again.
			typedArrayLogos.recycle();
			if(iResId != 0) {
				viewItemGeneral.mImageViewLogo.setBackgroundResource(iResId);
				viewItemGeneral.mImageViewLogo.setVisibility(View.VISIBLE);
			} else {
				viewItemGeneral.mImageViewLogo.setVisibility(View.GONE);
			}
		} else {
			viewItemGeneral.mImageViewLogo.setVisibility(View.GONE);
		}
	}
}
