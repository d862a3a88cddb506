/*
 * A fastjson field deserializer for integer fields. It reads an int directly when the current
 * token is an integer literal, and otherwise parses any value and converts it with
 * TypeUtils.castToInt. The result goes into fieldValues when there is no target object yet, or
 * onto the object through setValue.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;
import java.util.Map;

public class IntegerDeserializer extends FieldDeserializer {
    public IntegerDeserializer(ParserConfig mapping, Class<?> clazz, FieldInfo fieldInfo) {
        super(clazz, fieldInfo);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type objectType,
                           Map<String, Object> fieldValues) {
        JSONLexer lexer = parser.getLexer();

        // token 2: integer literal, token 8: null
        if (lexer.token() == 2) {
            int intValue = lexer.intValue();
            lexer.nextToken(16);

            if (object == null) {
                fieldValues.put(fieldInfo.name, intValue);
            } else {
                setValue(object, intValue);
            }
            return;
        }

        Integer intObj;

        if (lexer.token() == 8) {
            intObj = null;
            lexer.nextToken(16);
        } else {
            Object value = parser.parse();
            intObj = TypeUtils.castToInt(value);
        }

        // A null cannot be stored in a primitive int field, so the field is left untouched
        // instead.
        if (intObj == null && getFieldClass() == int.class) {
            return;
        }

        if (object == null) {
            fieldValues.put(fieldInfo.name, intObj);
        } else {
            setValue(object, intObj);
        }
    }

    @Override
    public int getFastMatchToken() {
        // Matches the integer-literal token that parseField handles on its fast path.
        return 2;
    }
}
