// Stand-in for Splitties resources (splitties-resources), which no registry here serves:
// the members the app calls, reading the context's resources and theme.
package splitties.resources

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat

fun Context.color(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.colorSL(colorRes: Int): ColorStateList = ContextCompat.getColorStateList(this, colorRes)!!

fun Context.drawable(drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

/** The dimension that the theme's attribute [attr] holds, in pixels. */
fun Context.styledDimen(attr: Int): Float {
    val value = TypedValue()
    require(theme.resolveAttribute(attr, value, true)) { "Attribute not set in the theme: $attr" }
    return value.getDimension(resources.displayMetrics)
}
