// Stand-in for the Mapbox Maps SDK v9 class of the same name: makes the layer properties the app
// sets, each under its style name; colour ints become rgba strings as in the style.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.utils.ColorUtils;

/**
 * Builds the paint and layout property values that layers take, each under its style property
 * name, and each kind of property can be given either as a plain value or as an Expression. The
 * int colour overloads store the rgba string from ColorUtils rather than the int, as the SDK's
 * factory does. Unlike the SDK's factory, which covers every style property, this stub offers only
 * the properties listed here, so code that calls any other property does not compile against it.
 */
public class PropertyFactory {

    public static PropertyValue<String> circleColor(int value) {
        return new PaintPropertyValue<>("circle-color", ColorUtils.colorToRgbaString(value));
    }

    public static PropertyValue<String> circleColor(String value) {
        return new PaintPropertyValue<>("circle-color", value);
    }

    public static PropertyValue<Expression> circleColor(Expression expression) {
        return new PaintPropertyValue<>("circle-color", expression);
    }

    public static PropertyValue<Float> circleRadius(Float value) {
        return new PaintPropertyValue<>("circle-radius", value);
    }

    public static PropertyValue<Expression> circleRadius(Expression expression) {
        return new PaintPropertyValue<>("circle-radius", expression);
    }

    public static PropertyValue<Boolean> iconAllowOverlap(Boolean value) {
        return new LayoutPropertyValue<>("icon-allow-overlap", value);
    }

    public static PropertyValue<Expression> iconAllowOverlap(Expression expression) {
        return new LayoutPropertyValue<>("icon-allow-overlap", expression);
    }

    public static PropertyValue<Boolean> iconIgnorePlacement(Boolean value) {
        return new LayoutPropertyValue<>("icon-ignore-placement", value);
    }

    public static PropertyValue<Expression> iconIgnorePlacement(Expression expression) {
        return new LayoutPropertyValue<>("icon-ignore-placement", expression);
    }

    public static PropertyValue<String> iconImage(String value) {
        return new LayoutPropertyValue<>("icon-image", value);
    }

    public static PropertyValue<Expression> iconImage(Expression expression) {
        return new LayoutPropertyValue<>("icon-image", expression);
    }

    public static PropertyValue<Float> iconRotate(Float value) {
        return new LayoutPropertyValue<>("icon-rotate", value);
    }

    public static PropertyValue<Expression> iconRotate(Expression expression) {
        return new LayoutPropertyValue<>("icon-rotate", expression);
    }

    public static PropertyValue<String> iconRotationAlignment(String value) {
        return new LayoutPropertyValue<>("icon-rotation-alignment", value);
    }

    public static PropertyValue<Expression> iconRotationAlignment(Expression expression) {
        return new LayoutPropertyValue<>("icon-rotation-alignment", expression);
    }

    public static PropertyValue<String> lineCap(String value) {
        return new LayoutPropertyValue<>("line-cap", value);
    }

    public static PropertyValue<Expression> lineCap(Expression expression) {
        return new LayoutPropertyValue<>("line-cap", expression);
    }

    public static PropertyValue<String> lineColor(int value) {
        return new PaintPropertyValue<>("line-color", ColorUtils.colorToRgbaString(value));
    }

    public static PropertyValue<String> lineColor(String value) {
        return new PaintPropertyValue<>("line-color", value);
    }

    public static PropertyValue<Expression> lineColor(Expression expression) {
        return new PaintPropertyValue<>("line-color", expression);
    }

    public static PropertyValue<Float[]> lineDasharray(Float[] value) {
        return new PaintPropertyValue<>("line-dasharray", value);
    }

    public static PropertyValue<Expression> lineDasharray(Expression expression) {
        return new PaintPropertyValue<>("line-dasharray", expression);
    }

    public static PropertyValue<String> lineJoin(String value) {
        return new LayoutPropertyValue<>("line-join", value);
    }

    public static PropertyValue<Expression> lineJoin(Expression expression) {
        return new LayoutPropertyValue<>("line-join", expression);
    }

    public static PropertyValue<Float> lineOpacity(Float value) {
        return new PaintPropertyValue<>("line-opacity", value);
    }

    public static PropertyValue<Expression> lineOpacity(Expression expression) {
        return new PaintPropertyValue<>("line-opacity", expression);
    }

    public static PropertyValue<Float> lineWidth(Float value) {
        return new PaintPropertyValue<>("line-width", value);
    }

    public static PropertyValue<Expression> lineWidth(Expression expression) {
        return new PaintPropertyValue<>("line-width", expression);
    }

    public static PropertyValue<String> symbolPlacement(String value) {
        return new LayoutPropertyValue<>("symbol-placement", value);
    }

    public static PropertyValue<Expression> symbolPlacement(Expression expression) {
        return new LayoutPropertyValue<>("symbol-placement", expression);
    }

    public static PropertyValue<String> textAnchor(String value) {
        return new LayoutPropertyValue<>("text-anchor", value);
    }

    public static PropertyValue<Expression> textAnchor(Expression expression) {
        return new LayoutPropertyValue<>("text-anchor", expression);
    }

    public static PropertyValue<String> textColor(int value) {
        return new PaintPropertyValue<>("text-color", ColorUtils.colorToRgbaString(value));
    }

    public static PropertyValue<String> textColor(String value) {
        return new PaintPropertyValue<>("text-color", value);
    }

    public static PropertyValue<Expression> textColor(Expression expression) {
        return new PaintPropertyValue<>("text-color", expression);
    }

    public static PropertyValue<String> textField(String value) {
        return new LayoutPropertyValue<>("text-field", value);
    }

    public static PropertyValue<Expression> textField(Expression expression) {
        return new LayoutPropertyValue<>("text-field", expression);
    }

    public static PropertyValue<String> textHaloColor(int value) {
        return new PaintPropertyValue<>("text-halo-color", ColorUtils.colorToRgbaString(value));
    }

    public static PropertyValue<String> textHaloColor(String value) {
        return new PaintPropertyValue<>("text-halo-color", value);
    }

    public static PropertyValue<Expression> textHaloColor(Expression expression) {
        return new PaintPropertyValue<>("text-halo-color", expression);
    }

    public static PropertyValue<Float> textHaloWidth(Float value) {
        return new PaintPropertyValue<>("text-halo-width", value);
    }

    public static PropertyValue<Expression> textHaloWidth(Expression expression) {
        return new PaintPropertyValue<>("text-halo-width", expression);
    }

    public static PropertyValue<Float> textMaxWidth(Float value) {
        return new LayoutPropertyValue<>("text-max-width", value);
    }

    public static PropertyValue<Expression> textMaxWidth(Expression expression) {
        return new LayoutPropertyValue<>("text-max-width", expression);
    }

    public static PropertyValue<Float[]> textOffset(Float[] value) {
        return new LayoutPropertyValue<>("text-offset", value);
    }

    public static PropertyValue<Expression> textOffset(Expression expression) {
        return new LayoutPropertyValue<>("text-offset", expression);
    }

    public static PropertyValue<Float> textPadding(Float value) {
        return new LayoutPropertyValue<>("text-padding", value);
    }

    public static PropertyValue<Expression> textPadding(Expression expression) {
        return new LayoutPropertyValue<>("text-padding", expression);
    }

    public static PropertyValue<Float> textSize(Float value) {
        return new LayoutPropertyValue<>("text-size", value);
    }

    public static PropertyValue<Expression> textSize(Expression expression) {
        return new LayoutPropertyValue<>("text-size", expression);
    }

    public static PropertyValue<String> visibility(String value) {
        return new LayoutPropertyValue<>("visibility", value);
    }

    public static PropertyValue<Expression> visibility(Expression expression) {
        return new LayoutPropertyValue<>("visibility", expression);
    }
}
