// Stand-in for Splitties toast (splitties-toast), which no registry here serves: the members
// the app calls, showing plain android.widget.Toast.
package splitties.toast

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

fun Context.createToast(text: CharSequence, duration: Int): Toast =
    Toast.makeText(applicationContext, text, duration)

fun Context.createToast(msgResId: Int, duration: Int): Toast = createToast(getText(msgResId), duration)

fun Context.toast(text: CharSequence) = createToast(text, Toast.LENGTH_SHORT).show()

fun Context.toast(msgResId: Int) = createToast(msgResId, Toast.LENGTH_SHORT).show()

fun Context.longToast(msgResId: Int) = createToast(msgResId, Toast.LENGTH_LONG).show()

fun Fragment.toast(msgResId: Int) {
    context?.toast(msgResId)
}

fun Fragment.longToast(msgResId: Int) {
    context?.longToast(msgResId)
}
