/*
 * View holder: SQZAdapterGeneral sets these fields once per inflated row and keeps the object as
 * that row's tag for reuse.
 */
package com.torratec.adplayer;

import android.widget.ImageView;
import android.widget.TextView;

/* 自定义布局选项列表项时需要的绑定各个子控件 */
class ViewItemGeneral {
	public ImageView mImageViewLogo;
	public TextView mTextViewTitle;
	public TextView mTextViewDetails;
	public ImageView mImageViewMenu;

}
