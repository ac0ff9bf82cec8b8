// Stand-in for the game's native library behind MKTimePickerDialog.nativeOnClickTimePickerOK (not
// rebuilt here): a Robolectric shadow recording the call in NativeCalls.
package AdSdk;

import com.mk.common.MKTimePickerDialog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MKTimePickerDialog.class)
public class ShadowMKTimePickerDialog {

    @Implementation
    protected static void nativeOnClickTimePickerOK(String hourOfDay, String minuteOfHour) {
        NativeCalls.record("nativeOnClickTimePickerOK", hourOfDay, minuteOfHour);
    }
}
