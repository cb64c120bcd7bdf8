/*
 * Compound view that shows an icon, label, value and unit inflated from view_plan_metric, with
 * starting contents read from PlanMetricView styled attributes. Single values are shown bold and
 * carry an absolute size span from plan_metric_value. setValueAndUnit(List) instead packs several
 * value/unit pairs into the value text alone, sizing each part with spans and leaving the separate
 * unit view unchanged.
 */
package com.cyrolix.bikeapp.ui.ride.choice

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.text.toSpannable
import com.cyrolix.ucdublin.R.styleable
import com.cyrolix.bikeapp.core.utils.ValueAndUnit
import com.cyrolix.ucdublin.R

class PlanMetricView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0, 0) {

    private val labelView: TextView
    private val unitView: TextView
    private val valueView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_plan_metric, this, true)

        // The indices are positions in the PlanMetricView styleable array. The icon falls back to
        // R.drawable.empty when it is not set, and the TypedArray is recycled once all reads are
        // done.
        val attributes = context.obtainStyledAttributes(attrs, styleable.PlanMetricView, 0, 0)
        val label = attributes.getString(1)
        val value = attributes.getString(3)
        val units = attributes.getString(2)
        val iconId = attributes.getResourceId(0, R.drawable.empty)
        attributes.recycle()

        val iconView: ImageView = findViewById(R.id.value_icon)
        iconView.setImageResource(iconId)

        labelView = findViewById(R.id.value_label)
        labelView.text = label

        unitView = findViewById(R.id.value_unit)
        unitView.text = units

        valueView = findViewById(R.id.value_number)
        // A bold typeface makes the whole single value bold. The list form switches it back to
        // normal.
        valueView.setTypeface(valueView.typeface, Typeface.BOLD)
        setValue(value)
    }

    fun setLabel(@StringRes labelResId: Int) {
        labelView.setText(labelResId)
    }

    fun setUnit(unit: String?) {
        unitView.text = unit
    }

    fun setValueAndUnit(valueAndUnit: ValueAndUnit) {
        setValue(valueAndUnit.value)
        setUnit(valueAndUnit.unit)
    }

    fun setValueAndUnit(metrics: List<ValueAndUnit>) {
        val valueSize = context.resources.getDimensionPixelSize(R.dimen.plan_metric_value)
        val unitSize = context.resources.getDimensionPixelSize(R.dimen.plan_metric_unit)
        // With a normal base typeface, only the StyleSpans below make the numbers bold, so the
        // units stay regular.
        valueView.setTypeface(Typeface.create(valueView.typeface, Typeface.NORMAL), Typeface.NORMAL)
        valueView.text = SpannableStringBuilder().apply {
            // For example, [("12","km"),("40","min")] gives "12 km 40 min". Here 12 and 40 are
            // bold at the value size, km and min are at the unit size, and the space after each
            // value is half size.
            metrics.forEachIndexed { index, metric ->
                if (index > 0) {
                    // A relative size of 1 leaves the space between pairs at the base text size.
                    val pair = RelativeSizeSpan(1f)
                    val start = length
                    append(" ")
                    setSpan(pair, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                val boldSpan = StyleSpan(Typeface.BOLD)
                val valueSizeSpan = AbsoluteSizeSpan(valueSize)
                val unitSizeSpan = AbsoluteSizeSpan(unitSize)
                val startValue = length
                append(metric.value)
                setSpan(valueSizeSpan, startValue, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(boldSpan, startValue, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                val unitPair = RelativeSizeSpan(0.5f)
                val unitStart = length
                append(" ")
                setSpan(unitPair, unitStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                val startUnit = length
                append(metric.unit)
                setSpan(unitSizeSpan, startUnit, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }.let { SpannedString(it) }
        valueView.setLineSpacing(0f, 1f)
        // Turning off font padding and extra line spacing keeps the mixed text sizes close
        // together vertically.
        valueView.setIncludeFontPadding(false)
    }

    fun setValue(value: Int) {
        setValue(value.toString())
    }

    /**
     * Null clears the text. Otherwise the whole string gets the value size in pixels.
     */
    fun setValue(value: String?) {
        valueView.text = value?.toSpannable()?.apply {
            val metricValueSize = context.resources.getDimensionPixelSize(R.dimen.plan_metric_value)
            val span = AbsoluteSizeSpan(metricValueSize)
            setSpan(span, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}
