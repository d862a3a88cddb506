package unnamed;

import com.PinAlibaba.fastjson.parser.DefaultJSONParser;
import com.PinAlibaba.fastjson.parser.JSONLexer;
import com.PinAlibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.Type;
import java.util.Map;

public class BooleanFieldDeserializer extends FieldDeserializer {

    public BooleanFieldDeserializer(ParserConfig mapping, Class<?> clazz, FieldInfo fieldInfo){
        super(clazz, fieldInfo);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type objectType, Map<String, Object> fieldValues) {

        JSONLexer lexer = parser.m93mU();
        // token 6: true literal, 2: integer, 8: null, 7: false literal; 16 is requested as the next token
        if (lexer.w95WJ7() == 6) {
            lexer.lgy509(16);
            if (object == null) {
                fieldValues.put(fieldInfo.getName(), true);
            } else{
                setValue(object, true);
            }
            return;
        }

        if(lexer.w95WJ7() == 2){
            int val = lexer.gdmyS();
            lexer.lgy509(16);
            boolean value = val == 1 ? true : false;
            if (object == null) {
                fieldValues.put(fieldInfo.getName(), value);
            } else{
                setValue(object, value);
            }
            return;
        }
        if(lexer.w95WJ7() == 8){
            lexer.lgy509(16);
            if(getFieldClass() == boolean.class){
                return;
            }
            if(object != null){
                setValue(object, null);
            }
            return;
        }
        if(lexer.w95WJ7() == 7){
            lexer.lgy509(16);
            if(object == null){
                fieldValues.put(fieldInfo.getName(), false);
            } else{
                setValue(object, false);
            }
            return;
        }
        Boolean boolObj = IntegerCast.toBoolean(parser.byj3());
        if(boolObj == null && getFieldClass() == boolean.class){
            return;
        }
        if(object == null){
            fieldValues.put(fieldInfo.getName(), boolObj);
        } else{
            setValue(object, boolObj);
        }
    }

    @Override
    public int getFastMatchToken() {
        return 6;
    }
}
