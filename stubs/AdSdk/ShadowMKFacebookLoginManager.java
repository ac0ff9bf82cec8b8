// Stand-in for the game's native library behind MKFacebookLoginManager.nativeOnLoginIn (not rebuilt
// here): a Robolectric shadow recording the call in NativeCalls.
package AdSdk;

import com.mk.common.MKFacebookLoginManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MKFacebookLoginManager.class)
public class ShadowMKFacebookLoginManager {

    @Implementation
    protected static void nativeOnLoginIn(String channelName, String status, String userInfoStr, String token, String fbFriendInfo) {
        NativeCalls.record("nativeOnLoginIn", channelName, status, userInfoStr, token, fbFriendInfo);
    }
}
