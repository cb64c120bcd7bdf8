// Stand-in for Splitties toast (splitties-toast): createToast called with the context as its
// first argument, as some of the app's callers write it.
package splitties.toast

import android.content.Context
import android.widget.Toast

fun createToast(context: Context, text: CharSequence, duration: Int): Toast = context.createToast(text, duration)

fun createToast(context: Context, msgResId: Int, duration: Int): Toast = context.createToast(msgResId, duration)
