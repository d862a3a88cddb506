/*
 * Field deserializer that appends every value it is given to a target collection instead of
 * writing an object field; parseField does nothing, so values arrive only through setValue.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public final class CollectionAppender extends FieldDeserializer {
    private final Collection target;

    public CollectionAppender(DefaultJSONParser parser, Collection target) {
        super(null, null);
        this.target = target;
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues) {
    }

    @Override
    public void setValue(Object object, Object value) {
        target.add(value);
    }
}
