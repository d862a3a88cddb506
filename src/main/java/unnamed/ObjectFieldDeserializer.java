/*
 * Field deserializer for object-typed properties that delegates value parsing to the deserializer
 * fastjson's config holds for the field, caching it after the first use, then either stores the
 * value or hands the field to the parser's pending reference resolution.
 */
package unnamed;

import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.util.FieldInfo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class ObjectFieldDeserializer extends FieldDeserializer {

    /**
     * Null until the first parseField, which looks it up once from the parser's config.
     */
    private ObjectDeserializer  fieldDeserializer;

    /**
     * The config argument is not used; the deserializer is fetched from the parser's config
     * instead.
     */
    public ObjectFieldDeserializer(com.alibaba.fastjson.parser.ParserConfig config, Class<?> clazz, FieldInfo fieldInfo){
        super(clazz, fieldInfo);
    }

    @Override
    public void parseField(com.alibaba.fastjson.parser.DefaultJSONParser parser, Object object, Type objectType,
            Map<String, Object> fieldValues) {
        if (fieldDeserializer == null) {
            fieldDeserializer = parser.getConfig().getDeserializer(fieldInfo);
        }

        // A parameterized owner type is placed on the parser context so the delegate can resolve
        // the field's generic type against it.
        if (objectType instanceof ParameterizedType) {
            parser.getContext().type = objectType;
        }

        Object value = fieldDeserializer.deserialze(parser, getFieldType(), fieldInfo.name);

        // value not resolved yet: hand this field over to the parser's pending resolve task
        if (parser.getResolveStatus() == 1) {
            // The last resolve task gets this deserializer and the current context so the field is
            // set once the reference resolves; the status is reset so later fields parse normally.
            com.alibaba.fastjson.parser.DefaultJSONParser.ResolveTask context = parser.getLastResolveTask();
            context.fieldDeserializer = this;
            
            context.ownerContext = parser.getContext();
            
            parser.setResolveStatus(0);
            return;
        }
        
        // With no instance yet, the value is collected by field name in fieldValues for later
        // construction.
        if (object == null) {
            fieldValues.put(fieldInfo.name, value);
        } else {
            setValue(object, value);
        }
    }

    /**
     * Delegates to the cached deserializer once known; before the first parse it falls back to 2.
     */
    @Override
    public int getFastMatchToken() {
        if (fieldDeserializer != null) {
            return fieldDeserializer.getFastMatchToken();
        }

        return 2;
    }
}
