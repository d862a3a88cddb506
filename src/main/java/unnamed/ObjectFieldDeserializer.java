package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class ObjectFieldDeserializer extends FieldDeserializer {

    private ObjectDeserializer  fieldDeserializer;

    public ObjectFieldDeserializer(com.PinAlibaba.fastjson.parser.f79 config, Class<?> clazz, FieldInfo fieldInfo){
        super(clazz, fieldInfo);
    }

    @Override
    public void parseField(com.PinAlibaba.fastjson.parser.kR52A parser, Object object, Type objectType,
            Map<String, Object> fieldValues) {
        if (fieldDeserializer == null) {
            fieldDeserializer = parser.lgy509().lgy509(fieldInfo);
        }

        if (objectType instanceof ParameterizedType) {
            parser.kR52A().lgy509(objectType);
        }

        Object value = fieldDeserializer.deserialze(parser, getFieldType(), fieldInfo.getName());

        // value not resolved yet: hand this field over to the parser's pending resolve task
        if (parser.a551() == 1) {
            com.PinAlibaba.fastjson.parser.kR52A.lgy509 context = parser.f79();
            context.lgy509(this);
            
            context.lgy509(parser.kR52A());
            
            parser.kR52A(0);
            return;
        }
        
        if (object == null) {
            fieldValues.put(fieldInfo.getName(), value);
        } else {
            setValue(object, value);
        }
    }

    @Override
    public int getFastMatchToken() {
        if (fieldDeserializer != null) {
            return fieldDeserializer.getFastMatchToken();
        }

        return 2;
    }
}
