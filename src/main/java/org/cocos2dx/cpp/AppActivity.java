package org.cocos2dx.cpp;

import com.mk.common.MKActivity;

/**
 * The launcher activity of the game and the target of notification clicks; all of its work is in
 * MKActivity.
 */
public class AppActivity extends MKActivity {
}
