/*
 * Reads a JSON value for one boolean or Boolean field while fastjson parses a bean. If the target
 * object exists, the value is set on it; otherwise it is put in fieldValues under the field's
 * name. parseField checks the lexer's current token against the true, integer, null and false
 * literals in that order, consumes it and asks the lexer for token 16 next. Any other token falls
 * back to a full parser.parse() followed by TypeUtils.castToBoolean. getFastMatchToken reports the
 * true literal as the token this deserializer expects first.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.FieldInfo;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;
import java.util.Map;

public class BooleanFieldDeserializer extends FieldDeserializer {

    public BooleanFieldDeserializer(ParserConfig mapping, Class<?> clazz, FieldInfo fieldInfo){
        super(clazz, fieldInfo);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues) {

        JSONLexer lexer = parser.getLexer();
        // token 6: true literal, 2: integer, 8: null, 7: false literal; 16 is requested as the next token
        if (lexer.token() == 6) {
            lexer.nextToken(16);
            if (object == null) {
                fieldValues.put(fieldInfo.name, true);
            } else{
                setValue(object, true);
            }
            return;
        }

        if(lexer.token() == 2){
            int val = lexer.intValue();
            lexer.nextToken(16);
            // Only the integer 1 gives true, so 0, 2 and -1 all give false.
            boolean value = val == 1 ? true : false;
            if (object == null) {
                fieldValues.put(fieldInfo.name, value);
            } else{
                setValue(object, value);
            }
            return;
        }
        if(lexer.token() == 8){
            lexer.nextToken(16);
            // A null for a primitive boolean field is skipped, so the field keeps its current
            // value. For a Boolean field, null is written only when an object exists, so
            // fieldValues gets no entry.
            if(getFieldClass() == boolean.class){
                return;
            }
            if(object != null){
                setValue(object, null);
            }
            return;
        }
        if(lexer.token() == 7){
            lexer.nextToken(16);
            if(object == null){
                fieldValues.put(fieldInfo.name, false);
            } else{
                setValue(object, false);
            }
            return;
        }
        // Other tokens, such as a string, are parsed as a whole value and converted. A null result
        // is skipped for primitive fields, the same as the null literal.
        Boolean boolObj = TypeUtils.castToBoolean(parser.parse());
        if(boolObj == null && getFieldClass() == boolean.class){
            return;
        }
        if(object == null){
            fieldValues.put(fieldInfo.name, boolObj);
        } else{
            setValue(object, boolObj);
        }
    }

    @Override
    public int getFastMatchToken() {
        return 6;
    }
}
