/*
 * Fills one slot of a list during fastjson parsing, acting as a field deserializer whose only
 * working entry point is setValue. The parser, list and index are fixed at construction. When the
 * list is a JSONArray backed by a related Java array, the value is mirrored into that array, cast
 * first to the array's component type when one is set.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class JsonArraySetter extends FieldDeserializer {
    private final com.alibaba.fastjson.parser.DefaultJSONParser parser;
    private final int    index;
    private final List   list;

    public JsonArraySetter(com.alibaba.fastjson.parser.DefaultJSONParser parser, List list, int index){
        super(null, null);
        this.parser = parser;
        this.index = index;
        this.list = list;
    }

    @Override
    public void setValue(Object object, Object value) {
        // List.set throws IndexOutOfBoundsException if the slot does not already exist.
        list.set(index, value);

        if (list instanceof JSONArray) {
            JSONArray array = (JSONArray) list;
            Object relatedArray = array.getRelatedArray();

            // Mirroring is skipped when the related array is shorter than index + 1, e.g. length 3
            // with index 3.
            if (relatedArray != null && Array.getLength(relatedArray) > index) {

                if (array.getComponentType() != null) {
                    value = TypeUtils.cast(value, array.getComponentType(), parser.getConfig());
                }

                Array.set(relatedArray, index, value);
            }
        }
    }

    @Override
    public void parseField(com.alibaba.fastjson.parser.DefaultJSONParser parser, Object object, Type objectType,
                           Map<String, Object> fieldValues) {
        // values arrive through setValue only
    }
}
