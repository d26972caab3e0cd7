/*
 * Fills the details text of each remote update option row from SQZConfig, showing on/off settings
 * as enabled or disabled labels and other settings as stored, with a fixed mask for the password
 * row.
 */
package com.torratec.adplayer;

import android.content.Context;

class AdapterOptionsRemoteUpdate extends SQZAdapterGeneral {
	SQZConfig	mSQZConfig;
	public AdapterOptionsRemoteUpdate(Context vActivity, SQZConfig cSQZConfig) {
		super(vActivity);
		mSQZConfig = cSQZConfig;
	}
	
	
	public void displayItem(ViewItemGeneral vViewItem, int iPosition){
		super.displayItem(vViewItem, iPosition);
		switch(iPosition){
		case 0:
			// Shows enabled only for an exact KEY_VALUE_ENABLED; an unset option defaults to
			// disabled, and the same rule holds for rows 4 and 7.
			if (mSQZConfig.getOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE, SQZCommon.KEY_VALUE_DISABLED).equals(SQZCommon.KEY_VALUE_ENABLED) == true){
				vViewItem.mTextViewDetails.setText(mContext.getText(R.string.common_enabled));
			}else{
				vViewItem.mTextViewDetails.setText(mContext.getText(R.string.common_disabled));
			}
			break;
		case 1:
			// Unset options show their defaults: an interval of 60, port 2121 and user name
			// anonymous.
			vViewItem.mTextViewDetails.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE_INTERVAL, "60"));
			break;
		case 2:
			vViewItem.mTextViewDetails.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE_SERVER_URL, ""));
			break;
		case 3:
			vViewItem.mTextViewDetails.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE_SERVER_PORT, "2121"));
			break;
		case 4:
			if (mSQZConfig.getOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE_USE_SSL, SQZCommon.KEY_VALUE_DISABLED).equals(SQZCommon.KEY_VALUE_ENABLED) == true){
				vViewItem.mTextViewDetails.setText(mContext.getText(R.string.common_enabled));
			}else{
				vViewItem.mTextViewDetails.setText(mContext.getText(R.string.common_disabled));
			}
			break;
		case 5:
			vViewItem.mTextViewDetails.setText(mSQZConfig.getOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE_LOGIN_USER_NAME, "anonymous"));
			break;
		case 6:
			// The password is never read here; the row always shows the same mask.
			vViewItem.mTextViewDetails.setText("********");
			break;
		case 7:
			if (mSQZConfig.getOption(SQZCommon.KEY_OPTION_REMOTE_UPDATE_UPLOAD_STATUS, SQZCommon.KEY_VALUE_DISABLED).equals(SQZCommon.KEY_VALUE_ENABLED) == true){
				vViewItem.mTextViewDetails.setText(mContext.getText(R.string.common_enabled));
			}else{
				vViewItem.mTextViewDetails.setText(mContext.getText(R.string.common_disabled));
			}
			break;
		}
	}

}
