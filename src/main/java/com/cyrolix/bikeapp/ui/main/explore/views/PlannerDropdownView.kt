/*
 * Compound view that inflates view_planner_dropdown into itself and shows an icon, a label and a
 * value text. The constructor reads the label, the icon and the unchecked color from XML
 * attributes, pads all four sides equally, and fills in the label and icon. Callers then change
 * the label and value texts through the setters.
 */
package com.cyrolix.bikeapp.ui.main.explore.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.cyrolix.bikeapp.core.utils.ViewUtils
import com.cyrolix.ucdublin.R

class PlannerDropdownView
constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    val iconView: ImageView
    val textLabelView: TextView
    val textValueView: TextView
    // Holds 0 only until init runs, which replaces it with attribute 3 or, when that attribute is
    // absent, the primaryIcon color.
    var uncheckedColor: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_planner_dropdown, this, true)
        iconView = findViewById(R.id.icon)
        textLabelView = findViewById(R.id.text_label)
        textValueView = findViewById(R.id.text_value)

        // The indices 0 to 3 below are positions within the PlannerDropdownView styleable array,
        // not attribute ids.
        val attributes: TypedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.PlannerDropdownView,
                0,
                0,
            )
        // Null when the attribute is missing, which leaves the label empty.
        val label = attributes.getString(2)
        // Falls back to 0 when the attribute is missing, and setImageResource(0) leaves the icon
        // without an image.
        val iconResId = attributes.getResourceId(1, 0)
        attributes.getColor(0, ContextCompat.getColor(context, R.color.accent))
        uncheckedColor = attributes.getColor(3, ContextCompat.getColor(context, R.color.primaryIcon))
        // Recycle only after every read, since a recycled TypedArray can no longer be queried.
        attributes.recycle()

        val padding = ViewUtils.toPx(context, 12)
        setPadding(padding, padding, padding, padding)

        textLabelView.text = label
        iconView.setImageResource(iconResId)
    }

    // Each drawable state change repaints the label and the icon with uncheckedColor, so their
    // color stays the same through pressed or selected states.
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        textLabelView.setTextColor(uncheckedColor)
        iconView.setColorFilter(uncheckedColor)
    }

    fun setValueText(text: String?) {
        textValueView.text = text
    }

    fun setLabelText(text: String?) {
        textLabelView.text = text
    }

    fun setValueResource(@StringRes res: Int) {
        textValueView.setText(res)
    }
}
