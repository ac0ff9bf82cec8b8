// Stand-in for the game's native (C++) side, which is not rebuilt here: the shadows of the native
// methods record each call here as name + arguments, e.g. "nativeCanReceiveAward[home, true]".
package AdSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NativeCalls {
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    public static void record(String name, Object... args) {
        String call = name + Arrays.asList(args);
        CALLS.add(call);
        System.out.println("[native] " + call);
    }
}
