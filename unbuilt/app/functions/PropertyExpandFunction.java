/*
 * Function that calls the PropertyExpander it is given with the stored string and parse position
 * and returns whatever the expander gives back.
 */
package app.functions;

import java.text.ParsePosition;
import java.util.function.Function;

import org.apache.tools.ant.property.ParseProperties;
import org.apache.tools.ant.property.PropertyExpander;

public final class PropertyExpandFunction implements Function {
    public final ParseProperties parseProperties;
    public final String value;
    public final ParsePosition position;

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The same ParsePosition instance is passed on every call, so any index change an expander
        // makes carries over to the next call.
        return ((PropertyExpander) obj).a(this.value, this.position);
    }

    public PropertyExpandFunction(ParseProperties parseProperties, String value, ParsePosition position) {
        this.parseProperties = parseProperties;
        this.value = value;
        this.position = position;
    }
}
