// Stand-in for an outside library's entry that the main menu calls under a shortened name.
// What it does cannot be told from its one call, so this stand-in does nothing.
package l5;

import android.content.Context;

public class e_2 {
    public static void p(Context context) {
    }
}
