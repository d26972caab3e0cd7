/*
 * Fills the details text of the two general option rows with their current settings from the
 * shared SQZConfig.
 */
package com.torratec.adplayer;

import android.content.Context;

class AdapterOptionsGeneral extends SQZAdapterGeneral {
	SQZConfig	mSQZConfig;
	public AdapterOptionsGeneral(Context vActivity, SQZConfig cSQZConfig) {
		super(vActivity);
		mSQZConfig = cSQZConfig;
	}
	
	public void displayItem(ViewItemGeneral vViewItem, int iPosition){
		super.displayItem(vViewItem, iPosition);
		switch(iPosition){
		case 0:
			// Shows enabled only when the stored value equals KEY_VALUE_ENABLED; an unset option
			// defaults to disabled.
			if (mSQZConfig.getOption(SQZCommon.KEY_OPTION_GENERAL_AUTO_START_ON_BOOT, SQZCommon.KEY_VALUE_DISABLED).equals(SQZCommon.KEY_VALUE_ENABLED) == true){
				vViewItem.mTextViewDetails.setText(mContext.getText(R.string.common_enabled));
			}else{
				vViewItem.mTextViewDetails.setText(mContext.getText(R.string.common_disabled));
			}
			break;
		case 1:
			vViewItem.mTextViewDetails.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_GENERAL_STORAGE_PATH, ""));
			break;
		}
	}

}
