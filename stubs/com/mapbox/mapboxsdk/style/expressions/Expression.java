// Stand-in for the Mapbox Maps SDK v9 class of the same name: a style expression, an operator
// with its arguments, as the layers' filters and data-driven properties hold it. evaluate()
// works out the operators the app builds for one feature at one zoom, so that queries
// (MapboxMap.queryRenderedFeatures, GeoJsonSource.querySourceFeatures) honour the layers' filters.
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class Expression {

    protected final String operator;
    protected final Expression[] arguments;

    public Expression(String operator, Expression... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression literal(Object value) {
        return new ExpressionLiteral(value);
    }

    public static Expression get(String key) {
        return new Expression("get", literal(key));
    }

    public static Expression has(String key) {
        return new Expression("has", literal(key));
    }

    public static Expression zoom() {
        return new Expression("zoom");
    }

    public static Expression color(int color) {
        return new Expression("to-color", literal(ColorUtils.colorToRgbaString(color)));
    }

    public static Expression eq(Expression compareOne, Expression compareTwo) {
        return new Expression("==", compareOne, compareTwo);
    }

    public static Expression eq(Expression compareOne, Number compareTwo) {
        return eq(compareOne, literal(compareTwo));
    }

    public static Expression eq(Expression compareOne, String compareTwo) {
        return eq(compareOne, literal(compareTwo));
    }

    public static Expression eq(Expression compareOne, boolean compareTwo) {
        return eq(compareOne, literal(compareTwo));
    }

    public static Expression lt(Expression compareOne, Expression compareTwo) {
        return new Expression("<", compareOne, compareTwo);
    }

    public static Expression lt(Expression compareOne, Number compareTwo) {
        return lt(compareOne, literal(compareTwo));
    }

    public static Expression not(Expression input) {
        return new Expression("!", input);
    }

    public static Expression any(Expression... input) {
        return new Expression("any", input);
    }

    public static Expression all(Expression... input) {
        return new Expression("all", input);
    }

    public static Expression coalesce(Expression... input) {
        return new Expression("coalesce", input);
    }

    public static Expression product(Expression... input) {
        return new Expression("*", input);
    }

    public static Stop stop(Object stop, Object value) {
        return new Stop(stop, value);
    }

    /** input, then a default output, then the stops' pairs of label and output. */
    public static Expression match(Expression input, Expression defaultOutput, Stop... stops) {
        List<Expression> arguments = new ArrayList<>();
        arguments.add(input);
        for (Stop stop : stops) {
            arguments.add(toExpression(stop.input));
            arguments.add(toExpression(stop.output));
        }
        arguments.add(defaultOutput);
        return new Expression("match", arguments.toArray(new Expression[0]));
    }

    /** input, then the output below the first stop, then pairs of stop input and output. */
    public static Expression step(Expression input, Expression defaultOutput, Expression... stops) {
        Expression[] arguments = new Expression[stops.length + 2];
        arguments[0] = input;
        arguments[1] = defaultOutput;
        System.arraycopy(stops, 0, arguments, 2, stops.length);
        return new Expression("step", arguments);
    }

    public static Expression step(Expression input, Expression defaultOutput, Stop... stops) {
        List<Expression> pairs = new ArrayList<>();
        for (Stop stop : stops) {
            pairs.add(toExpression(stop.input));
            pairs.add(toExpression(stop.output));
        }
        return step(input, defaultOutput, pairs.toArray(new Expression[0]));
    }

    private static Expression toExpression(Object value) {
        return value instanceof Expression ? (Expression) value : literal(value);
    }

    /** The value of this expression for the feature at the zoom; null where it has none. */
    public Object evaluate(Feature feature, double zoom) {
        // The SDK's Expression has no evaluate, since the map's renderer evaluates expressions.
        // Here any operator this switch leaves out gives null, and a mistyped input gives false or
        // null instead of an expression error.
        switch (operator) {
            case "get":
                // The key must be a literal here, because key() casts the first argument, whereas
                // the style spec lets get and has take any string expression.
                return feature.hasProperty(key()) ? unwrap(feature.getProperty(key())) : null;
            case "has":
                return feature.hasProperty(key());
            case "zoom":
                return zoom;
            case "to-color":
                return arguments[0].evaluate(feature, zoom);
            case "==":
                return same(arguments[0].evaluate(feature, zoom), arguments[1].evaluate(feature, zoom));
            // Only two numbers compare here, and two strings give false, whereas the style spec's
            // < also orders strings.
            case "<": {
                Object one = arguments[0].evaluate(feature, zoom);
                Object two = arguments[1].evaluate(feature, zoom);
                return one instanceof Number && two instanceof Number
                        && ((Number) one).doubleValue() < ((Number) two).doubleValue();
            }
            case "!":
                return !Boolean.TRUE.equals(arguments[0].evaluate(feature, zoom));
            case "any":
                for (Expression argument : arguments) {
                    if (Boolean.TRUE.equals(argument.evaluate(feature, zoom))) return true;
                }
                return false;
            case "all":
                for (Expression argument : arguments) {
                    if (!Boolean.TRUE.equals(argument.evaluate(feature, zoom))) return false;
                }
                return true;
            case "coalesce":
                for (Expression argument : arguments) {
                    Object value = argument.evaluate(feature, zoom);
                    if (value != null) return value;
                }
                return null;
            case "*": {
                double product = 1;
                for (Expression argument : arguments) {
                    Object value = argument.evaluate(feature, zoom);
                    if (!(value instanceof Number)) return null;
                    product *= ((Number) value).doubleValue();
                }
                return product;
            }
            // Each label is compared as one value, so an array of labels, which the style spec
            // lets one branch match by any member, never matches here.
            case "match": {
                Object input = arguments[0].evaluate(feature, zoom);
                for (int i = 1; i + 1 < arguments.length; i += 2) {
                    if (same(input, arguments[i].evaluate(feature, zoom))) {
                        return arguments[i + 1].evaluate(feature, zoom);
                    }
                }
                return arguments[arguments.length - 1].evaluate(feature, zoom);
            }
            case "step": {
                Object input = arguments[0].evaluate(feature, zoom);
                Expression output = arguments[1];
                for (int i = 2; i + 1 < arguments.length; i += 2) {
                    Object stop = arguments[i].evaluate(feature, zoom);
                    if (input instanceof Number && stop instanceof Number
                            && ((Number) input).doubleValue() >= ((Number) stop).doubleValue()) {
                        output = arguments[i + 1];
                    }
                }
                return output.evaluate(feature, zoom);
            }
            default:
                return null;
        }
    }

    private String key() {
        return (String) ((ExpressionLiteral) arguments[0]).literal;
    }

    private static Object unwrap(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (!element.isJsonPrimitive()) return element;
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isNumber()) return primitive.getAsDouble();
        return primitive.getAsString();
    }

    private static boolean same(Object one, Object two) {
        if (one instanceof Number && two instanceof Number) {
            return ((Number) one).doubleValue() == ((Number) two).doubleValue();
        }
        return Objects.equals(one, two);
    }

    public Object[] toArray() {
        Object[] array = new Object[arguments.length + 1];
        array[0] = operator;
        for (int i = 0; i < arguments.length; i++) {
            array[i + 1] = arguments[i] instanceof ExpressionLiteral
                    ? ((ExpressionLiteral) arguments[i]).literal : arguments[i].toArray();
        }
        return array;
    }

    @Override
    public String toString() {
        return Arrays.deepToString(toArray());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Expression && Arrays.deepEquals(toArray(), ((Expression) o).toArray());
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(toArray());
    }

    public static class ExpressionLiteral extends Expression {
        protected final Object literal;

        public ExpressionLiteral(Object literal) {
            super("literal");
            this.literal = literal;
        }

        @Override
        public Object evaluate(Feature feature, double zoom) {
            return literal;
        }

        @Override
        public Object[] toArray() {
            return new Object[]{"literal", literal};
        }
    }

    public static class Stop {
        public final Object input;
        public final Object output;

        public Stop(Object input, Object output) {
            this.input = input;
            this.output = output;
        }
    }
}
