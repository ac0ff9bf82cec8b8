/*
 * Base for extensions: keeps the Activity from setActivity; notify does nothing here.
 */
package com.og.unite.extension;

import android.app.Activity;

public abstract class OGSDKExtensionAbstract
{
	protected Activity mActivity = null;

	public void setActivity(Activity activity)
	{
		mActivity = activity;
	}

	public void notify(int nDownLoadID, String downLoadUrl)
	{

	}
}
